// Stand-in for an item stack: a material, an amount and a meta, written to YAML as type, amount, name and lore.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements ConfigurationSerializable {
	private Material type;
	private int amount;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	@SuppressWarnings("unchecked")
	public ItemStack(Map<String, Object> map) {
		this(Material.valueOf((String) map.get("type")), map.containsKey("amount") ? (Integer) map.get("amount") : 1);
		if (map.containsKey("name") || map.containsKey("lore")) {
			meta = new ItemMeta();
			meta.setDisplayName((String) map.get("name"));
			meta.setLore((List<String>) map.get("lore"));
		}
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public ItemMeta getItemMeta() {
		return type == Material.AIR ? null : meta == null ? new ItemMeta() : meta.clone();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
	}

	/**
	 * Any meta that is set counts here, even an empty one, while Bukkit counts only meta that
	 * holds something.
	 */
	public boolean hasItemMeta() {
		return meta != null;
	}

	@Override
	public ItemStack clone() {
		ItemStack item = new ItemStack(type, amount);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Name and lore are written as top-level keys here, while Bukkit writes the meta as one nested
	 * meta entry.
	 */
	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("type", type.name());
		if (amount != 1)
			map.put("amount", amount);
		if (meta != null && meta.hasDisplayName())
			map.put("name", meta.getDisplayName());
		if (meta != null && meta.getLore() != null)
			map.put("lore", meta.getLore());
		return map;
	}

	@Override
	public String toString() {
		return type + " x" + amount + (meta != null && meta.hasDisplayName() ? " \"" + ChatColor.stripColor(meta.getDisplayName()) + "\"" : "")
				+ (meta != null && meta.getLore() != null ? " " + meta.getLore() : "");
	}
}
