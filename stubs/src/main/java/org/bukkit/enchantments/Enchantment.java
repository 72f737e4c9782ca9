// Stand-in for the Paper API: only the enchantments Loader names.
package org.bukkit.enchantments;

public enum Enchantment {
    DURABILITY, DIG_SPEED, LOOT_BONUS_BLOCKS, PROTECTION_ENVIRONMENTAL
}
