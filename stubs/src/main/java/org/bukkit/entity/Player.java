// Stand-in for the Paper API: an online player, with the permissions it joined with.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {

    private final String name;
    private final List<String> permissions;
    private final Inventory inventory;
    public String listName;
    public String kickMessage;
    public Location location;
    public Inventory open;

    public Player(String name, List<String> permissions) {
        this.name = name;
        this.permissions = permissions;
        inventory = new Inventory(36, "inventory of " + name);
    }

    @Override
    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    /**
     * Always 0 here, unlike Paper, which reports the measured latency.
     */
    public int getPing() {
        return 0;
    }

    /**
     * Only the permissions given at join count. Bukkit also grants default and operator
     * permissions.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void setPlayerListName(String listName) {
        this.listName = listName;
    }

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public void teleport(Location location) {
        this.location = location;
        System.out.println(name + " teleported to " + location);
    }

    public void openInventory(Inventory open) {
        this.open = open;
        System.out.println(name + " opened " + open);
    }

    public void banPlayer(String reason) {
        Bukkit.server.bans.put(name, reason);
        System.out.println(name + " banned");
        kickPlayer(reason);
    }

    public void kickPlayer(String message) {
        kickMessage = message;
        Bukkit.server.players.remove(name);
        System.out.println(name + " kicked: " + message);
    }
}
