// Stand-in for an inventory: numbered slots that hold copies of the stacks put in (AIR leaves a slot empty).
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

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

	// Each stack goes to the first empty slot; what finds none is given back, by its index in the arguments
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		// Bukkit fills matching partial stacks before empty slots; this stub does not.
		for (int a = 0; a < add.length; a++) {
			left.put(a, add[a]);
			for (int i = 0; i < items.length; i++)
				if (items[i] == null) {
					setItem(i, add[a]);
					left.remove(a);
					break;
				}
		}
		return left;
	}

	public int firstEmpty() {
		return Arrays.asList(items).indexOf(null);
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
