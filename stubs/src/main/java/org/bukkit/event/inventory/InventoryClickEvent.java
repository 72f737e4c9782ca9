// Stand-in for the Paper API: a player clicks a slot of the inventory it has open, or past its size, of its own.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

    private final Player player;
    private final Inventory clicked;
    private final ItemStack item;
    private boolean cancelled;

    public InventoryClickEvent(Player player, int slot) {
        this.player = player;
        int size = player.open.getContents().length;
        clicked = slot < size ? player.open : player.getInventory();
        item = clicked.getContents()[slot < size ? slot : slot - size];
    }

    public Player getWhoClicked() {
        return player;
    }

    /**
     * Gives the open Inventory here, while Paper gives an InventoryView.
     */
    public Inventory getView() {
        return player.open;
    }

    public Inventory getClickedInventory() {
        return clicked;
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
