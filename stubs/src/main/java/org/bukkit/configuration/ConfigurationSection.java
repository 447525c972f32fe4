// Stand-in for a configuration section: values under '.'-separated paths, nested sections, ConfigurationSerializable objects.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;

/**
 * This is a class that holds its own values, while in Bukkit this type is an interface that
 * MemorySection implements.
 */
public class ConfigurationSection {
	protected final Map<String, Object> map = new LinkedHashMap<>();

	// The section that holds the last key of the path, made on the way when asked to
	private ConfigurationSection parent(String[] keys, boolean create) {
		ConfigurationSection section = this;
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.map.get(keys[i]);
			if (!(child instanceof ConfigurationSection)) {
				if (!create)
					return null;
				section.map.put(keys[i], child = new ConfigurationSection());
			}
			section = (ConfigurationSection) child;
		}
		return section;
	}

	public Object get(String path) {
		String[] keys = path.split("\\.");
		ConfigurationSection section = parent(keys, false);
		return section == null ? null : section.map.get(keys[keys.length - 1]);
	}

	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		ConfigurationSection section = parent(keys, value != null);
		if (section == null)
			return;
		if (value == null)
			section.map.remove(keys[keys.length - 1]);
		else
			section.map.put(keys[keys.length - 1], read(value));
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	/**
	 * Any non-null item is turned into text here, while Bukkit keeps only strings and primitive
	 * wrappers such as numbers and booleans.
	 */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List)
			for (Object item : (List<?>) value)
				if (item != null)
					list.add(item.toString());
		return list;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	public Set<String> getKeys(boolean deep) {
		return getValues(deep).keySet();
	}

	public Map<String, Object> getValues(boolean deep) {
		Map<String, Object> values = new LinkedHashMap<>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			values.put(entry.getKey(), entry.getValue());
			if (deep && entry.getValue() instanceof ConfigurationSection)
				for (Map.Entry<String, Object> below : ((ConfigurationSection) entry.getValue()).getValues(true).entrySet())
					values.put(entry.getKey() + "." + below.getKey(), below.getValue());
		}
		return values;
	}

	// A map becomes a section, or the object that its "==" key names
	protected static Object read(Object value) {
		if (!(value instanceof Map))
			return value;
		ConfigurationSection section = new ConfigurationSection();
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
			section.map.put(String.valueOf(entry.getKey()), read(entry.getValue()));
		return section.map.containsKey("==") ? ConfigurationSerialization.deserialize(section.map) : section;
	}

	// A section or a serializable object becomes a map, as YAML writes it
	protected static Object write(Object value) {
		boolean serializable = value instanceof ConfigurationSerializable;
		if (!serializable && !(value instanceof ConfigurationSection))
			return value;
		Map<String, Object> map = new LinkedHashMap<>();
		if (serializable)
			map.put("==", ConfigurationSerialization.getAlias(value.getClass()));
		for (Map.Entry<String, Object> entry : (serializable ? ((ConfigurationSerializable) value).serialize() : ((ConfigurationSection) value).map).entrySet())
			map.put(entry.getKey(), write(entry.getValue()));
		return map;
	}
}
