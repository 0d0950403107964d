// Stand-in for a Minecraft server's console: loads one plugin jar as a server does, with one player online.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Console {
   public static void main(String[] args) throws Exception {
      if(args.length != 1) {
         System.err.println("Usage: java -jar stubs/target/server.jar <plugin jar>");
         System.exit(2);
      }
      PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
      System.setOut(out);
      Server server = new Server(new File("."));
      URL jar = new File(args[0]).toURI().toURL();
      JavaPlugin plugin = server.loadPlugin(new URLClassLoader(new URL[]{jar}, Console.class.getClassLoader()));
      plugin.onEnable();
      Player player = new Player(server, message -> out.println("[to player] " + message));
      BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
      for(String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
         try {
            run(line.trim(), player, out);
         } catch(RuntimeException e) {
            if(e.getCause() != null) {
               e.printStackTrace();
            } else {
               out.println("Error: " + e);
            }
         }
      }
      plugin.onDisable();
   }

   private static void run(String line, Player player, PrintStream out) {
      String[] words = line.split(" +");
      // A line with a slash runs as the single player's chat command, unlike a real server
      // console, which runs commands as the console itself.
      if(line.startsWith("/")) {
         player.chat(line);
      } else if(words[0].equals("give") && words.length > 1) {
         ItemStack item = new ItemStack(Material.valueOf(words[1].toUpperCase(Locale.ROOT)),
               words.length > 2 ? Integer.parseInt(words[2]) : 1);
         item.setDurability(words.length > 3 ? Short.parseShort(words[3]) : 0);
         player.getInventory().addItem(item).values().forEach(left -> out.println("No room for " + left));
      } else if(words[0].equals("enchant") && words.length == 3) {
         ItemStack held = player.getItemInHand();
         if(held.getType() == Material.AIR) {
            out.println("The hand is empty");
            return;
         }
         ItemMeta meta = held.getItemMeta();
         meta.addEnchant(Enchantment.valueOf(words[1].toUpperCase(Locale.ROOT)), Integer.parseInt(words[2]), true);
         held.setItemMeta(meta);
      } else if(words[0].equals("perm") && words.length == 2) {
         player.grant(words[1]);
      } else if(words[0].equals("inv")) {
         ItemStack[] contents = player.getInventory().getContents();
         for(int slot = 0; slot < contents.length; slot++) {
            if(contents[slot] != null) {
               out.println("slot " + slot + ": " + contents[slot]);
            }
         }
      } else if(!line.isEmpty()) {
         out.println("Commands: /<command>, give <MATERIAL> [amount] [damage], enchant <ENCHANTMENT> <level>,"
               + " perm <node>, inv, stop");
      }
   }
}
