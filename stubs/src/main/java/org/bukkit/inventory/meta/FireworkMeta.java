// Stand-in for a firework's meta: the effects added to it.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

public class FireworkMeta extends ItemMeta {
	private final List<FireworkEffect> effects = new ArrayList<>();

	public void addEffect(FireworkEffect effect) {
		effects.add(effect);
	}
}
