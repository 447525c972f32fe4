// Stand-in for the registry of serializable classes: a map's "==" key names the class, made again through its Map constructor.
package org.bukkit.configuration.serialization;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

public class ConfigurationSerialization {
	private static final Map<String, Class<?>> aliases = new HashMap<>();

	static {
		registerClass(ItemStack.class, ItemStack.class.getName());
	}

	public static void registerClass(Class<? extends ConfigurationSerializable> type, String alias) {
		aliases.put(alias, type);
	}

	public static String getAlias(Class<?> type) {
		for (Map.Entry<String, Class<?>> entry : aliases.entrySet())
			if (entry.getValue() == type)
				return entry.getKey();
		return type.getName();
	}

	public static Object deserialize(Map<String, Object> map) {
		try {
			return aliases.get(map.get("==")).getConstructor(Map.class).newInstance(map);
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot make a " + map.get("=="), e);
		}
	}
}
