// Stand-in for CrackShot's CSUtility: weapons read from plugins/CrackShot/weapons.yml in the server's folder.
package com.shampaggon.crackshot;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CSUtility {
	// The weapons file, one section a weapon title
	public FileConfiguration getHandle() {
		// Reads the weapons file anew on each call, unlike CrackShot, whose getHandle returns the
		// plugin itself, not a configuration.
		return YamlConfiguration.loadConfiguration(new File(Bukkit.getServer().folder, "plugins/CrackShot/weapons.yml"));
	}

	public String getWeaponTitle(ItemStack item) {
		ItemMeta meta = item.getItemMeta();
		FileConfiguration weapons = getHandle();
		if (meta != null && meta.hasDisplayName())
			for (String title : weapons.getKeys(false))
				if (meta.getDisplayName().equals(itemName(weapons, title)))
					return title;
		return null;
	}

	public ItemStack generateWeapon(String title) {
		FileConfiguration weapons = getHandle();
		ItemStack item = new ItemStack(Material.valueOf(weapons.getString(title + ".Item_Information.Item_Type")));
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(itemName(weapons, title));
		item.setItemMeta(meta);
		return item;
	}

	private static String itemName(FileConfiguration weapons, String title) {
		return ChatColor.translateAlternateColorCodes('&', String.valueOf(weapons.getString(title + ".Item_Information.Item_Name")));
	}
}
