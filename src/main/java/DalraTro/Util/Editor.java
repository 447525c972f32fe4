/*
 * Drives in-game editing of arena values and message strings through a menu and chat.
 * openArenaEditor marks the player as an arena editor and lists the min and max player values; a
 * click in that menu records which value is being edited and closes it, and the next chat line is
 * handed to the server thread, which parses it, saves the arena config, rebuilds the arena and
 * reopens the menu. Message edits follow the same chat path, keyed by messageEdits instead. The
 * three static collections are the state shared between these events, and a player counts as in
 * edit only while both arena collections hold them.
 */
package DalraTro.Util;

import DalraTro.Arena.Arena;
import DalraTro.Arena.Arenas;
import DalraTro.ConfigHandler;
import DalraTro.EnumHandler;
import DalraTro.Main;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Editor implements Listener {
	
	// the chat thread reads and changes these too
	private static Map<UUID, EnumHandler.Messages> messageEdits = new ConcurrentHashMap<>();
	
	private static Set<UUID> arenaEditors = ConcurrentHashMap.newKeySet();
	private static Map<UUID, EnumHandler.DataType> dataEdits = new ConcurrentHashMap<>();
	
	public static boolean isInEdit(Player p) {
		if(arenaEditors.contains(p.getUniqueId()) && dataEdits.containsKey(p.getUniqueId()))
			return true;
		return false;
	}
	
	public static EnumHandler.DataType getArEdit(Player p) {
		if(!isInEdit(p)) return null;
		return dataEdits.get(p.getUniqueId());
	}
	
	/**
	 * Starts a message edit only if none is pending for the player; false means one is already
	 * waiting for a chat line.
	 */
	public static boolean editMessage(Player p, EnumHandler.Messages msg) {
		if(!messageEdits.containsKey(p.getUniqueId())) {
			messageEdits.put(p.getUniqueId(), msg);
			return true;
		}
		return false;
	}
	
	public static void editMessage(EnumHandler.Messages msg, String input) {
		Main.getMessanger().editMessage(msg, input);
	}	
	
	public static void editArena(Player p, Object input) {
		Arena arena = Arenas.getArena();
		EnumHandler.DataType data = dataEdits.get(p.getUniqueId());
		try {
			editArena(arena, data, input);
			// Input that is not a number throws before the save, so nothing is written or rebuilt;
			// an unsupported type still saves and reports done.
			ConfigHandler.saveConfig(EnumHandler.cfg.ARENA, true);
			arena.setupArena();
			p.sendMessage(ChatColor.GOLD + "Done changing value!");
		} catch (NumberFormatException e) {
			p.sendMessage(ChatColor.RED + "The value must be a whole number!");
		}
		// The menu is reopened and the pending edit dropped whether or not the value was accepted.
		openArenaEditor(p, arena);
		dataEdits.remove(p.getUniqueId());
	}
	
	public static void editArena(Arena arena, EnumHandler.DataType data, Object input) {
		switch (data) {
		case MAX_PLAYERS:
			// The input is the raw chat text, and IntegerUtils.resolve throws
			// NumberFormatException on anything that is not a whole number.
			arena.setIntData(data, IntegerUtils.resolve((String) input));
			break;
		case MIN_PLAYERS:
			arena.setIntData(data, IntegerUtils.resolve((String) input));
			break;
		default:
			System.out.println("Cannot edit this value!");
			break;
		}
	}
	
	public static void openArenaEditor(Player p, Arena arena) {
		Inventory ainv = Bukkit.createInventory(null, 18, ChatColor.GREEN + "Arena Editor");
		
		ItemBuilder icon = new ItemBuilder(Material.PAPER);
		
		int i = 0;

		for(EnumHandler.DataType dat : EnumHandler.DataType.values()) {

			icon = icon.setName(ChatColor.YELLOW + ConfigHandler.capitalizer(dat.toString()));
			
			// Only these two types get an icon, so the slots fill from 0 without gaps.
			if(dat == EnumHandler.DataType.MIN_PLAYERS || dat == EnumHandler.DataType.MAX_PLAYERS) {
				icon = icon.setMaterial(Material.PAPER)
				.setLore(ChatColor.AQUA + "Click here to edit the value", ChatColor.GRAY + "Current value: " + arena.getIntData(dat));
				
				ainv.setItem(i, icon.toItemStack());
				i++;
			}
			
		}

		arenaEditors.add(p.getUniqueId());
		p.openInventory(ainv);
	}
	
	@EventHandler
	public static void onValueEdit(InventoryClickEvent e) {
		if(arenaEditors.contains(e.getWhoClicked().getUniqueId())) {
			if(!e.getInventory().getName().equalsIgnoreCase(ChatColor.GREEN + "Arena Editor")) return;
			// getSlot equals getRawSlot for clicks in the top menu, so clicks in the player's own
			// inventory and on empty slots pass through uncancelled.
			if(e.getSlot() == e.getRawSlot() && e.getCurrentItem() != null && e.getCurrentItem().getType() != Material.AIR) {
				e.setCancelled(true);
			} else {
				return;
			}
			ItemStack c = e.getCurrentItem();
			String name = ChatColor.stripColor(c.getItemMeta().getDisplayName());
			EnumHandler.DataType dt = EnumHandler.DataType.match(name);
			Player p = (Player) e.getWhoClicked();
			// The edit is recorded before the menu closes, so onClose sees it and keeps the player
			// registered.
			dataEdits.put(p.getUniqueId(), dt);
			p.closeInventory();
			p.sendMessage(ChatColor.AQUA + "Please type the new value!");
		}
	}
	
	/**
	 * Keeps the player registered as an arena editor while a value is still in edit,
	 * so the editor state is not cleared before the value is sent.
	 */
	@EventHandler
	public static void onClose(InventoryCloseEvent e) {
		if(arenaEditors.contains(e.getPlayer().getUniqueId()) && !dataEdits.containsKey(e.getPlayer().getUniqueId())) {
			arenaEditors.remove(e.getPlayer().getUniqueId());
		}
	}
	
	@EventHandler
	public static void onValueTyped(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		if(messageEdits.containsKey(p.getUniqueId())) {
			String str = e.getMessage();
			EnumHandler.Messages msg = messageEdits.get(p.getUniqueId());
			// files, the arena and inventories are changed on the server's thread, not on the chat's
			Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> editMessage(msg, str), 0);
			p.sendMessage(ChatColor.GOLD + "Done changing message string!");
			// The entry is removed right away so the following line is normal chat again, while
			// the edit itself runs on the next tick.
			messageEdits.remove(p.getUniqueId());
			e.setCancelled(true);
		} else if(dataEdits.containsKey(p.getUniqueId())) {
			String str = e.getMessage();
			Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), () -> {
				// a second line sent before this tick finds the edit done
				if(dataEdits.containsKey(p.getUniqueId()))
					editArena(p, str);
			}, 0);
			e.setCancelled(true);
		}
	}

}
