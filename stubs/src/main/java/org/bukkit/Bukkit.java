// Stand-in for Bukkit's static entry point: hands each call on to the one stand-in server.
package org.bukkit;

import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
	private static Server server;

	static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static Server getServer() {
		return server;
	}

	public static Logger getLogger() {
		return server.logger;
	}

	public static Player getPlayer(UUID id) {
		return server.players.get(id);
	}

	public static boolean isPrimaryThread() {
		return server.isPrimaryThread();
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static ScoreboardManager getScoreboardManager() {
		return server.scoreboards;
	}

	/**
	 * The holder is dropped and the type is always CHEST, unlike Bukkit, whose inventory gives the
	 * holder back.
	 */
	public static Inventory createInventory(Object holder, int size, String title) {
		return new Inventory(InventoryType.CHEST, size, title);
	}
}
