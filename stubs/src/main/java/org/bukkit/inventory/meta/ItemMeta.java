// Stand-in for the Bukkit API's ItemMeta: the enchantments stored on an item.
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.enchantments.Enchantment;

public class ItemMeta {
   private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

   public ItemMeta clone() {
      ItemMeta copy = new ItemMeta();
      copy.enchants.putAll(enchants);
      return copy;
   }

   /** The only callers pass true, so every level is accepted as the level restriction is lifted. */
   public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
      Integer old = enchants.put(enchantment, level);
      return old == null || old != level;
   }

   public boolean removeEnchant(Enchantment enchantment) {
      return enchants.remove(enchantment) != null;
   }

   public Map<Enchantment, Integer> getEnchants() {
      return new LinkedHashMap<>(enchants);
   }

   @Override
   public String toString() {
      return enchants.isEmpty() ? "" : " " + enchants;
   }
}
