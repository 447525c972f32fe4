// Stand-in host: the server's console. Loads the plugin that plugin.yml names, enables it, then runs console lines until "stop".
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console implements CommandSender {
	public final Server server;
	private final World world;
	private final JavaPlugin plugin;

	public Console(File folder) throws ReflectiveOperationException {
		server = new Server(folder);
		world = server.getWorlds().get(0);
		Map<?, ?> description = new Yaml().load(Console.class.getClassLoader().getResourceAsStream("plugin.yml"));
		for (Object command : ((Map<?, ?>) description.get("commands")).keySet())
			server.commands.put((String) command, new PluginCommand());
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + description.get("name")));
		// Only onEnable is called here, while Bukkit first calls the plugin's onLoad.
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Console console = new Console(new File(args.length > 0 ? args[0] : "server"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				console.run(line);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		console.stop();
	}

	public void stop() {
		server.getPluginManager().disablePlugin(plugin);
	}

	@Override
	public void sendMessage(String message) {
		System.out.println(ChatColor.stripColor(message));
	}

	@Override
	public boolean hasPermission(String permission) {
		return true;
	}

	public void run(String line) {
		String[] w = line.trim().split(" +");
		if (line.startsWith("/")) {
			command(this, line.substring(1));
			return;
		}
		switch (w[0]) {
		case "join":
			Player joined = new Player(w[1], new Location(world, 0.5, 64, 0.5));
			server.players.put(joined.getUniqueId(), joined);
			fire(new PlayerJoinEvent(joined));
			return;
		case "quit":
			Player quitting = player(w[1]);
			fire(new PlayerQuitEvent(quitting));
			quitting.remove();
			server.players.remove(quitting.getUniqueId());
			return;
		case "op":
			player(w[1]).op = true;
			return;
		case "block":
			block(w, 1).setType(Material.valueOf(w[4]));
			return;
		case "tick":
			for (int i = Integer.parseInt(w[1]); i > 0; i--)
				server.tick();
			return;
		}
		Player p = player(w[0]);
		String rest = line.trim().substring(w[0].length()).trim();
		switch (w[1]) {
		case "tab":
			String[] words = line.substring(line.indexOf('/') + 1).split(" ", -1);
			p.print("tab: " + server.commands.get(words[0]).tabComplete(p, words[0], Arrays.copyOfRange(words, 1, words.length)));
			return;
		case "say":
			// chat is handled off the main thread, as on a server; the console waits for it
			AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(p, rest.substring(w[1].length()).trim());
			Thread async = new Thread(() -> fire(chat));
			async.start();
			try {
				async.join();
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			// Every online player gets "<name> message" here, while Bukkit formats the line with
			// the event's format and sends it only to the event's recipients.
			if (!chat.isCancelled())
				for (Player to : server.players.values())
					to.sendMessage("<" + p.getName() + "> " + chat.getMessage());
			return;
		case "move":
			Location to = new Location(world, d(w[2]), d(w[3]), d(w[4]), w.length > 5 ? (float) d(w[5]) : 0, 0);
			if (!fire(new PlayerMoveEvent(p, to)).isCancelled())
				p.teleport(to);
			return;
		case "hold":
			p.getInventory().setItem(0, item(w));
			return;
		case "cursor":
			p.cursor = item(w);
			return;
		case "click":
			int raw = Integer.parseInt(w[2]);
			Inventory top = p.open != null ? p.open : p.getInventory();
			boolean inTop = p.open == null || raw < top.getSize();
			fire(new InventoryClickEvent(p, inTop ? top : p.getInventory(), top, inTop ? raw : raw - top.getSize(), raw));
			return;
		case "close":
			p.closeInventory();
			return;
		case "use":
			Block used = block(w, 2);
			if (!fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, used)).isCancelled() && used.getType() == Material.CHEST)
				p.openInventory(((Chest) used.getState()).getBlockInventory());
			return;
		case "break":
			if (!fire(new BlockBreakEvent(p)).isCancelled())
				block(w, 2).setType(Material.AIR);
			return;
		case "place":
			// The block is set only after the event passes here, while Bukkit fires
			// BlockPlaceEvent with the block already placed and undoes it if the event is
			// cancelled.
			if (!fire(new BlockPlaceEvent(p)).isCancelled())
				block(w, 2).setType(Material.valueOf(w[5]));
			return;
		case "hit":
			fire(new EntityDamageByEntityEvent(p, player(w[2]), w.length > 3 ? DamageCause.valueOf(w[3]) : DamageCause.ENTITY_ATTACK, 1));
			return;
		case "hurt":
			fire(new EntityDamageEvent(p, DamageCause.valueOf(w[2]), 1));
			return;
		case "heal":
			fire(new EntityRegainHealthEvent(p, 1, EntityRegainHealthEvent.RegainReason.valueOf(w[2])));
			return;
		case "food":
			FoodLevelChangeEvent food = fire(new FoodLevelChangeEvent(p, Integer.parseInt(w[2])));
			if (!food.isCancelled())
				p.setFoodLevel(food.getFoodLevel());
			return;
		case "swap":
			fire(new PlayerSwapHandItemsEvent(p));
			return;
		case "pickup":
			if (!fire(new PlayerPickupItemEvent(p)).isCancelled())
				p.getInventory().addItem(new ItemStack(Material.valueOf(w[2])));
			return;
		case "die":
			p.killer = w.length > 2 ? player(w[2]) : null;
			List<ItemStack> drops = new ArrayList<>();
			for (ItemStack item : p.getInventory().getContents())
				if (item != null)
					drops.add(item);
			// The drops are only handed to the event here, while Bukkit drops them in the world
			// and clears the inventory unless it is kept.
			PlayerDeathEvent death = fire(new PlayerDeathEvent(p, drops, p.getName() + " died"));
			if (death.getDeathMessage() != null)
				server.broadcastMessage(death.getDeathMessage());
			return;
		case "show":
			show(p);
			return;
		default:
			if (w[1].startsWith("/") && !fire(new PlayerCommandPreprocessEvent(p, rest)).isCancelled())
				command(p, rest.substring(1));
		}
	}

	private void command(CommandSender sender, String text) {
		String[] words = text.trim().split(" +");
		PluginCommand command = server.commands.get(words[0]);
		if (command == null)
			sender.sendMessage("Unknown command.");
		else
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	private <T extends Event> T fire(T event) {
		server.getPluginManager().callEvent(event);
		// Each fired event is logged with its cancelled state, which a real server does not print.
		System.out.println(event.getClass().getSimpleName() + (event.isCancelled() ? " cancelled" : " not cancelled"));
		return event;
	}

	private Player player(String name) {
		return server.players.get(Player.offlineId(name));
	}

	private Block block(String[] w, int from) {
		return world.getBlockAt(new Location(world, d(w[from]), d(w[from + 1]), d(w[from + 2])));
	}

	private static double d(String number) {
		return Double.parseDouble(number);
	}

	// MATERIAL [DISPLAY NAME], the name with '&' colour codes
	private static ItemStack item(String[] w) {
		ItemStack item = new ItemStack(Material.valueOf(w[2]));
		if (w.length > 3) {
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', String.join(" ", Arrays.copyOfRange(w, 3, w.length))));
			item.setItemMeta(meta);
		}
		return item;
	}

	private void show(Player p) {
		Location l = p.getLocation();
		p.print(String.format("at %.1f %.1f %.1f, %s, health %.1f, food %d", l.getX(), l.getY(), l.getZ(), p.getGameMode(), p.health, p.food));
		p.print("inventory:" + items(p.getInventory()));
		if (p.open != null)
			p.print("open " + p.open.getTitle() + ":" + items(p.open));
		if (p.scoreboard != null)
			for (String line : p.scoreboard.sidebar())
				p.print("sidebar " + line);
		for (BossBar bar : server.bossBars)
			if (bar.visible && bar.players.contains(p))
				p.print(String.format("bar %s (%.2f)", bar.title, bar.progress));
		p.print("last title: " + p.title + ", action bar: " + p.actionBar);
	}

	private static String items(Inventory inventory) {
		StringBuilder items = new StringBuilder();
		for (int i = 0; i < inventory.getSize(); i++)
			if (inventory.getItem(i) != null)
				items.append(" ").append(i).append(" ").append(inventory.getItem(i)).append(";");
		return items.toString();
	}
}
