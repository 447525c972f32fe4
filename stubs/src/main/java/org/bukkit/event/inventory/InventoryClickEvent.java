// Stand-in for a player's click on a slot of its open inventory or its own.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
	private final Player player;
	private final Inventory clicked, top;
	private final int slot, rawSlot;

	public InventoryClickEvent(Player player, Inventory clicked, Inventory top, int slot, int rawSlot) {
		this.player = player;
		this.clicked = clicked;
		this.top = top;
		this.slot = slot;
		this.rawSlot = rawSlot;
	}

	public HumanEntity getWhoClicked() {
		return player;
	}

	public Inventory getClickedInventory() {
		return clicked;
	}

	public Inventory getInventory() {
		return top;
	}

	public int getSlot() {
		return slot;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public ItemStack getCurrentItem() {
		// A click outside the window, with no clicked inventory, throws here, while Bukkit gives
		// null.
		ItemStack item = clicked.getItem(slot);
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public ItemStack getCursor() {
		return player.cursor;
	}

	public void setResult(Result result) {
		setCancelled(result == Result.DENY);
	}
}
