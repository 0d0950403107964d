// Stand-in for the Bukkit API's ItemStack: a type, an amount, a damage value and enchantments.
package org.bukkit.inventory;

import java.util.Map;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
   private final Material type;
   private int amount;
   private short durability;
   private ItemMeta meta;

   public ItemStack(Material type) {
      this(type, 1);
   }

   public ItemStack(Material type, int amount) {
      this.type = type;
      this.amount = amount;
      this.meta = type == Material.ENCHANTED_BOOK ? new EnchantmentStorageMeta() : new ItemMeta();
   }

   public Material getType() {
      return type;
   }

   public int getAmount() {
      return amount;
   }

   public void setAmount(int amount) {
      this.amount = amount;
   }

   public short getDurability() {
      return durability;
   }

   public void setDurability(short durability) {
      this.durability = durability;
   }

   public int getEnchantmentLevel(Enchantment enchantment) {
      Integer level = meta.getEnchants().get(enchantment);
      return level == null ? 0 : level;
   }

   public Map<Enchantment, Integer> getEnchantments() {
      return meta.getEnchants();
   }

   public int removeEnchantment(Enchantment enchantment) {
      int level = getEnchantmentLevel(enchantment);
      meta.removeEnchant(enchantment);
      return level;
   }

   /** A copy: changes reach the item only through setItemMeta. */
   public ItemMeta getItemMeta() {
      return meta.clone();
   }

   public boolean setItemMeta(ItemMeta meta) {
      this.meta = meta.clone();
      return true;
   }

   /** Same type, damage and enchantments; the amount is not compared. */
   public boolean isSimilar(ItemStack other) {
      // Unlike Bukkit, which compares the whole meta, only item enchantments are compared here, so
      // books with different stored enchantments count as similar; their stack size of 1 still
      // keeps addItem from merging them.
      return other != null && type == other.type && durability == other.durability
            && meta.getEnchants().equals(other.meta.getEnchants());
   }

   @Override
   public String toString() {
      return type + " x" + amount + (durability != 0 ? " damage " + durability : "") + meta;
   }
}
