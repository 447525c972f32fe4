/*
 * Keeps one shared Arena in a static field and sends every join, leave and membership check
 * through it, checking membership by player UUID. It also builds the chest item that opens a
 * player's inventory.
 */
package DalraTro.Arena;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Arenas {

	private static Arena arena = null;
	
	public static Arena getArena(){
		return arena;
	}

	public static ItemStack inventoryOpener() {
		final ItemStack item = new ItemStack(Material.CHEST, 1);
		final ItemMeta imeta = item.getItemMeta();
		imeta.setDisplayName(ChatColor.GOLD + "Inventory");
		// The lore is two lines, one per list entry.
		imeta.setLore(Arrays.asList(ChatColor.AQUA + "Right click this", ChatColor.AQUA + "To open your inventory!"));
		item.setItemMeta(imeta);
		return item;
	}

	public static boolean isInArena(Player player) {
		// Needs an arena set through setArena or createArena first.
		return arena.getPlayers().contains(player.getUniqueId());
	}

	public static void leftArena(Player player) {
		// Only calls leave for current members, and join only for non-members.
		if (isInArena(player))
			arena.leave(player);
	}

	public static void joinArena(Player player) {
		if (!isInArena(player))
			arena.join(player);
	}

	public static void setArena(Arena arena) {
		Arenas.arena = arena;
	}

	public static Arena getArena(Player player) {
		if (isInArena(player))
			return arena;
		return null;
	}

	/**
	 * Runs the three setup steps in order on a new Arena before it replaces the shared one.
	 */
	public static void createArena() {
		final Arena arena = new Arena();
		arena.defaultArena();
		arena.setupArena();
		arena.setupScore();
		setArena(arena);
	}
}
