// Stand-in for an inventory: numbered slots that hold copies of the stacks put in (AIR leaves a slot empty).
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class Inventory {
	protected final ItemStack[] items;
	private final InventoryType type;
	private final String title;

	public Inventory(InventoryType type, int size, String title) {
		this.type = type;
		this.items = new ItemStack[size];
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return title;
	}

	public InventoryType getType() {
		return type;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item == null || item.getType() == Material.AIR ? null : item.clone();
	}

	// Each stack goes to the first empty slot; what finds none is left out
	public void addItem(ItemStack... add) {
		for (ItemStack item : add)
			for (int i = 0; i < items.length; i++)
				if (items[i] == null) {
					setItem(i, item);
					break;
				}
	}

	public void clear() {
		Arrays.fill(items, null);
	}

	public void setMaxStackSize(int size) {
	}

	public ItemStack[] getContents() {
		return items.clone();
	}
}
