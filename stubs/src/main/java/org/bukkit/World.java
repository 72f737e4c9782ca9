// Stand-in for the Paper API: a world that keeps its dropped items.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class World {

    public final List<ItemStack> items = new ArrayList<>();

    public String getName() {
        return "world";
    }

    /**
     * Paper returns the dropped Item, but this returns nothing.
     */
    public void dropItem(Location location, ItemStack item) {
        items.add(item);
        System.out.println("dropped " + item + " at " + location);
    }
}
