// Stand-in for the Bukkit API's Player: one online player with an inventory, granted permissions and a screen.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.function.Consumer;
import org.bukkit.Server;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player {
   private final Server server;
   private final PlayerInventory inventory = new PlayerInventory();
   private final Set<String> granted = new HashSet<>();
   private final Consumer<String> screen;

   /** screen receives every message the player is sent. */
   public Player(Server server, Consumer<String> screen) {
      this.server = server;
      this.screen = screen;
   }

   public PlayerInventory getInventory() {
      return inventory;
   }

   public ItemStack getItemInHand() {
      return inventory.getItemInHand();
   }

   public void sendMessage(String message) {
      screen.accept(message);
   }

   public void grant(String node) {
      granted.add(node.toLowerCase(Locale.ROOT));
   }

   /** Node names ignore case; a granted node also grants the children that plugins declare for it. */
   public boolean hasPermission(String node) {
      String wanted = node.toLowerCase(Locale.ROOT);
      for(String g : granted) {
         if(server.getPluginManager().grants(g, wanted)) {
            return true;
         }
      }
      return false;
   }

   /** A line starting with / is a command, fired to the listeners as a PlayerCommandPreprocessEvent. */
   public void chat(String message) {
      if(message.startsWith("/")) {
         server.getPluginManager().callEvent(new PlayerCommandPreprocessEvent(this, message));
      }
   }
}
