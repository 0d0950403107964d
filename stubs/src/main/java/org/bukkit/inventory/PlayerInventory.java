// Stand-in for the Bukkit API's PlayerInventory: 36 slots, the first of them the held one.
package org.bukkit.inventory;

import java.util.HashMap;
import org.bukkit.Material;

public class PlayerInventory {
   private final ItemStack[] slots = new ItemStack[36];
   private final int heldItemSlot = 0;

   /** The held stack itself, or an AIR stack when the hand is empty. */
   public ItemStack getItemInHand() {
      ItemStack held = slots[heldItemSlot];
      return held == null ? new ItemStack(Material.AIR, 0) : held;
   }

   public ItemStack[] getContents() {
      return slots.clone();
   }

   /** The first slot that holds nothing, or -1 when every slot is taken. */
   public int firstEmpty() {
      for(int s = 0; s < slots.length; s++) {
         if(slots[s] == null) {
            return s;
         }
      }
      return -1;
   }

   /** Fills similar stacks up to their stack size, then the first empty slots; returns what did not fit. */
   public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
      HashMap<Integer, ItemStack> leftover = new HashMap<>();
      for(int i = 0; i < items.length; i++) {
         int left = items[i].getAmount();
         int max = items[i].getType().getMaxStackSize();
         for(int s = 0; s < slots.length && left > 0; s++) {
            if(slots[s] != null && slots[s].isSimilar(items[i]) && slots[s].getAmount() < max) {
               int moved = Math.min(left, max - slots[s].getAmount());
               slots[s].setAmount(slots[s].getAmount() + moved);
               left -= moved;
            }
         }
         for(int s = 0; s < slots.length && left > 0; s++) {
            if(slots[s] == null) {
               slots[s] = copy(items[i], Math.min(left, max));
               left -= slots[s].getAmount();
            }
         }
         if(left > 0) {
            leftover.put(i, copy(items[i], left));
         }
      }
      return leftover;
   }

   /** Takes each stack's amount from the similar stacks, first slot first; returns what was not found. */
   public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
      HashMap<Integer, ItemStack> leftover = new HashMap<>();
      for(int i = 0; i < items.length; i++) {
         int left = items[i].getAmount();
         for(int s = 0; s < slots.length && left > 0; s++) {
            if(slots[s] != null && slots[s].isSimilar(items[i])) {
               int taken = Math.min(left, slots[s].getAmount());
               slots[s].setAmount(slots[s].getAmount() - taken);
               left -= taken;
               if(slots[s].getAmount() == 0) {
                  slots[s] = null;
               }
            }
         }
         if(left > 0) {
            leftover.put(i, copy(items[i], left));
         }
      }
      return leftover;
   }

   private static ItemStack copy(ItemStack item, int amount) {
      ItemStack copy = new ItemStack(item.getType(), amount);
      copy.setDurability(item.getDurability());
      copy.setItemMeta(item.getItemMeta());
      return copy;
   }
}
