/*
 * Runs the plugin end to end against the stub server: each test calls start to load it from
 * plugin.yml and enable it in a new temporary folder, then join makes players that hold chosen
 * permission nodes. Every player writes its messages into the shared sent list, which type clears
 * before firing one command line, so each reply list holds only that command's output. give sets
 * up enchanted or damaged items, with the first one landing in the held slot, and count totals a
 * material over all slots. The tests then check replies, inventories and config.yml on disk; start
 * must run before join, since join needs the server that start sets.
 */
package me.lanrenor.uccr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives the plugin as the server loads it: from plugin.yml, enabled, with commands typed by players. */
public class UnCrafterCRTest {
   /**
    * Exact second reply line when uccr.open is missing; assertEquals compares it with its colour
    * codes included.
    */
   private static final String OPEN_DENIED = "§cMissing permission: §r§fuccr.open";

   /**
    * JUnit gives each test a new empty folder, so a config.yml written by one test never reaches
    * another.
    */
   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   /**
    * Every player made by join appends here, whoever the command came from; type clears it first,
    * so it only ever holds the latest command's output.
    */
   private final List<String> sent = new ArrayList<>();
   private Server server;

   private JavaPlugin start() throws Exception {
      // Calling start again on the same folder acts as a server restart, which the config test
      // relies on to see whether an edited file survives.
      server = new Server(folder.getRoot());
      // The test's class loader supplies plugin.yml and config.yml, so the permission children
      // declared there are in force; loadPlugin does not enable the plugin, hence the explicit
      // onEnable.
      JavaPlugin plugin = server.loadPlugin(getClass().getClassLoader());
      plugin.onEnable();
      return plugin;
   }

   private Player join(String... nodes) {
      Player player = new Player(server, sent::add);
      for(String node : nodes) {
         player.grant(node);
      }
      return player;
   }

   private List<String> type(Player player, String command) {
      sent.clear();
      player.chat(command);
      // A copy, so the next type call clearing sent does not empty a list a test still holds.
      return new ArrayList<>(sent);
   }

   private static boolean shows(List<String> messages, String text) {
      // Substring match, so a test can check one phrase without knowing where the colour codes
      // fall.
      return messages.stream().anyMatch(m -> m.contains(text));
   }

   /** Gives the item, with its damage and enchantment-level pairs, into the first free slot: the hand when empty. */
   private static void give(Player player, Material type, int damage, Object... enchantments) {
      ItemStack item = new ItemStack(type);
      item.setDurability((short) damage);
      ItemMeta meta = item.getItemMeta();
      // Enchantments come as pairs, so i steps by two; an odd-length argument list would fail on
      // enchantments[i + 1].
      for(int i = 0; i < enchantments.length; i += 2) {
         meta.addEnchant((Enchantment) enchantments[i], (Integer) enchantments[i + 1], true);
      }
      // Needed because getItemMeta hands out a copy, and changes to it reach the item only through
      // this call.
      item.setItemMeta(meta);
      player.getInventory().addItem(item);
   }

   private static int count(Player player, Material type) {
      // Sums over stacks, so 35 stacks of 64 sticks count as 2240 and empty slots are skipped.
      return Arrays.stream(player.getInventory().getContents())
            .filter(s -> s != null && s.getType() == type).mapToInt(ItemStack::getAmount).sum();
   }

   private File config() {
      return new File(folder.getRoot(), "plugins/UnCrafterCR/config.yml");
   }

   @Test
   public void enablingWritesTheBundledConfigAndKeepsAnEditedOne() throws Exception {
      start().onDisable();
      try(InputStream bundled = getClass().getResourceAsStream("/config.yml")) {
         // The \A delimiter makes next return the whole stream as one token, so the file's full
         // text is compared byte for byte.
         String text = new Scanner(bundled, "UTF-8").useDelimiter("\\A").next();
         assertEquals(text, new String(Files.readAllBytes(config().toPath()), StandardCharsets.UTF_8));
      }
      // Overwrites the written default; the second start must leave this text untouched, because a
      // default is only copied when no config.yml exists.
      Files.write(config().toPath(), "FinishMessage: Edited\n".getBytes(StandardCharsets.UTF_8));
      start();
      assertEquals("FinishMessage: Edited\n", new String(Files.readAllBytes(config().toPath()), StandardCharsets.UTF_8));
   }

   @Test
   public void uccrMenusNeedUccrOpen() throws Exception {
      start();
      Player opener = join("uccr.open");
      List<String> main = type(opener, "/uccr");
      // Line counts pin the exact size of each menu, so any added or dropped line fails the test.
      assertEquals(10, main.size());
      assertTrue(shows(main, "Main menu of UnCrafterCR plugin"));
      List<String> help = type(opener, "/uccr help");
      assertEquals(18, help.size());
      assertTrue(shows(help, "Help menu of UnCraftterCR plugin"));
      List<String> uncraft = type(opener, "/uccr help uncraft");
      assertEquals(26, uncraft.size());
      assertTrue(shows(uncraft, "Uncraft help menu of UnCraftterCR plugin"));
      List<String> permission = type(opener, "/uccr help permission");
      assertEquals(27, permission.size());
      assertTrue(shows(permission, "UCCR Permission List"));
      assertFalse(shows(permission, "WARNING"));

      // A player with no nodes gets a two-line reply whose second line is the denial.
      List<String> denied = type(join(), "/uccr");
      assertEquals(2, denied.size());
      assertEquals(OPEN_DENIED, denied.get(1));
   }

   @Test
   public void infoPagesNeedTheirNodesAndDenialsNameTheMissingOne() throws Exception {
      start();
      Player reader = join("uccr.info");
      List<String> info = type(reader, "/uccr info");
      assertEquals(14, info.size());
      // The reader holds uccr.info but not uccr.open, and the open denial still appears as the
      // second line before the info page.
      assertEquals(OPEN_DENIED, info.get(1));
      assertTrue(shows(info, "Information page of plugin"));
      // When a child node is missing, the last line names that child.
      assertEquals("§cMissing perm: §fuccr.info.version", last(type(reader, "/uccr info version")));
      assertEquals("§cMissing perm: §fuccr.info.contact", last(type(reader, "/uccr info contact")));

      reader.grant("uccr.info.version");
      reader.grant("uccr.info.contact");
      List<String> version = type(reader, "/uccr info version");
      assertTrue(shows(version, "version page of plugin"));
      List<String> contact = type(reader, "/uccr info contact");
      assertTrue(shows(contact, "Contact page of plugin"));
      assertFalse(shows(version, "Missing perm: ") || shows(contact, "Missing perm: "));

      assertEquals("§cMissing perm: §fuccr.info", last(type(join(), "/uccr info")));
   }

   private static String last(List<String> messages) {
      return messages.get(messages.size() - 1);
   }

   @Test
   public void uncraftTurnsEachEnchantmentIntoABookAtItsLevel() throws Exception {
      start();
      Player player = join("uccr.use");
      // The hand slot is empty, so the stick lands in slot 0 and becomes the held item.
      give(player, Material.STICK, 0, Enchantment.DAMAGE_ALL, 5, Enchantment.FIRE_ASPECT, 2);
      type(player, "/uncraft");
      // A set of single-entry maps checks that each book stores exactly one enchantment at its
      // level, in any order.
      Set<Map<Enchantment, Integer>> books = new HashSet<>();
      for(ItemStack item : player.getInventory().getContents()) {
         if(item != null && item.getType() == Material.ENCHANTED_BOOK) {
            // The enchantments must be stored on the book, not applied to it, since only stored
            // ones move onto items in an anvil.
            assertTrue(item.getItemMeta().getEnchants().isEmpty());
            books.add(((EnchantmentStorageMeta) item.getItemMeta()).getStoredEnchants());
         }
      }
      Set<Map<Enchantment, Integer>> expected = new HashSet<>();
      expected.add(Collections.singletonMap(Enchantment.DAMAGE_ALL, 5));
      expected.add(Collections.singletonMap(Enchantment.FIRE_ASPECT, 2));
      assertEquals(expected, books);
      // The set would hide a duplicate book, so the count confirms that exactly two were made.
      assertEquals(2, count(player, Material.ENCHANTED_BOOK));
      assertEquals(Material.STICK, player.getItemInHand().getType());
      assertTrue(player.getItemInHand().getItemMeta().getEnchants().isEmpty());

      Player full = join("uccr.use");
      give(full, Material.DIAMOND_SWORD, 0, Enchantment.DAMAGE_ALL, 5);
      // The sword holds slot 0, and 35 stacks of 64 fill the other 35 slots, so the inventory is
      // full; uncraft must then leave the sword enchanted and give nothing.
      full.getInventory().addItem(new ItemStack(Material.STICK, 35 * 64));
      type(full, "/uncraft");
      assertEquals(5, full.getItemInHand().getEnchantmentLevel(Enchantment.DAMAGE_ALL));
      assertEquals(0, count(full, Material.DIAMOND));
   }

   @Test
   public void uncraftBreaksToolsAndArmourIntoTheirMaterial() throws Exception {
      start();
      Player player = join("uccr.use");
      give(player, Material.DIAMOND_AXE, 0);
      type(player, "/uncraft");
      assertEquals(0, count(player, Material.DIAMOND_AXE));
      // One diamond axe comes back as 3 diamonds and 2 sticks.
      assertEquals(3, count(player, Material.DIAMOND));
      assertEquals(2, count(player, Material.STICK));

      Player wearer = join("uccr.use");
      give(wearer, Material.CHAINMAIL_CHESTPLATE, 0);
      type(wearer, "/uncraft");
      assertEquals(0, count(wearer, Material.CHAINMAIL_CHESTPLATE));
      // A chainmail chestplate gives 8 iron fences and no sticks.
      assertEquals(8, count(wearer, Material.IRON_FENCE));
      assertEquals(0, count(wearer, Material.STICK));
   }

   @Test
   public void uncraftWithoutUccrUseShowsTheFinishMessage() throws Exception {
      // The plugin folder and config exist before start, so the default copy is skipped and
      // FinishMessage comes from this file.
      config().getParentFile().mkdirs();
      Files.write(config().toPath(), "FinishMessage: Ask staff\n".getBytes(StandardCharsets.UTF_8));
      start();
      Player player = join();
      give(player, Material.DIAMOND_AXE, 0);
      // The whole reply is one line with the configured message inside the warning markers, and
      // the axe stays in the hand.
      assertEquals(Arrays.asList("§c/§f!§c\\§fAsk staff§c/§f!§c\\§f"), type(player, "/uncraft"));
      assertEquals(1, count(player, Material.DIAMOND_AXE));
   }

   @Test
   public void parentNodesGrantTheirChildren() throws Exception {
      start();
      // uccr.* grants uccr.use and uccr.open only through the children that plugin.yml declares
      // for it.
      Player admin = join("uccr.*");
      give(admin, Material.DIAMOND_SWORD, 0);
      type(admin, "/uncraft");
      // A diamond sword gives 2 diamonds.
      assertEquals(2, count(admin, Material.DIAMOND));
      assertEquals(10, type(admin, "/uccr").size());

      Player reader = join("uccr.info.*");
      List<String> version = type(reader, "/uccr info version");
      List<String> contact = type(reader, "/uccr info contact");
      assertTrue(shows(version, "version page of plugin") && shows(contact, "Contact page of plugin"));
   }

   @Test
   public void uncraftLeavesUnlistedLevelsDamagedToolsAndEmptyHandsAlone() throws Exception {
      start();
      Player player = join("uccr.use");
      // A level-6 ARROW_DAMAGE is not accepted, so no book is made and the sword is not broken
      // down either.
      give(player, Material.DIAMOND_SWORD, 0, Enchantment.ARROW_DAMAGE, 6);
      type(player, "/uncraft");
      assertEquals(6, player.getItemInHand().getEnchantmentLevel(Enchantment.ARROW_DAMAGE));
      assertEquals(0, count(player, Material.ENCHANTED_BOOK) + count(player, Material.DIAMOND));

      Player worn = join("uccr.use");
      // Damage 5 makes the axe count as worn, so it is kept whole.
      give(worn, Material.DIAMOND_AXE, 5);
      type(worn, "/uncraft");
      assertEquals(1, count(worn, Material.DIAMOND_AXE));
      assertEquals(0, count(worn, Material.DIAMOND));

      Player empty = join("uccr.use");
      // An empty hand gets no reply at all, and no slot is filled.
      assertTrue(type(empty, "/uncraft").isEmpty());
      assertTrue(Arrays.stream(empty.getInventory().getContents()).allMatch(s -> s == null));
   }

   @Test
   public void commandsMatchWhateverTheirCase() throws Exception {
      start();
      Player player = join("uccr.use", "uccr.open");
      give(player, Material.GOLD_HOE, 0);
      // Command words are matched whatever their case.
      type(player, "/UnCraft");
      assertEquals(2, count(player, Material.GOLD_INGOT));
      assertTrue(shows(type(player, "/UCCR HELP"), "Help menu of UnCraftterCR plugin"));
   }
}
