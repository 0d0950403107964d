/*
 * Listens to every player command before the server runs it and handles two roots by comparing the
 * first space-separated word. /UCCR prints a fixed main menu and then, depending on the second and
 * third words and on several permission nodes, extra help or info pages. /uncraft works on the
 * item in the player's hand in two stages. First, each tested enchantment at a tested level is
 * moved onto a new enchanted book and stripped from the item. Then, if the item is similar to a
 * plain tool or armour piece of a tested type, it is swapped for raw materials. The only shared
 * state is the plugin reference, used to read one config string.
 */
package me.lanrenor.uccr;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Implements only Listener, so it reads the raw typed line before command dispatch instead of
 * acting as a command executor. It must be registered as an event listener for any of this to run.
 */
public class Command implements Listener {
   /**
    * Plugin reference; in the handler it is read only to fetch the FinishMessage config value.
    */
   public main pl;

   /**
    * Stores the given plugin without checking it. A null here would surface as an exception at the
    * config read, on the first command any player types.
    */
   public Command(main pl) {
      this.pl = pl;
   }

   /**
    * With the default priority and ignoreCancelled left false, the handler also runs for commands
    * another listener has already cancelled. It never cancels the event itself, so the server
    * still goes on to handle the typed command afterwards.
    */
   @EventHandler
   public void onCommand(PlayerCommandPreprocessEvent e) {
      // player and p refer to the same Player, taken twice from the event; the two names are used
      // interchangeably below.
      Player player = e.getPlayer();
      Player p = e.getPlayer();
      // getMessage holds the whole typed line with its leading slash, so args[0] is the slash plus
      // the root word.
      String msg = e.getMessage();
      // Splitting on a single space keeps empty strings for doubled spaces. "/UCCR  help" gives
      // ["/UCCR", "", "help"], so args[1] is empty and the help page is not shown.
      String[] args = msg.split(" ");
      // This is read on every command any player types, not only the two handled here. getString
      // returns null when the key is absent, and concatenation writes null as the four letters
      // "null". The /uncraft denial then shows that word between its decorations.
      String FinishMessage = pl.getConfig().getString("FinishMessage");
      // The root word is compared without regard to case, so /uccr and /UcCr match too. Later
      // words are read only through the length-guarded checks below.
      if(args[0].equalsIgnoreCase("/UCCR")) {
         // This node gates the main menu and every help page; the info pages are checked
         // separately further down.
         if(p.hasPermission("uccr.open")) {
            // The main menu is sent before any subcommand word is examined, so every /UCCR line
            // from a player holding uccr.open begins with it.
            p.sendMessage("§9=======================================");
            p.sendMessage("§e            UnCrafterCR                ");
            p.sendMessage("§9=======================================");
            p.sendMessage("§e      Created by ExampleDev          ");
            p.sendMessage("§9=======================================");
            p.sendMessage("§e§lMain menu of UnCrafterCR plugin      ");
            p.sendMessage("§eDo /UCCR UnCraft for uncraft handItem  ");
            p.sendMessage("§eDo /UCCR help for Help menu            ");
            p.sendMessage("§eDo /UCCR info for Info menu            ");
            p.sendMessage("§9=======================================");
            // The help page sits inside the menu branch, so /UCCR help prints the main menu first
            // and then this page. The length check keeps a bare /UCCR from indexing past the
            // array.
            if(args.length > 1 && args[1].equalsIgnoreCase("help")) {
               player.sendMessage("§9=======================================");
               player.sendMessage("§e           UnCrafterCR                 ");
               player.sendMessage("§9=======================================");
               player.sendMessage("§eHelp menu of UnCraftterCR plugin       ");
               player.sendMessage("§eDo /UCCR help UnCraft for uncraft help ");
               player.sendMessage("§eDo /UCCR help permission for perms help");
               player.sendMessage("§cDo /UCCR help all for All Menu of help ");
               player.sendMessage("§9=======================================");
               // Third-word pages print after the help page. /UCCR help uncraft therefore shows
               // three blocks in a row: main menu, help page, then this one.
               if(args.length > 2 && args[2].equalsIgnoreCase("uncraft")) {
                  player.sendMessage("§9=======================================");
                  player.sendMessage("§e           UnCrafterCR                 ");
                  player.sendMessage("§9=======================================");
                  player.sendMessage("§eUncraft help menu of UnCraftterCR plugin");
                  player.sendMessage("§eDo /uncraft with the item in the hand  ");
                  player.sendMessage("§eand reveice the material of this weapon");
                  player.sendMessage("§cTool or armor                           ");
                  player.sendMessage("§9=======================================");
               }

               // This test is separate from the uncraft test, but args[2] can equal only one word,
               // so at most one of the two extra help pages prints. Any other third word adds
               // nothing after the help page.
               if(args.length > 2 && args[2].equalsIgnoreCase("permission")) {
                  player.sendMessage("§9=======================================");
                  player.sendMessage("§e           UnCrafterCR                 ");
                  player.sendMessage("§9=======================================");
                  player.sendMessage("§eUCCR Permission List                 ");
                  // These lines are fixed text; the hasPermission calls in this method are what
                  // actually gate each page.
                  player.sendMessage("§euccr.* All Permission");
                  player.sendMessage("§euccr.open open menu");
                  player.sendMessage("§cuccr.info.* Open info menu                ");
                  player.sendMessage("§cuccr.use use /uncraft command");
                  player.sendMessage("§9=======================================");
               }
            }
         } else {
            // Without uccr.open neither the menu nor any help page prints. The handler still goes
            // on to the info check below, since that check sits outside this branch.
            p.sendMessage("§c§lWARNING!§r§r You don't have the permission");
            p.sendMessage("§cMissing permission: §r§fuccr.open");
         }

         // This test is outside the uccr.open branch, so the info page depends only on uccr.info.
         // A player with uccr.info but not uccr.open sees the two denial lines and then the info
         // page. With both nodes, /UCCR info prints the main menu and then this page.
         if(args.length > 1 && args[1].equalsIgnoreCase("Info")) {
            if(p.hasPermission("uccr.info")) {
               // The info page body is fixed text; no field or config value feeds it.
               player.sendMessage("§e======================================");
               player.sendMessage("§9            UnCrafterCR          ");
               player.sendMessage("§e======================================");
               player.sendMessage("§e       Created by ExampleDev        ");
               player.sendMessage("§e======================================");
               player.sendMessage("§e     Information page of plugin       ");
               player.sendMessage("§e======================================");
               player.sendMessage("§e§6§lContact:§r§e dev@mail.example");
               player.sendMessage("§e§6Tested by:§eExampleServ (play.server.example)");
               player.sendMessage("§e§6Developped by:§e ExampleStudio Team member");
               player.sendMessage("§e§6§lVersion:§r§e 1.2.4 Release Public   ");
               player.sendMessage("§e======================================");
               // The version and contact sub-pages are nested under the uccr.info grant, and each
               // has its own node. Lacking the sub-node prints a denial after the info page, which
               // has already been sent.
               if(args.length > 2 && args[2].equalsIgnoreCase("Version")) {
                  if(p.hasPermission("uccr.info.version")) {
                     player.sendMessage("§e======================================");
                     player.sendMessage("§9            UnCrafterCR           ");
                     player.sendMessage("§e======================================");
                     player.sendMessage("§e       Created by ExampleDev        ");
                     player.sendMessage("§e======================================");
                     player.sendMessage("§e      version page of plugin          ");
                     player.sendMessage("§e======================================");
                     player.sendMessage("§e§6Version :§e 1.2.4 Release      ");
                     player.sendMessage("§e§6Info:§e Public Version for Spigot 1.12.2 ");
                     player.sendMessage("§e§6Date:§e 28/02/2018                  ");
                     player.sendMessage("§e§6Author:§e ExampleDev              ");
                     player.sendMessage("§e======================================");
                  } else {
                     p.sendMessage("§c§lWARNING! §r§cYou don't have the permission to do this");
                     p.sendMessage("§cMissing perm: §fuccr.info.version");
                  }
               }

               // Like the version page, this prints after the info page. A third word can match at
               // most one of the two sub-pages.
               if(args.length > 2 && args[2].equalsIgnoreCase("contact")) {
                  if(p.hasPermission("uccr.info.contact")) {
                     player.sendMessage("§e======================================");
                     player.sendMessage("§9            UnCrafterCR               ");
                     player.sendMessage("§e======================================");
                     player.sendMessage("§e       Created by ExampleDev        ");
                     player.sendMessage("§e======================================");
                     player.sendMessage("§e      Contact page of plugin          ");
                     player.sendMessage("§e======================================");
                     player.sendMessage("§e§6Email:§e dev@mail.example");
                     player.sendMessage("§e§6Skype:§e example.skype                     ");
                     player.sendMessage("§e§6Twitter:§e @ExampleDev            ");
                     player.sendMessage("§6Youtube:§e http://video.example/c/exampledev");
                     player.sendMessage("§e======================================");
                  } else {
                     p.sendMessage("§c§lWARNING! §r§cYou don't have the permission to do this");
                     p.sendMessage("§cMissing perm: §fuccr.info.contact");
                  }
               }
            } else {
               // Without uccr.info no info sub-page is reached, whatever the third word says.
               p.sendMessage("§c§lWARNING! §r§cYou don't have the permission to do this");
               p.sendMessage("§cMissing perm: §fuccr.info");
            }
         }
      }

      // This is a separate if rather than an else, but a first word cannot equal both roots, so at
      // most one branch runs per command. Extra words after /uncraft are ignored.
      if(args[0].equalsIgnoreCase("/uncraft")) {
         // Everything in this handler that changes an inventory lies behind this single check.
         if(p.hasPermission("UCCR.use")) {
            // Read once and reused for every test below. Each enchantment removal made through IH
            // is therefore seen by the later level checks and by the material checks. On servers
            // with an off hand, this is the main-hand item.
            ItemStack IH = player.getItemInHand();
            // Each book below needs a free slot of its own, as books do not stack. With none free,
            // addItem would hand the book back while the enchantment is removed all the same, so
            // an enchanted item is left as it is.
            if(!IH.getEnchantments().isEmpty() && player.getInventory().firstEmpty() == -1) {
               // Returning here skips the material stage too, and no message is sent. An item
               // without enchantments passes even with a full inventory, because removing it below
               // frees a slot before the materials are added.
               return;
            }
            // Each block tests one exact level of one enchantment. Once a block matches and
            // removes the enchantment, getEnchantmentLevel returns 0, so the later blocks for that
            // enchantment fail and only one book is made per enchantment. Example: DURABILITY at 3
            // fails the tests at levels 1 and 2 and matches at level 3. A level above the highest
            // one tested, or an enchantment with no block, stays on the item.
            if(IH.getEnchantmentLevel(Enchantment.DURABILITY) == 1) {
               // A fresh single book is made for every match, so books from one command never
               // share a stack.
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               // getItemMeta returns a copy, so the stored enchantment reaches the book only when
               // setItemMeta writes that copy back. The cast holds because the meta of an
               // ENCHANTED_BOOK stack is an EnchantmentStorageMeta.
               ItemMeta LIBM = LIB.getItemMeta();
               // The enchantment is stored on the book, so an anvil can apply it. The third
               // argument true lets addStoredEnchant accept a level above the enchantment's normal
               // maximum. The book receives exactly the level read from the held item.
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.DURABILITY, 1, true);
               LIB.setItemMeta(LIBM);
               // The book is given before the enchantment is removed; any leftover that addItem
               // returns is not used.
               player.getInventory().addItem(new ItemStack[]{LIB});
               // Removing the whole enchantment, rather than lowering its level, is what makes the
               // later level tests for it read 0.
               IH.removeEnchantment(Enchantment.DURABILITY);
            }

            // Second DURABILITY level. It is reached only if the level-1 test above did not match,
            // since a match there leaves the level at 0.
            if(IH.getEnchantmentLevel(Enchantment.DURABILITY) == 2) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.DURABILITY, 2, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.DURABILITY);
            }

            // Level 3 is the last DURABILITY test. A higher level set by other means is neither
            // booked nor removed, the item keeps it, and that also stops the material stage from
            // matching.
            if(IH.getEnchantmentLevel(Enchantment.DURABILITY) == 3) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.DURABILITY, 3, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.DURABILITY);
            }

            // ARROW_DAMAGE is tested at levels 1 through 5 in the same pattern. A bow carrying
            // both it and DURABILITY yields two books from one command.
            if(IH.getEnchantmentLevel(Enchantment.ARROW_DAMAGE) == 1) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.ARROW_DAMAGE, 1, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.ARROW_DAMAGE);
            }

            if(IH.getEnchantmentLevel(Enchantment.ARROW_DAMAGE) == 2) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.ARROW_DAMAGE, 2, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.ARROW_DAMAGE);
            }

            if(IH.getEnchantmentLevel(Enchantment.ARROW_DAMAGE) == 3) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.ARROW_DAMAGE, 3, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.ARROW_DAMAGE);
            }

            if(IH.getEnchantmentLevel(Enchantment.ARROW_DAMAGE) == 4) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.ARROW_DAMAGE, 4, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.ARROW_DAMAGE);
            }

            if(IH.getEnchantmentLevel(Enchantment.ARROW_DAMAGE) == 5) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.ARROW_DAMAGE, 5, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.ARROW_DAMAGE);
            }

            // ARROW_FIRE is tested only at level 1, as are ARROW_INFINITE, BINDING_CURSE, MENDING,
            // SILK_TOUCH and VANISHING_CURSE further down.
            if(IH.getEnchantmentLevel(Enchantment.ARROW_FIRE) == 1) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.ARROW_FIRE, 1, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.ARROW_FIRE);
            }

            if(IH.getEnchantmentLevel(Enchantment.ARROW_INFINITE) == 1) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.ARROW_INFINITE, 1, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.ARROW_INFINITE);
            }

            // ARROW_KNOCKBACK is tested at levels 1 and 2; at 2 the level-1 block is skipped and
            // this one matches.
            if(IH.getEnchantmentLevel(Enchantment.ARROW_KNOCKBACK) == 1) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.ARROW_KNOCKBACK, 1, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.ARROW_KNOCKBACK);
            }

            if(IH.getEnchantmentLevel(Enchantment.ARROW_KNOCKBACK) == 2) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.ARROW_KNOCKBACK, 2, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.ARROW_KNOCKBACK);
            }

            // A held item carrying BINDING_CURSE at level 1 loses it here like any other
            // enchantment, and the book stores the curse.
            if(IH.getEnchantmentLevel(Enchantment.BINDING_CURSE) == 1) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.BINDING_CURSE, 1, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.BINDING_CURSE);
            }

            // DAMAGE_ALL is tested at levels 1 to 5. Example: a diamond sword with DAMAGE_ALL 3
            // and DURABILITY 1 gets one DURABILITY book from the top block and one DAMAGE_ALL book
            // from the level-3 block. With nothing else left on it, the sword can then match the
            // diamond sword check in the material stage.
            if(IH.getEnchantmentLevel(Enchantment.DAMAGE_ALL) == 1) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.DAMAGE_ALL, 1, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.DAMAGE_ALL);
            }

            if(IH.getEnchantmentLevel(Enchantment.DAMAGE_ALL) == 2) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.DAMAGE_ALL, 2, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.DAMAGE_ALL);
            }

            if(IH.getEnchantmentLevel(Enchantment.DAMAGE_ALL) == 3) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.DAMAGE_ALL, 3, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.DAMAGE_ALL);
            }

            if(IH.getEnchantmentLevel(Enchantment.DAMAGE_ALL) == 4) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.DAMAGE_ALL, 4, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.DAMAGE_ALL);
            }

            if(IH.getEnchantmentLevel(Enchantment.DAMAGE_ALL) == 5) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.DAMAGE_ALL, 5, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.DAMAGE_ALL);
            }

            // DIG_SPEED is tested at levels 1 to 5, so a pickaxe at level 5 is matched by the
            // fifth block below.
            if(IH.getEnchantmentLevel(Enchantment.DIG_SPEED) == 1) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.DIG_SPEED, 1, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.DIG_SPEED);
            }

            if(IH.getEnchantmentLevel(Enchantment.DIG_SPEED) == 2) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.DIG_SPEED, 2, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.DIG_SPEED);
            }

            if(IH.getEnchantmentLevel(Enchantment.DIG_SPEED) == 3) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.DIG_SPEED, 3, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.DIG_SPEED);
            }

            if(IH.getEnchantmentLevel(Enchantment.DIG_SPEED) == 4) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.DIG_SPEED, 4, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.DIG_SPEED);
            }

            if(IH.getEnchantmentLevel(Enchantment.DIG_SPEED) == 5) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.DIG_SPEED, 5, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.DIG_SPEED);
            }

            // FIRE_ASPECT is tested at levels 1 to 3.
            if(IH.getEnchantmentLevel(Enchantment.FIRE_ASPECT) == 1) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.FIRE_ASPECT, 1, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.FIRE_ASPECT);
            }

            if(IH.getEnchantmentLevel(Enchantment.FIRE_ASPECT) == 2) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.FIRE_ASPECT, 2, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.FIRE_ASPECT);
            }

            if(IH.getEnchantmentLevel(Enchantment.FIRE_ASPECT) == 3) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.FIRE_ASPECT, 3, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.FIRE_ASPECT);
            }

            // KNOCKBACK is tested at levels 1 to 3; this differs from ARROW_KNOCKBACK above, which
            // stops at 2.
            if(IH.getEnchantmentLevel(Enchantment.KNOCKBACK) == 1) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.KNOCKBACK, 1, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.KNOCKBACK);
            }

            if(IH.getEnchantmentLevel(Enchantment.KNOCKBACK) == 2) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.KNOCKBACK, 2, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.KNOCKBACK);
            }

            if(IH.getEnchantmentLevel(Enchantment.KNOCKBACK) == 3) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.KNOCKBACK, 3, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.KNOCKBACK);
            }

            // LOOT_BONUS_BLOCKS is tested at levels 1 to 3, and so is LOOT_BONUS_MOBS after it.
            if(IH.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS) == 1) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.LOOT_BONUS_BLOCKS, 1, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.LOOT_BONUS_BLOCKS);
            }

            if(IH.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS) == 2) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.LOOT_BONUS_BLOCKS, 2, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.LOOT_BONUS_BLOCKS);
            }

            if(IH.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS) == 3) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.LOOT_BONUS_BLOCKS, 3, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.LOOT_BONUS_BLOCKS);
            }

            if(IH.getEnchantmentLevel(Enchantment.LOOT_BONUS_MOBS) == 1) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.LOOT_BONUS_MOBS, 1, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.LOOT_BONUS_MOBS);
            }

            if(IH.getEnchantmentLevel(Enchantment.LOOT_BONUS_MOBS) == 2) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.LOOT_BONUS_MOBS, 2, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.LOOT_BONUS_MOBS);
            }

            if(IH.getEnchantmentLevel(Enchantment.LOOT_BONUS_MOBS) == 3) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.LOOT_BONUS_MOBS, 3, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.LOOT_BONUS_MOBS);
            }

            // LUCK and LURE are each tested at levels 1 to 3. No material test below covers the
            // kind of item they sit on, so for such an item /uncraft yields books only and the
            // item stays.
            if(IH.getEnchantmentLevel(Enchantment.LUCK) == 1) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.LUCK, 1, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.LUCK);
            }

            if(IH.getEnchantmentLevel(Enchantment.LUCK) == 2) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.LUCK, 2, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.LUCK);
            }

            if(IH.getEnchantmentLevel(Enchantment.LUCK) == 3) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.LUCK, 3, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.LUCK);
            }

            if(IH.getEnchantmentLevel(Enchantment.LURE) == 1) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.LURE, 1, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.LURE);
            }

            if(IH.getEnchantmentLevel(Enchantment.LURE) == 2) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.LURE, 2, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.LURE);
            }

            if(IH.getEnchantmentLevel(Enchantment.LURE) == 3) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.LURE, 3, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.LURE);
            }

            // MENDING is tested at level 1 only.
            if(IH.getEnchantmentLevel(Enchantment.MENDING) == 1) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.MENDING, 1, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.MENDING);
            }

            // PROTECTION_ENVIRONMENTAL is tested at levels 1 to 4. Example: an iron chestplate at
            // level 4 passes three failing blocks, gains a book here, and then can match the iron
            // chestplate check for 8 ingots.
            if(IH.getEnchantmentLevel(Enchantment.PROTECTION_ENVIRONMENTAL) == 1) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 1, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL);
            }

            if(IH.getEnchantmentLevel(Enchantment.PROTECTION_ENVIRONMENTAL) == 2) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 2, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL);
            }

            if(IH.getEnchantmentLevel(Enchantment.PROTECTION_ENVIRONMENTAL) == 3) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 3, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL);
            }

            if(IH.getEnchantmentLevel(Enchantment.PROTECTION_ENVIRONMENTAL) == 4) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 4, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL);
            }

            // PROTECTION_FIRE is tested at levels 1 to 4 in the same way.
            if(IH.getEnchantmentLevel(Enchantment.PROTECTION_FIRE) == 1) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.PROTECTION_FIRE, 1, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.PROTECTION_FIRE);
            }

            if(IH.getEnchantmentLevel(Enchantment.PROTECTION_FIRE) == 2) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.PROTECTION_FIRE, 2, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.PROTECTION_FIRE);
            }

            if(IH.getEnchantmentLevel(Enchantment.PROTECTION_FIRE) == 3) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.PROTECTION_FIRE, 3, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.PROTECTION_FIRE);
            }

            if(IH.getEnchantmentLevel(Enchantment.PROTECTION_FIRE) == 4) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.PROTECTION_FIRE, 4, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.PROTECTION_FIRE);
            }

            // SILK_TOUCH is tested at level 1 only.
            if(IH.getEnchantmentLevel(Enchantment.SILK_TOUCH) == 1) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.SILK_TOUCH, 1, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.SILK_TOUCH);
            }

            // VANISHING_CURSE is tested at level 1 only; the book stores the curse.
            if(IH.getEnchantmentLevel(Enchantment.VANISHING_CURSE) == 1) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.VANISHING_CURSE, 1, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.VANISHING_CURSE);
            }

            // DEPTH_STRIDER is tested at levels 1 to 4. Its blocks are the last in the book stage,
            // so every check below sees the item after all removals.
            if(IH.getEnchantmentLevel(Enchantment.DEPTH_STRIDER) == 1) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.DEPTH_STRIDER, 1, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.DEPTH_STRIDER);
            }

            if(IH.getEnchantmentLevel(Enchantment.DEPTH_STRIDER) == 2) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.DEPTH_STRIDER, 2, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.DEPTH_STRIDER);
            }

            if(IH.getEnchantmentLevel(Enchantment.DEPTH_STRIDER) == 3) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.DEPTH_STRIDER, 3, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.DEPTH_STRIDER);
            }

            if(IH.getEnchantmentLevel(Enchantment.DEPTH_STRIDER) == 4) {
               ItemStack LIB = new ItemStack(Material.ENCHANTED_BOOK, 1);
               ItemMeta LIBM = LIB.getItemMeta();
               ((EnchantmentStorageMeta) LIBM).addStoredEnchant(Enchantment.DEPTH_STRIDER, 4, true);
               LIB.setItemMeta(LIBM);
               player.getInventory().addItem(new ItemStack[]{LIB});
               IH.removeEnchantment(Enchantment.DEPTH_STRIDER);
            }

            // The material stage starts here. isSimilar compares type, durability and meta but not
            // amount, so only an undamaged item with nothing left in its meta matches. A worn
            // tool, a renamed item, or one still carrying an untested enchantment gets no
            // materials. Example: a new DIAMOND_AXE loses one axe and gains 3 DIAMOND and 2 STICK.
            if(IH.isSimilar(new ItemStack(Material.DIAMOND_AXE))) {
               // Removal comes first, which frees the item's slot for the materials. Leftovers
               // returned by either addItem are not used, so with a tight inventory the second
               // stack may not be handed out.
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.DIAMOND_AXE, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.DIAMOND, 3)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.STICK, 2)});
            }

            // Tool tests pair a material count with a STICK count: axes and pickaxes give 3 and 2,
            // swords 2 and 1, spades 1 and 2, hoes 2 and 2.
            if(IH.isSimilar(new ItemStack(Material.DIAMOND_SWORD))) {
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.DIAMOND_SWORD, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.DIAMOND, 2)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.STICK, 1)});
            }

            if(IH.isSimilar(new ItemStack(Material.DIAMOND_PICKAXE))) {
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.DIAMOND_PICKAXE, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.DIAMOND, 3)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.STICK, 2)});
            }

            // A spade returns a single DIAMOND but two STICK, so three items in all.
            if(IH.isSimilar(new ItemStack(Material.DIAMOND_SPADE))) {
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.DIAMOND_SPADE, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.DIAMOND, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.STICK, 2)});
            }

            // Armour gives material only, with no sticks: boots 4, helmet 5, leggings 7,
            // chestplate 8.
            if(IH.isSimilar(new ItemStack(Material.DIAMOND_BOOTS))) {
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.DIAMOND_BOOTS, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.DIAMOND, 4)});
            }

            if(IH.isSimilar(new ItemStack(Material.DIAMOND_HOE))) {
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.DIAMOND_HOE, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.DIAMOND, 2)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.STICK, 2)});
            }

            // Leggings return 7 DIAMOND in a single addItem call.
            if(IH.isSimilar(new ItemStack(Material.DIAMOND_LEGGINGS))) {
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.DIAMOND_LEGGINGS, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.DIAMOND, 7)});
            }

            if(IH.isSimilar(new ItemStack(Material.DIAMOND_HELMET))) {
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.DIAMOND_HELMET, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.DIAMOND, 5)});
            }

            // The chestplate gives the highest count in the diamond set, 8 DIAMOND.
            if(IH.isSimilar(new ItemStack(Material.DIAMOND_CHESTPLATE))) {
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.DIAMOND_CHESTPLATE, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.DIAMOND, 8)});
            }

            // The iron tests repeat the diamond counts, with IRON_INGOT as the material.
            if(IH.isSimilar(new ItemStack(Material.IRON_AXE))) {
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.IRON_AXE, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.IRON_INGOT, 3)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.STICK, 2)});
            }

            if(IH.isSimilar(new ItemStack(Material.IRON_SWORD))) {
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.IRON_SWORD, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.IRON_INGOT, 2)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.STICK, 1)});
            }

            if(IH.isSimilar(new ItemStack(Material.IRON_PICKAXE))) {
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.IRON_PICKAXE, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.IRON_INGOT, 3)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.STICK, 2)});
            }

            if(IH.isSimilar(new ItemStack(Material.IRON_SPADE))) {
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.IRON_SPADE, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.IRON_INGOT, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.STICK, 2)});
            }

            // Iron boots give 4 IRON_INGOT and no sticks, matching the diamond boots count.
            if(IH.isSimilar(new ItemStack(Material.IRON_BOOTS))) {
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.IRON_BOOTS, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.IRON_INGOT, 4)});
            }

            if(IH.isSimilar(new ItemStack(Material.IRON_HOE))) {
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.IRON_HOE, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.IRON_INGOT, 2)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.STICK, 2)});
            }

            if(IH.isSimilar(new ItemStack(Material.IRON_LEGGINGS))) {
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.IRON_LEGGINGS, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.IRON_INGOT, 7)});
            }

            if(IH.isSimilar(new ItemStack(Material.IRON_HELMET))) {
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.IRON_HELMET, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.IRON_INGOT, 5)});
            }

            if(IH.isSimilar(new ItemStack(Material.IRON_CHESTPLATE))) {
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.IRON_CHESTPLATE, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.IRON_INGOT, 8)});
            }

            // The gold tests repeat the same counts with GOLD_INGOT, and tools again add their
            // sticks.
            if(IH.isSimilar(new ItemStack(Material.GOLD_AXE))) {
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.GOLD_AXE, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.GOLD_INGOT, 3)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.STICK, 2)});
            }

            if(IH.isSimilar(new ItemStack(Material.GOLD_SWORD))) {
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.GOLD_SWORD, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.GOLD_INGOT, 2)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.STICK, 1)});
            }

            if(IH.isSimilar(new ItemStack(Material.GOLD_PICKAXE))) {
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.GOLD_PICKAXE, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.GOLD_INGOT, 3)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.STICK, 2)});
            }

            if(IH.isSimilar(new ItemStack(Material.GOLD_SPADE))) {
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.GOLD_SPADE, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.GOLD_INGOT, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.STICK, 2)});
            }

            // Gold armour follows the same 4, 5, 7 and 8 counts as the other armour sets.
            if(IH.isSimilar(new ItemStack(Material.GOLD_BOOTS))) {
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.GOLD_BOOTS, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.GOLD_INGOT, 4)});
            }

            if(IH.isSimilar(new ItemStack(Material.GOLD_HOE))) {
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.GOLD_HOE, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.GOLD_INGOT, 2)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.STICK, 2)});
            }

            if(IH.isSimilar(new ItemStack(Material.GOLD_LEGGINGS))) {
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.GOLD_LEGGINGS, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.GOLD_INGOT, 7)});
            }

            if(IH.isSimilar(new ItemStack(Material.GOLD_HELMET))) {
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.GOLD_HELMET, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.GOLD_INGOT, 5)});
            }

            if(IH.isSimilar(new ItemStack(Material.GOLD_CHESTPLATE))) {
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.GOLD_CHESTPLATE, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.GOLD_INGOT, 8)});
            }

            // Chainmail pieces give IRON_FENCE in the armour counts: boots 4, chestplate 8, helmet
            // 5, leggings 7.
            if(IH.isSimilar(new ItemStack(Material.CHAINMAIL_BOOTS))) {
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.CHAINMAIL_BOOTS, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.IRON_FENCE, 4)});
            }

            if(IH.isSimilar(new ItemStack(Material.CHAINMAIL_CHESTPLATE))) {
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.CHAINMAIL_CHESTPLATE, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.IRON_FENCE, 8)});
            }

            if(IH.isSimilar(new ItemStack(Material.CHAINMAIL_HELMET))) {
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.CHAINMAIL_HELMET, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.IRON_FENCE, 5)});
            }

            // Chainmail leggings are the last material test; an item of any untested type leaves
            // this branch unchanged and without a message.
            if(IH.isSimilar(new ItemStack(Material.CHAINMAIL_LEGGINGS))) {
               p.getInventory().removeItem(new ItemStack[]{new ItemStack(Material.CHAINMAIL_LEGGINGS, 1)});
               p.getInventory().addItem(new ItemStack[]{new ItemStack(Material.IRON_FENCE, 7)});
            }
         } else {
            // Lacking the node, the player gets only this line, and nothing in the hand changes.
            // The configured text sits between two decorated marks.
            p.sendMessage("§c/§f!§c\\§f" + FinishMessage + "§c/§f!§c\\§f");
         }
      }

   }
}
