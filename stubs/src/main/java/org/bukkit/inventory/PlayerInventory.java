// Stand-in for a player's inventory: 36 storage slots (the hand holds slot 0), armour in 36-39 (the chestplate 38), the off-hand in 40.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {
	public PlayerInventory() {
		super(InventoryType.PLAYER, 41, "Player");
	}

	public ItemStack getChestplate() {
		return getItem(38);
	}

	public void setChestplate(ItemStack item) {
		setItem(38, item);
	}

	public ItemStack getItemInMainHand() {
		// Always reads slot 0, unlike Bukkit, whose main hand is whichever hotbar slot the player
		// currently holds.
		return getItem(0) == null ? new ItemStack(Material.AIR) : getItem(0);
	}

	public ItemStack[] getStorageContents() {
		return Arrays.copyOfRange(items, 0, 36);
	}

	public ItemStack[] getExtraContents() {
		return Arrays.copyOfRange(items, 40, 41);
	}

	public ItemStack[] getArmorContents() {
		return Arrays.copyOfRange(items, 36, 40);
	}

	public void setArmorContents(ItemStack[] armor) {
		for (int i = 0; i < 4; i++)
			setItem(36 + i, armor == null ? null : armor[i]);
	}

	public void setContents(ItemStack[] contents) {
		for (int i = 0; i < items.length; i++)
			setItem(i, i < contents.length ? contents[i] : null);
	}
}
