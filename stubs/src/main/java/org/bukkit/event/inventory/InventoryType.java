// Stand-in for the inventory types that the plugin tells apart.
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST, PLAYER
}
