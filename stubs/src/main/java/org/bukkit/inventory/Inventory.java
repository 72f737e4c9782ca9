// Stand-in for the Paper API: a chest-like inventory, a player's own too (its main hand is slot 0).
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class Inventory {

    private final ItemStack[] slots;
    private final String title;

    public Inventory(int size, String title) {
        slots = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack[] getContents() {
        return slots;
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    public ItemStack getItemInMainHand() {
        return slots[0] == null ? new ItemStack(Material.AIR) : slots[0];
    }

    /**
     * Adds the whole amount to the first similar stack with no stack-size cap and returns nothing.
     * Bukkit caps stacks at the maximum size and returns what did not fit.
     */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            ItemStack stack = Arrays.stream(slots).filter(s -> s != null && s.isSimilar(item)).findFirst().orElse(null);
            if (stack != null) {
                stack.amount += item.amount;
            } else {
                slots[Arrays.asList(slots).indexOf(null)] = item;
            }
        }
    }

    public boolean containsAtLeast(ItemStack item, int amount) {
        for (ItemStack slot : slots) {
            if (slot != null && slot.isSimilar(item)) {
                amount -= slot.amount;
            }
        }
        return amount <= 0;
    }

    public void removeItem(ItemStack... items) {
        for (ItemStack item : items) {
            int amount = item.amount;
            for (int i = 0; i < slots.length && amount > 0; i++) {
                if (slots[i] != null && slots[i].isSimilar(item)) {
                    int taken = Math.min(amount, slots[i].amount);
                    amount -= taken;
                    slots[i].amount -= taken;
                    if (slots[i].amount == 0) {
                        slots[i] = null;
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(title);
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null) {
                text.append("\n  ").append(i).append(": ").append(slots[i]);
            }
        }
        return text.toString();
    }
}
