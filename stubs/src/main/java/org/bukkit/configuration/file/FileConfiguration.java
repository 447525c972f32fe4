// Stand-in for a configuration file, written and read as YAML (block style) with snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class FileConfiguration extends ConfigurationSection {
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml(options).dump(write(this)).getBytes(StandardCharsets.UTF_8));
	}

	public void load(File file) throws IOException, InvalidConfigurationException {
		Object data;
		try {
			data = new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		}
		map.clear();
		// A top level that is not a map leaves the configuration empty here, while Bukkit throws
		// InvalidConfigurationException instead.
		if (data instanceof Map)
			map.putAll(((ConfigurationSection) read(data)).getValues(false));
	}
}
