/*
 * Keeps one arena player's match state and stored kill and death totals, keyed by UUID, and looks
 * up the online Player again on each use. The constructor loads the player's YAML file and stores
 * 0 for missing totals. On joining, setupBank saves and clears inventory, armor and location,
 * setupScoreboard builds a sidebar from one team per line, displayScoreboard then colours the
 * player and the others, and setupBar adds the coordinate and timer boss bars. restoreData undoes
 * these steps, and setNewStat adds the match counts to the saved totals.
 */
package DalraTro.Arena;

import DalraTro.ConfigHandler;
import DalraTro.EnumHandler.DataType;
import DalraTro.EnumHandler.PlayerData;
import DalraTro.Main;
import DalraTro.Util.LocationUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class PlayerHandler
{
	private BossBar navigation;
	private BossBar timer;
	private UUID uuid;
	private Main plugin;
	private File file = null;
	private FileConfiguration config = null;
	private ItemStack[] invent;
	private ItemStack[] armor;
	private Location prevLoc;
	/**
	 * Counts for the current match only: setupBank sets them to 0 and setNewStat adds them to the
	 * stored totals.
	 */
	public int KILL, DEATH;
	public Scoreboard scoreboard;
	public Objective objective;
	public String title;
	/**
	 * Maps each sidebar score to its raw template line, before placeholders are replaced, so
	 * updateBoard can render it again.
	 */
	public Map<Integer, String> entry = new HashMap<>();
	
	public PlayerHandler(Player p)
	{
		this.uuid = p.getUniqueId();
		this.plugin = Main.getInstance();
		// checkConfig must come first because checkIsSet reads the loaded config.
		this.checkConfig();
		this.checkIsSet();
	}
	
	// Color code used as the hidden, unique entry of a sidebar line
	public String getColorCodes(int i)
	{
		// Scores 10 to 16 map to fixed letters, and any other score becomes the section sign
		// followed by its decimal digits.
		switch(i)
		{
			case 10: return "§a";
			case 11: return "§b";
			case 12: return "§c";
			case 13: return "§d";
			case 14: return "§f";
			case 15: return "§l";
			case 16: return "§i";
			default: return "§" + i;
		}
	}
	
	public void displayScoreboard()
	{
		// registerNewTeam fails when the name is taken, so this can run once per scoreboard made
		// by setupScoreboard, which must run first.
		Team friends = scoreboard.registerNewTeam("friends");
		Team ennemies = scoreboard.registerNewTeam("ennemies");
		friends.setPrefix(ChatColor.GREEN + "");
		ennemies.setPrefix(ChatColor.RED + "");
		friends.setSuffix(ChatColor.RESET + "");
		ennemies.setSuffix(ChatColor.RESET + "");
		friends.addEntry(this.getPlayer().getName());
		for(UUID uid : Arenas.getArena(this.getPlayer()).getPlayers())
		{
			if(Bukkit.getPlayer(uid) != null && !uid.equals(this.uuid))
			{
				ennemies.addEntry(Bukkit.getPlayer(uid).getName());
			}
		}
		// Only this player is in friends and the other online arena players are in ennemies, so on
		// this scoreboard the other players' name tags are hidden.
		friends.setOption(Team.Option.NAME_TAG_VISIBILITY, Team.OptionStatus.FOR_OWN_TEAM);
		ennemies.setOption(Team.Option.NAME_TAG_VISIBILITY, Team.OptionStatus.FOR_OWN_TEAM);
		this.getPlayer().setScoreboard(this.scoreboard);
	}
	
	public void updateBoard(Arena arena)
	{
		// Lines are rendered again from the stored templates, so placeholders take the current
		// arena and player values, and the title is cut to 32 characters.
		String title = arena.replaceWithArena(this.title);
		this.objective.setDisplayName(title.length() > 32 ? title.substring(0, 32) : title);
		for(int i : this.entry.keySet())
		{
			Team t = this.scoreboard.getTeam("_" + i);
			String newString = entry.get(i);
			if(newString != "")
			{
				newString = arena.replaceWithArena(arena.replaceWithPlayer(newString, this.getPlayer()));
				String pre = this.getFirstSplit(newString);
				// The suffix goes on from character 16 and starts with the prefix's last colour,
				// so the colour carries over the split. It is cut to 16 again, so a 40-character
				// line with a two-character colour keeps characters 0 to 15 as prefix and 16 to 29
				// in the suffix.
				String suf = this.getFirstSplit(ChatColor.getLastColors(pre) + this.getSecondSplit(newString));
				t.setPrefix(pre);
				t.setSuffix(suf);
			}
		}
	}
	
	private String getFirstSplit(String s)
	{
		return s.length() > 16 ? s.substring(0, 16) : s;
	}
	
	private String getSecondSplit(String s)
	{
		if(s.length() > 32)
		{
			s = s.substring(0, 32);
		}
		return s.length() > 16 ? s.substring(16) : "";
	}
	
	public void setupScoreboard(Arena arena)
	{
		this.scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
		this.scoreboard.registerNewObjective("board", "dummy").setDisplaySlot(DisplaySlot.SIDEBAR);
		this.objective = this.scoreboard.getObjective(DisplaySlot.SIDEBAR);
		this.title = arena.getStringData(DataType.SCOREBOARD_TITLE);
		String title = arena.replaceWithArena(this.title);
		this.objective.setDisplayName(title.length() > 32 ? title.substring(0, 32) : title);
		List<String> sList = arena.getStringList(DataType.SCOREBOARD_MESSAGE);
		// Scores count down from the list size, so the first configured line is on top: three
		// lines give teams _3, _2 and _1 with scores 3, 2 and 1.
		int i = sList.size();
		for(String str : sList)
		{
			this.scoreboard.registerNewTeam("_" + i);
			Team t = this.scoreboard.getTeam("_" + i);
			// The score below is set on this same colour-code entry, so the line shows only the
			// team's prefix and suffix.
			t.addEntry(this.getColorCodes(i));
			if(str.equalsIgnoreCase(""))
			{
				this.entry.put(i, "");
				t.setSuffix(ChatColor.WHITE.toString());
			}
			else
			{
				String newString = str;
				this.entry.put(i, newString);
				newString = arena.replaceWithArena(arena.replaceWithPlayer(newString, this.getPlayer()));
				String pre = this.getFirstSplit(newString);
				String suf = this.getFirstSplit(ChatColor.getLastColors(pre) + this.getSecondSplit(newString));
				t.setPrefix(pre);
				t.setSuffix(suf);
			}
			this.objective.getScore(this.getColorCodes(i)).setScore(i);
			i--;
		}
	}
	
	public void setupBar()
	{
		// Both bars must exist before resetTimerBar, updateNavigation or removeBar are called.
		this.navigation = plugin.getServer().createBossBar("", BarColor.WHITE, BarStyle.SEGMENTED_6);
		this.timer = plugin.getServer().createBossBar("", BarColor.YELLOW, BarStyle.SOLID);
		Player p = Bukkit.getPlayer(this.uuid);
		this.resetTimerBar();
		this.updateNavigation();
		this.navigation.setVisible(true);
		this.timer.setVisible(true);
		this.navigation.addPlayer(p);
		this.timer.addPlayer(p);
		this.navigation.setProgress(0);
	}
	
	public void resetTimerBar()
	{
		this.timer.setProgress(0);
	}

	public void updateBarPro(double prog)
	{
		this.timer.setProgress(prog);
	}
	
	public void removeBar()
	{
		this.navigation.setVisible(false);
		this.navigation.removeAll();
		this.timer.setVisible(false);
		this.timer.removeAll();
	}
	
	public void updateTimer(String title)
	{
		this.timer.setTitle(title);
	}
	
	public void updateNavigation()
	{
		this.navigation.setTitle(LocationUtils.getCoordinate(this.getPlayer()));
	}
	
	public ItemStack[] invent()
	{
		return invent;
	}
	
	public ItemStack[] armor()
	{
		return armor;
	}
	
	public Location prevLoc()
	{
		return prevLoc;
	}
	
	
	public void setupBank()
	{
		Player p = this.getPlayer();
		// restoreData puts these snapshots back, so setupBank has to run before it.
		this.invent = p.getInventory().getContents();
		this.armor = p.getInventory().getArmorContents();
		this.prevLoc = p.getLocation();
		this.KILL = 0;
		this.DEATH = 0;
		p.getInventory().clear();
		p.getInventory().setArmorContents(null);
		p.updateInventory();
		p.setHealth(20);
		p.setFoodLevel(20);
		p.setGameMode(GameMode.SURVIVAL);
	}
	
	public void restoreData()
	{
		Player p = this.getPlayer();
		p.getInventory().setContents(invent);
		p.getInventory().setArmorContents(armor);
		p.teleport(prevLoc);
		p.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
		for(PotionEffect potion : p.getActivePotionEffects())
		{
			p.removePotionEffect(potion.getType());
		}
		p.setGameMode(GameMode.SURVIVAL);
		if(this.navigation != null && this.timer != null)
		{
			this.removeBar();
		}
		// Sidebar teams are named after the scores in entry. Afterwards the scoreboard fields are
		// null, so setupScoreboard must run again before updateBoard.
		for(int i : this.entry.keySet())
		{
			this.scoreboard.getTeam("_" + i).unregister();
		}
		this.objective = null;
		this.title = null;
		this.entry.clear();
		this.scoreboard = null;
	}
	
	public Player getPlayer()
	{
		return Bukkit.getPlayer(this.uuid);
	}
	
	
	public void checkConfig()
	{
		// Stats live in a YAML file named after the UUID, in the Player folder under the plugin's
		// data folder.
		file = new File(this.plugin.getDataFolder() + "/Player", this.uuid + ".yml");
		ConfigHandler.checkIsSet(this.file);
		
		this.config = YamlConfiguration.loadConfiguration(file);
		try {
			this.config.load(file);
		} 
		catch (FileNotFoundException e) 
		{
			// Other load errors are only printed, and the config keeps what loadConfiguration
			// read.
			ConfigHandler.checkIsSet(this.file);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}
	
	public UUID getUUID()
	{
		return this.uuid;
	}
	
	public int getKill()
	{
		// The constructor's checkIsSet stores 0 when the value is absent, and the stored value is
		// cast straight to int.
		return (int) this.getObjectData(PlayerData.KILL);
	}
	
	public int getDeath()
	{
		return (int) this.getObjectData(PlayerData.DEATH);
	}
	
	private void checkIsSet()
	{
		// Only KILL and DEATH get a default of 0.
		for(PlayerData dat : PlayerData.values())
		{
			switch(dat)
			{
				case KILL:
					if(this.getObjectData(dat) == null)
					{
						this.setObjectData(dat, 0);
					}
					break;
				case DEATH:
					if(this.getObjectData(dat) == null)
					{
						this.setObjectData(dat, 0);
					}
					break;
				default:
					break;
			}
		}
	}
	
	public Object getObjectData(PlayerData dat)
	{
		// The key is the enum name, lowercased and passed through ConfigHandler.capitalizer, so
		// the getter and setter use the same path.
		String in = dat.toString().toLowerCase();
		String path = ConfigHandler.capitalizer(in);
		return this.config.get(path);
	}
	
	public void setObjectData(PlayerData dat, Object input)
	{
		String in = dat.toString().toLowerCase();
		String path = ConfigHandler.capitalizer(in);
		this.config.set(path, input);
		// Each set writes the file at once, so setNewStat saves twice.
		ConfigHandler.saveConfig(this.config, this.file);
	}
	
	public void setNewStat()
	{
		// For example, 5 saved kills plus a KILL of 2 stores 7. Calling this again before
		// setupBank resets the counters adds them twice.
		this.setObjectData(PlayerData.KILL, getKill() + KILL);
		this.setObjectData(PlayerData.DEATH, getDeath() + DEATH);
	}
}
