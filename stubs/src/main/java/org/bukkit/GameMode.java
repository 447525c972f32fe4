// Stand-in for the game modes that the plugin uses.
package org.bukkit;

public enum GameMode {
	SURVIVAL, SPECTATOR
}
