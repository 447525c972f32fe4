/*
 * Keeps the plugin-wide list of Loot entries in memory and works on it: loading from the loots
 * config, adding, finding by item, removing, filling a chest at random, and showing all entries in
 * a paged 54-slot menu. Entries are registered through addLoot, which skips one already in the
 * list, so createNewLoot and loadAllLoot both go through it. fill draws from the same list that
 * the menu pages through.
 */
package DalraTro.Loots;

import DalraTro.ConfigHandler;
import DalraTro.EnumHandler;
import DalraTro.Main;
import DalraTro.Util.ItemBuilder;
import DalraTro.Util.PaginatedArrayList;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Loots {
	
	private static List<Loot> loots = new ArrayList<>();
	
	public static List<Loot> getLoots() {
		return loots;
	}
	
	public static Loot getLoot(int no) {
		return loots.get(no);
	}
	
	public static void addLoot(Loot loot) {
		if(!loots.contains(loot)) {
			loots.add(loot);
		}
	}
	
	public static Loot findLoot(ItemStack it) {
		// The clone with amount 1 matches getItem(), which gives one unit, so a stack of any size
		// still finds its loot, and the caller's stack is left as it is.
		ItemStack item = it.clone();
		item.setAmount(1);
		for(Loot l : loots) {
			if(l.getItem().equals(item)) 
				return l;
		}
		return null;
	}
	
	public static boolean isEqual(ItemStack item1, ItemStack item2) {
		boolean m = (item1.hasItemMeta() == item2.hasItemMeta());
		boolean d = (item1.getItemMeta().hasDisplayName() == item2.getItemMeta().hasDisplayName());
		String display1 = item1.getItemMeta().getDisplayName();
		String display2 = item2.getItemMeta().getDisplayName();
		if(m && d && item1.getType() == item2.getType() && display1.equalsIgnoreCase(display2)) {
			return true;
		}
		return false;
	}
	
	public static void fill(Block block, int max) {
		Chest chest = (Chest) block.getState();
		Inventory inventory = chest.getBlockInventory();
		Random rand = new Random();
		int fitem = 1;
		// stops when no loot may go into a chest, or the chest is full
		for(boolean found = !hasLoots(false); !found && inventory.firstEmpty() != -1;) {
			// Picks a random slot among the first 27; a taken slot, an airdrop-only loot or a
			// failed roll each start another try without counting.
			int slot = rand.nextInt(27);
			
			if(inventory.getItem(slot) != null) {
				continue;
			}
			
			int s = rand.nextInt(getLoots().size());
			Loot l = getLoot(s);
			
			if(l.airdropsOnly()) {
				continue;
			}
			
			ItemStack it = l.loot();
			
			if(it == null || it.getType() == Material.AIR) {
				continue;
			}
			
			inventory.setItem(slot, it);

			// fitem counts placed stacks from 1, so with max 3 the third stack placed ends the
			// fill.
			if(fitem >= max) {
				found = !found;
				break;
			} else {
				fitem++;
			}
		}
		return;
	}
	
	// Whether some loot is airdrop-only, or some is not
	public static boolean hasLoots(boolean airdropsOnly) {
		for(Loot l : loots) {
			if(l.airdropsOnly() == airdropsOnly)
				return true;
		}
		return false;
	}
	
	public static void removeLoot(Loot loot) {
		if(loots.contains(loot)) {
			loots.remove(loot);
		}
		// The config entry is cleared even when the loot was not in the list.
		loot.remove();
	}
	
	public static Loot createNewLoot() {
		Loot loot = new Loot(generateUID());
		addLoot(loot);
		return loot;
	}
	
	private static String generateUID() {
		return String.valueOf(java.util.UUID.randomUUID());
	}
	
	public static void loadAllLoot() {
		long st = System.currentTimeMillis();
		FileConfiguration conf = ConfigHandler.getConfig(EnumHandler.cfg.LOOTS);
		if(conf.getString("Loots") == null) {
			Main.getMessanger().printMessage("Loot(s) have not setted up! please setup your loots");
			return;
		}
		int i = 0;
		// Each key under Loots is a uid; getValues(true) reads nested values too for the Loot map
		// constructor, which does not set uid, so it is set here.
		for(String s : conf.getConfigurationSection("Loots.").getKeys(false)) {
			Loot loot = new Loot(conf.getConfigurationSection("Loots." + s).getValues(true));
			loot.setUID(s);
			addLoot(loot);
			i++;
		}
		Main.getMessanger().printMessage("Loaded loots: " + i);
		// Elapsed milliseconds are divided by 1000.0, so the time is printed in seconds.
		Main.getMessanger().printMessage("Took " + ((System.currentTimeMillis() - st) / 1000.0) + " to load all loots!");
	}
	
	public static void openLootsGUI(Player p, int pa) {
		Inventory inv = Bukkit.createInventory(null, 54, ChatColor.GOLD + "Loots");
		p.playSound(p.getLocation(), Sound.ENTITY_BAT_TAKEOFF, 0.7f, 1.0f);
		// Pages hold 44 loots; the bottom row keeps slot 45 for the previous page, 49 for the page
		// info and 53 for the next page.
		PaginatedArrayList list = new PaginatedArrayList(loots, 44);
		list.gotoPage(pa);
		if(loots.size() > 0 && !loots.isEmpty()) {
			for(int i = 0; i < 45 && i < list.size(); i++) {
				Loot g = (Loot) list.get(i);
				if(g.getItem() == null) continue;
				ItemStack item = g.getItem();
				inv.setItem(i, item);
			}
		}
		if(list.isNextPageAvailable()) {
			inv.setItem(53, nextPage());
		}
		if(list.isPreviousPageAvailable()) {
			inv.setItem(45, previousPage());
		}
		inv.setItem(49, currentPage(pa));
		p.openInventory(inv);
	}
	
	private static ItemStack nextPage() {
		return new ItemBuilder(Material.PAPER).setName(ChatColor.AQUA + "Next page").toItemStack();
	}
	
	private static ItemStack previousPage() {
		return new ItemBuilder(Material.PAPER).setName(ChatColor.AQUA + "Previous page").toItemStack();
	}
	
	/**
	 * Returns the smallest page count i with 44 * i at least total: 90 loots give 3, since 88 is
	 * short, and 0 gives 0.
	 */
	public static int totalPage(int total) {
		int i = 0;
		while(total > (44*i)) {
			i++;
		}
		return i;
	}
	
	private static ItemStack currentPage(int id) {
		return new ItemBuilder(Material.PAPER).setName(ChatColor.AQUA + "Info").setLore("Page: " + id).toItemStack();
	}

}
