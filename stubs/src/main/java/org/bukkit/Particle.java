// Stand-in for the particles that the plugin uses.
package org.bukkit;

public enum Particle {
	SMOKE_NORMAL, SPELL_WITCH
}
