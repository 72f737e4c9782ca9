// Stand-in for the Paper API: the static door to the one running stand-in server.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public final class Bukkit {

    public static Server server;

    public static Server getPluginManager() {
        return server;
    }

    public static World getWorld(String name) {
        return server.world.getName().equals(name) ? server.world : null;
    }

    public static Player getPlayer(String name) {
        return server.players.get(name);
    }

    /**
     * The owner is ignored here, unlike Paper.
     */
    public static Inventory createInventory(Object owner, int size, String title) {
        return new Inventory(size, title);
    }
}
