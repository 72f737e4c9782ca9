// Stand-in for the Paper API: a player clicks a slot of the inventory it has open.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

    private final Player player;
    private final ItemStack item;
    private boolean cancelled;

    public InventoryClickEvent(Player player, ItemStack item) {
        this.player = player;
        this.item = item;
    }

    public Player getWhoClicked() {
        return player;
    }

    public Inventory getView() {
        return player.open;
    }

    public ItemStack getCurrentItem() {
        return item;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
