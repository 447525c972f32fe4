// Stand-in for a block: its type, metadata and, for a chest, the 27-slot inventory that stays with it.
package org.bukkit.block;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.Plugin;

public class Block {
	private final World world;
	private final int x, y, z;
	private final Map<String, FixedMetadataValue> metadata = new HashMap<>();
	private Material type;
	private Inventory inventory;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.type = y <= 63 ? Material.GRASS : Material.AIR;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
		if (type != Material.CHEST)
			inventory = null;
		else if (inventory == null)
			inventory = new Inventory(InventoryType.CHEST, 27, "Chest");
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public BlockState getState() {
		return type == Material.CHEST ? new Chest(inventory) : new BlockState();
	}

	public boolean hasMetadata(String key) {
		return metadata.containsKey(key);
	}

	public void setMetadata(String key, FixedMetadataValue value) {
		metadata.put(key, value);
	}

	/**
	 * The plugin is ignored and the key's one value goes, while Bukkit keeps a value per owning
	 * plugin and removes only that plugin's.
	 */
	public void removeMetadata(String key, Plugin plugin) {
		metadata.remove(key);
	}
}
