// Stand-in for a YAML configuration file.
package org.bukkit.configuration.file;

import java.io.File;
import java.nio.file.NoSuchFileException;

public class YamlConfiguration extends FileConfiguration {
	// A missing file gives an empty configuration, a broken one its error and an empty configuration
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (NoSuchFileException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}
		return config;
	}
}
