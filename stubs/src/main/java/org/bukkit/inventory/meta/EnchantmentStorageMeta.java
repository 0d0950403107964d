// Stand-in for the Bukkit API's EnchantmentStorageMeta: the meta of an enchanted book. Its stored
// enchantments are the ones an anvil moves onto an item; the book's own enchantments are not.
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.enchantments.Enchantment;

public class EnchantmentStorageMeta extends ItemMeta {
   private final Map<Enchantment, Integer> stored = new LinkedHashMap<>();

   @Override
   public EnchantmentStorageMeta clone() {
      EnchantmentStorageMeta copy = new EnchantmentStorageMeta();
      getEnchants().forEach((enchantment, level) -> copy.addEnchant(enchantment, level, true));
      copy.stored.putAll(stored);
      return copy;
   }

   /** The only callers pass true, so every level is accepted as the level restriction is lifted. */
   public boolean addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
      Integer old = stored.put(enchantment, level);
      return old == null || old != level;
   }

   public Map<Enchantment, Integer> getStoredEnchants() {
      return new LinkedHashMap<>(stored);
   }

   @Override
   public String toString() {
      return super.toString() + " stored " + stored;
   }
}
