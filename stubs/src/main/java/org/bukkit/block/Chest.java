// Stand-in for a chest's state: the inventory of its block.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest extends BlockState {
	private final Inventory inventory;

	Chest(Inventory inventory) {
		this.inventory = inventory;
	}

	public Inventory getBlockInventory() {
		return inventory;
	}
}
