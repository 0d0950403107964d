// Stand-in for the Bukkit API's Material: only the types that UnCrafterCR names, and AIR.
package org.bukkit;

/**
 * Has far fewer constants than Bukkit's Material, so valueOf throws for most real names.
 */
public enum Material {
   AIR(0), DIAMOND(64), IRON_INGOT(64), GOLD_INGOT(64), STICK(64), IRON_FENCE(64), ENCHANTED_BOOK(1),
   DIAMOND_AXE(1), DIAMOND_SWORD(1), DIAMOND_PICKAXE(1), DIAMOND_SPADE(1), DIAMOND_HOE(1),
   DIAMOND_BOOTS(1), DIAMOND_LEGGINGS(1), DIAMOND_HELMET(1), DIAMOND_CHESTPLATE(1),
   IRON_AXE(1), IRON_SWORD(1), IRON_PICKAXE(1), IRON_SPADE(1), IRON_HOE(1),
   IRON_BOOTS(1), IRON_LEGGINGS(1), IRON_HELMET(1), IRON_CHESTPLATE(1),
   GOLD_AXE(1), GOLD_SWORD(1), GOLD_PICKAXE(1), GOLD_SPADE(1), GOLD_HOE(1),
   GOLD_BOOTS(1), GOLD_LEGGINGS(1), GOLD_HELMET(1), GOLD_CHESTPLATE(1),
   CHAINMAIL_BOOTS(1), CHAINMAIL_CHESTPLATE(1), CHAINMAIL_HELMET(1), CHAINMAIL_LEGGINGS(1);

   private final int maxStackSize;

   Material(int maxStackSize) {
      this.maxStackSize = maxStackSize;
   }

   public int getMaxStackSize() {
      return maxStackSize;
   }
}
