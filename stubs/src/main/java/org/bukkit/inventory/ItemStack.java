// Stand-in for the Paper API: an amount of one material, with its name, lore and enchantments.
package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private final Map<Enchantment, Integer> enchantments = new EnumMap<>(Enchantment.class);
    private ItemMeta meta;
    int amount;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
        meta = type.isItem() ? new ItemMeta() : null;
    }

    /**
     * The damage argument is ignored. Bukkit's deprecated constructor stores it as durability.
     */
    public ItemStack(Material type, int amount, short damage) {
        this(type, amount);
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return enchantments;
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public ItemMeta getItemMeta() {
        return meta;
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta;
    }

    /**
     * Drops the enchantments and shares the meta object. Paper's asOne returns a full clone with
     * amount 1.
     */
    public ItemStack asOne() {
        ItemStack one = new ItemStack(type);
        one.meta = meta;
        return one;
    }

    boolean isSimilar(ItemStack other) {
        return type == other.type && (meta == null || meta.getDisplayName().equals(other.meta.getDisplayName())
                && meta.getLore().equals(other.meta.getLore()));
    }

    @Override
    public String toString() {
        String text = amount + " " + type;
        if (meta != null && !meta.getDisplayName().isEmpty()) {
            text += " " + meta.getDisplayName();
        }
        return meta == null || meta.getLore().isEmpty() ? text : text + " " + meta.getLore();
    }
}
