// Stand-in for the Bukkit API's PlayerCommandPreprocessEvent: a command line a player typed, fired before dispatch.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerCommandPreprocessEvent extends Event {
   private final Player player;
   private final String message;

   public PlayerCommandPreprocessEvent(Player player, String message) {
      this.player = player;
      this.message = message;
   }

   public Player getPlayer() {
      return player;
   }

   /** The whole line, leading slash included. */
   public String getMessage() {
      return message;
   }
}
