// Stand-in for the Paper API: only the materials Loader names, and AIR.
package org.bukkit;

public enum Material {
    AIR, DIAMOND_ORE, EMERALD_ORE, RAW_GOLD, DIAMOND_PICKAXE, NETHERITE_INGOT, DIAMOND, GOLD_INGOT, IRON_INGOT, COAL,
    COBBLESTONE, CHEST_MINECART;

    public boolean isItem() {
        return this != AIR;
    }
}
