// Stand-in for the Paper API: a place in a world.
package org.bukkit;

public record Location(World world, double x, double y, double z) {

    @Override
    public String toString() {
        return world.getName() + " " + x + " " + y + " " + z;
    }
}
