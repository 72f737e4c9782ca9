// Stand-in for the Paper API: a block in a world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {

    private final Location location;
    private Material type;

    public Block(Location location, Material type) {
        this.location = location;
        this.type = type;
    }

    public World getWorld() {
        return location.world();
    }

    public Location getLocation() {
        return location;
    }

    public Material getType() {
        return type;
    }

    /**
     * Changes only this object. Bukkit would change the block in the world.
     */
    public void setType(Material type) {
        this.type = type;
    }
}
