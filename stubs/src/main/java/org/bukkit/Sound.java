// Stand-in for the sounds that the plugin uses.
package org.bukkit;

public enum Sound {
	ENTITY_BAT_TAKEOFF
}
