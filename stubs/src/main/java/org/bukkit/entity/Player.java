// Stand-in for a player: what it holds and sees; what it receives is printed with its name.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

public class Player extends HumanEntity implements CommandSender {
	public boolean op;
	public ItemStack cursor;
	public Inventory open;
	public Player killer;
	public Scoreboard scoreboard;
	public String title, actionBar;
	public double health = 20;
	public int food = 20;
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	private GameMode gameMode = GameMode.SURVIVAL;

	public Player(String name, Location location) {
		super(location, offlineId(name));
		this.name = name;
	}

	// A player's id from its name, the same at each connection, as on a server in offline mode
	public static UUID offlineId(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	// A line on the console for what this player receives
	public void print(String text) {
		System.out.println("[" + name + "] " + ChatColor.stripColor(text));
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	@Override
	public boolean hasPermission(String permission) {
		return op;
	}

	@Override
	public void sendMessage(String message) {
		print(message);
	}

	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		// A null subtitle throws here, while Bukkit accepts null for either line.
		this.title = title + (subtitle.isEmpty() ? "" : " / " + subtitle);
		print("title: " + this.title);
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {
		public void sendMessage(ChatMessageType type, BaseComponent... components) {
			actionBar = BaseComponent.toLegacyText(components);
			print("action bar: " + actionBar);
		}
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void updateInventory() {
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	/**
	 * Any value is stored, while Bukkit throws IllegalArgumentException for health below 0 or
	 * above the maximum.
	 */
	public void setHealth(double health) {
		this.health = health;
	}

	public void setFoodLevel(int food) {
		this.food = food;
	}

	/**
	 * This is ignored here, while Bukkit keeps the fall distance.
	 */
	public void setFallDistance(float distance) {
	}

	public void setFireTicks(int ticks) {
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects.values());
	}

	public void addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	// As on a server, whose InventoryOpenEvent may not be fired off its main thread
	public void openInventory(Inventory inventory) {
		if (!Bukkit.isPrimaryThread())
			throw new IllegalStateException("InventoryOpenEvent cannot be triggered asynchronously from another thread.");
		closeInventory();
		open = inventory;
	}

	public void closeInventory() {
		if (open != null)
			Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(this));
		open = null;
	}

	// Sounds are not played here
	public void playSound(Location location, Sound sound, float volume, float pitch) {
	}

	public Player getKiller() {
		return killer;
	}
}
