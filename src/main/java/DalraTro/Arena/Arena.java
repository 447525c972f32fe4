/*
 * Runs one arena game on a single world. Settings come from the ARENA config, under "Arena." plus
 * the capitalised DataType name. The object also keeps the players, the timer, the border, the
 * drops and the red zone of the game under way. setupArena loads the settings, and setupScore
 * resets the per-game state from the loaded center. join starts the countdown once minP players
 * are in. When a STARTING timer finishes, onFinish calls countdownEnd, which creates the Border,
 * switches to RUNNING with a world border and spawns everyone gliding on elytras. onTick then
 * paces drops and red zones, and stop tears everything down and returns to STOPPED.
 */
package DalraTro.Arena;

import static DalraTro.ConfigHandler.capitalizer;
import static DalraTro.ConfigHandler.getConfig;
import static DalraTro.Main.getMessanger;
import static DalraTro.Main.getInstance;

import DalraTro.ConfigHandler;
import DalraTro.Drops.DropsHandler;
import DalraTro.EnumHandler.DataType;
import DalraTro.EnumHandler.GamePhase;
import DalraTro.EnumHandler.GameState;
import DalraTro.EnumHandler.Messages;
import DalraTro.EnumHandler.Tag;
import DalraTro.EnumHandler.cfg;
import DalraTro.Main;
import DalraTro.Messanger.Message;
import DalraTro.Util.ActionBar.ActionBar;
import DalraTro.Util.IntegerUtils;
import DalraTro.Util.LocationUtils;
import DalraTro.Util.TitleBar.TitleAPI;

import com.google.common.collect.ObjectArrays;
import com.shampaggon.crackshot.CSUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Arena {

	// Arena Info
	public Location center;
	/**
	 * xC/zC is the current safe-zone center and xN/zN the next one picked by randomCenter(int).
	 * xLimit/zLimit stay pinned at the arena center and bound every picked point to within
	 * startS/2 on each axis.
	 */
	public double xC, zC, xN, zN, xLimit, zLimit;
	public World world;
	/**
	 * One PlayerHandler per joined player, keyed by UUID; its key set is what getPlayers and all
	 * the send methods iterate.
	 */
	public Map<UUID, PlayerHandler> players = new HashMap<>();
	public List<UUID> spectators = new ArrayList<>();
	/**
	 * Maps a player count to a countdown value, read from "players:counter" entries; with the
	 * defaults, 10 players maps to 120.
	 */
	public Map<Integer, Integer> countdown = new HashMap<> ();
	/**
	 * Counter values at which announce sends the COUNTDOWN message.
	 */
	public List<String> count_announce = new ArrayList<> ();
	/**
	 * Value of the first countdown entry. It seeds the STARTING timer, and checkCountdown skips
	 * any entry with this value.
	 */
	public int f_countdown = 0;
	private int minP, maxP;
	/**
	 * startS is the starting world border size; it also sets the spawn square and the startS/2
	 * limit on picked centers.
	 */
	public int startS, firstS, secondS, thirdS, fourthS, fifthS, finalS, 
				shrinkTime, shrinkDelay;
	/**
	 * Passed to the world border as its damage amount when the game switches to RUNNING.
	 */
	public double shrinkDamage;
	/**
	 * alive is set to the player count when the countdown ends and drops by one per leave during
	 * RUNNING; drops_interval is the number of onTick calls between drops.
	 */
	public int alive, drops_interval;
	/**
	 * Index to border size, in the order of the SHRINKS list; getShrinksSize(-1) returns startS
	 * instead.
	 */
	public Map<Integer, Integer> shrinks = new HashMap<> ();
	public GameState status;
	public GamePhase phase;
	public TimerHandler timer;
	public Border border;
	public boolean canEnd;

	// Drops
	public DropsHandler drops;
	/**
	 * Counts onTick calls while no drop is active; it restarts at 0 when a drop finishes.
	 */
	public int lootTimer;
	/**
	 * Chest blocks whose inventories stop empties.
	 */
	public List<Block> looted = new ArrayList<> ();
	/**
	 * Chests made by addPlayerLoot; stop empties them and turns them to air.
	 */
	public List<Block> player_loot = new ArrayList<> ();
	/**
	 * flying counts players still gliding after spawn. While it is above 0, onTick starts no drops
	 * or red zones and the bar shows the waiting message.
	 */
	public int drops_max, loots_max, drops_last, flying;
	
	// RedZone
	public RedZone rz;
	/**
	 * rzTimer counts onTick calls while no red zone exists and starts one when it equals
	 * rz_interval.
	 */
	public int rz_interval, rz_area, rz_last, rzTimer;
	
	/**
	 * Reads a weapon's custom death message from the CrackShot configuration in killMessages.
	 */
	CSUtility cs = new CSUtility();

	// Setup the arena score
	public void setupScore() {

		// Clears every per-game object and counter. It needs center to be set first and is called
		// at the end of stop and from setCenter.
		this.border = null;
		this.timer = null;
		this.drops = null;
		this.rz = null;
		this.lootTimer = 0;
		this.alive = 0;
		this.flying = 0;
		this.status = GameState.STOPPED;
		this.phase = GamePhase.NONE;
		this.world = this.center.getWorld();
		this.xC = this.center.getX();
		this.zC = this.center.getZ();
		// The limits take the arena center once here; xC/zC move as the border shrinks, but the
		// limits do not.
		this.xLimit = xC;
		this.zLimit = zC;
		this.xN = xC;
		this.zN = zC;
		// Drops any size or center left on the world border by the last game.
		world.getWorldBorder().reset();
	}

	// Get player settings
	public int getMinPlayers() {
		return this.minP;
	}

	public int getMaxPlayers() {
		return this.maxP;
	}

	// Get alive players
	public int getAlive() {
		return this.alive;
	}

	public GameState getStatus() {
		return this.status;
	}

	// Setup the arena
	public void setupArena() {

		// Setup the arena; a countdown or game under way keeps its state
		if(this.status == null)
			this.status = GameState.STOPPED;
		// Missing keys read as 0 through getInt, so a fresh config leaves every interval and size
		// at zero.
		this.rz_area = getIntData(DataType.RED_ZONE_SIZE);
		this.rz_interval = getIntData(DataType.RED_ZONE_INTERVAL);
		this.rz_last = getIntData(DataType.RED_ZONE_LAST);
		// Expects "x;y;z;pitch;yaw;world". The world is null if no loaded world has that name.
		this.center = decodeLocation(getStringData(DataType.CENTER));
		this.drops_interval = getIntData(DataType.DROPS_INTERVAL);
		this.drops_max = getIntData(DataType.DROPS_MAX_ITEM);
		this.loots_max = getIntData(DataType.LOOTS_MAX_ITEM);
		this.drops_last = getIntData(DataType.DROPS_LAST);
		this.minP = getIntData(DataType.MIN_PLAYERS);
		this.maxP = getIntData(DataType.MAX_PLAYERS);
		this.startS = getIntData(DataType.START_SIZE);
		
		// Each SHRINKS entry becomes a size under its list index, so the first entry is shrink 0.
		if(getStringList(DataType.SHRINKS).size() > 0) {
			List<String> list = getStringList(DataType.SHRINKS);
			for(int i = 0; i < list.size(); i++) {
				shrinks.put(i, IntegerUtils.resolve(list.get(i)));
			}
		} else {
			// Disabling the plugin does not return early; the rest of setupArena still runs.
			System.out.println("Shrinks must be setted up at least 1.");
			Main.getInstance().getServer().getPluginManager().disablePlugin(Main.getInstance());
		}
		
		if(getStringList(DataType.COUNTDOWN).size() > 0) {
			List<String> list = getStringList(DataType.COUNTDOWN);
			for(int i = 0; i < list.size(); i++) {
				// An entry such as "2:240" maps 2 players to 240, and the first entry also sets
				// f_countdown, here to 240. An entry without a colon or with non-numeric parts
				// throws.
				String[] ss = list.get(i).split(":");
				this.countdown.put(Integer.valueOf(ss[0]), Integer.valueOf(ss[1]));
				
				// First countdown
				if(i == 0) {
					f_countdown = Integer.parseInt(ss[1]);
				}
			}
		}
		
		// The list is only replaced when the config has entries, so an empty config list keeps the
		// current one.
		if(getStringList(DataType.COUNTDOWN_ANNOUNCE).size() > 0) {
			this.count_announce = getStringList(DataType.COUNTDOWN_ANNOUNCE);
		}

		// Shrinking
		this.shrinkDamage = getDoubleData (DataType.SHRINK_DAMAGE);
		this.shrinkDelay = getIntData(DataType.SHRINK_DELAY);
		this.shrinkTime = getIntData(DataType.SHRINK_TIME);
		
	}

	// Setup the arena in FILE
	public void defaultArena() {
		
		// Center
		setStringData (DataType.CENTER, "0;0;0;0;0;" + Main.getInstance().getServer().getWorlds().get(0).getName ());
		
		// RedZone
		setIntData (DataType.RED_ZONE_INTERVAL, 20);
		// The set* calls only change the loaded config; the saveConfig at the end writes them.
		// addStringList saves on each call and appends, so running this twice doubles every list.
		setIntData (DataType.RED_ZONE_LAST, 40);
		setIntData (DataType.RED_ZONE_SIZE, 5);
		
	    // Arena info
	    setIntData (DataType.MIN_PLAYERS, 2);
	    setIntData (DataType.MAX_PLAYERS, 10);
	    setIntData (DataType.START_SIZE, 500);
	    
	    // Default shrinks
	    addStringList (DataType.SHRINKS, String.valueOf (100));
	    addStringList (DataType.SHRINKS, String.valueOf (50));
	    addStringList (DataType.SHRINKS, String.valueOf (20));
	    
	    // Default countdown
	    addStringList (DataType.COUNTDOWN, "2:240");
	    // Read back by setupArena as "players:counter"; the first entry, 2:240, becomes
	    // f_countdown.
	    addStringList (DataType.COUNTDOWN, "10:120");
	    addStringList (DataType.COUNTDOWN, "25:90");
	    addStringList (DataType.COUNTDOWN, "50:60");
	    addStringList (DataType.COUNTDOWN, "100:10");
	    
	    // Default countdown announcement
	    addStringList (DataType.COUNTDOWN_ANNOUNCE, String.valueOf (3));
	    addStringList (DataType.COUNTDOWN_ANNOUNCE, String.valueOf (2));
	    addStringList (DataType.COUNTDOWN_ANNOUNCE, String.valueOf (1));
	    
	    // Default shrinking
	    setDoubleData (DataType.SHRINK_DAMAGE, 0.1);
	    setIntData (DataType.SHRINK_DELAY, 120);
	    setIntData (DataType.SHRINK_TIME, 1);
	    
	    // Drops
	    setIntData (DataType.DROPS_INTERVAL, 300);
        setIntData (DataType.DROPS_MAX_ITEM, 5);
        setIntData (DataType.LOOTS_MAX_ITEM, 3);
        setIntData (DataType.DROPS_LAST, 20);
        
        // Scoreboard
        setStringData (DataType.SCOREBOARD_TITLE, "&6" + Tag.ARENA.getTag () + " Scoreboard");
        addStringList (DataType.SCOREBOARD_MESSAGE, "");
        addStringList (DataType.SCOREBOARD_MESSAGE, "&6[LOOTS_TIMER]");
        addStringList (DataType.SCOREBOARD_MESSAGE, "&6[LOOTS_DIRECTION] ([LOOTS_DISTANCE])");
        addStringList (DataType.SCOREBOARD_MESSAGE, "&6&lLoots:");
        
        addStringList (DataType.SCOREBOARD_MESSAGE, "");
        addStringList (DataType.SCOREBOARD_MESSAGE, "&6[SZ_STATUS]");
        addStringList (DataType.SCOREBOARD_MESSAGE, "&6&lSafe Zone:");
        
        addStringList (DataType.SCOREBOARD_MESSAGE, "");
        addStringList (DataType.SCOREBOARD_MESSAGE, "Player left: " + Tag.LEFT.getTag ());
    	
    	// Persists the scalar values written by the set* calls above.
    	ConfigHandler.saveConfig(cfg.ARENA, true);
	}
	
	/**
	 * Compares the live timer counter to every entry and parses each entry on every call, so a
	 * non-numeric entry throws. timer must not be null.
	 */
	public void announce () {
		int i = this.timer.counter;
		for(String s : this.count_announce) {
			if(i == Integer.parseInt(s)) {
				sendAll(Messages.COUNTDOWN);
			}
		}
	}
	
	public void checkCountdown () {
		for(int i : countdown.keySet()) {
			// Entries whose value equals f_countdown are skipped. With the defaults, the 2-player
			// entry never resets the counter.
			if(countdown.get(i) != f_countdown) {
				// Only an exact count matches. With the defaults, 10 players set the counter to
				// 120, while 11 change nothing. The value is set whatever the counter currently
				// is.
				if(this.getPlayers().size() == i) {
					if(this.timer != null)
						this.timer.counter = countdown.get(i);
				}
			}
		}
	}
	
	// Arena Files
    public void setCenter (Location loc) {
    	setStringData (DataType.CENTER, this.encodeLocation(loc));
		ConfigHandler.saveConfig(cfg.ARENA, true);
		this.center = loc;
		// setupScore only runs while STOPPED, so moving the center never resets a game in
		// progress.
		if(canStart())
			setupScore();
    }

	// Players join arena
	public void join(Player p) {
		
		// Check player
		if(!Arenas.isInArena(p)) {
			
			// Add to game
			PlayerHandler ph = new PlayerHandler(p);
			// The handler is fully set up before it becomes visible in players, because sendAll
			// below already iterates it.
			ph.setupScoreboard(this);
			ph.setupBank ();
			ph.setupBar ();
			this.players.put(p.getUniqueId(), ph);
			
			// Set as the fighter
			p.getInventory().clear();
			
			// Player message
			sendAll(replaceWithArena(new Message(Messages.JOIN_ARENA).replace(Tag.PLAYER, p.getName()).toString()));
			
			// Start the game
			if(canStart()) {
				// Only a STOPPED arena starts counting. Below minP, the title tells everyone how
				// many more are needed (Tag.LEFT is minP minus the player count).
				if(players.size() >= minP) {
					startArena();
					sendAll(Messages.COUNTDOWN_START);
				} else {
					sendTitleAll(Messages.PLAYER_LEFT_START);
				}
			}

			// Check the countdown
			checkCountdown ();
		} else {
			getMessanger().sendMessage(p, replaceWithArena(Messages.ALREADY_INARENA));
		}
	}
	
	/**
	 * Returns the only remaining player, or null when more or fewer remain, or when that player is
	 * offline.
	 */
	public Player lastStand () {
		if(this.players.size() == 1) {
			for(UUID u : getPlayers()) {
				return Bukkit.getPlayer(u);
			}
		}
		return null;
	}

	// Players exit arena
	public void leave(Player p) {
		// Leaving a running game does not remove the player's loot chests or end the round unless
		// one player remains.
		if(Arenas.isInArena(p)) {
			
			PlayerHandler ph = getHandler(p);
			sendAll(replaceWithArena(new Message(Messages.LEFT_ARENA).replace(Tag.PLAYER, p.getName()).toString()));
			// This must run before the inventory is cleared, because stopGliding looks for the
			// elytra chestplate.
			stopGliding(p);
			p.getInventory().clear();
			// Restores the player's saved data while the handler is still in the map.
			ph.restoreData();
			players.remove(p.getUniqueId());
			
			// Player left during game
			if(status == GameState.RUNNING) {
				
				// Check players
				if(players.size() == 0) {
					// stop sets STOPPED, so the alive decrement below is skipped once the arena
					// has emptied.
					stop();
				}
				
				// Decrement alive, unless the game stopped
				if(status == GameState.RUNNING)
					alive--;
				
				// Last stand
				if(players.size() <= 1 && alive <= 1 && lastStand() != null) {
					// Hands the win to the last player present when at most one is still counted
					// alive.
					checkWinner (lastStand ());
				}
			} else {
				// During the countdown, falling below minP cancels the timer and returns the arena
				// to STOPPED.
				if(players.size() < minP && status == GameState.STARTING) {
					resetAllBar();
					timer.cancel();
					setStatus(GameState.STOPPED);
					sendAll(Messages.GAME_STOP);
					sendTitleAll(Messages.PLAYER_LEFT_START);
				}
			}
		} else {
			getMessanger().sendMessage(p, replaceWithArena(Messages.NOT_INGAME));
		}
	}

	// A player who leaves or dies before landing is no longer waited for
	public void stopGliding(Player p) {
		ItemStack chestplate = p.getInventory().getChestplate();
		// Only a player still wearing an elytra during RUNNING counts as gliding. When the last
		// one lands or leaves, the first next safe zone is picked.
		if(status == GameState.RUNNING && flying > 0 && chestplate != null && chestplate.getType() == Material.ELYTRA) {
			flying--;
			if(flying == 0)
				findNextBorder();
		}
	}

	// Start arena
	public void startArena() {
		// startTimer ignores the call unless the arena is STOPPED.
		this.startTimer(GameState.STARTING);
	}

	// Get players
	public Set<UUID> getPlayers() {
		// This is the map's live key view, so it reflects joins and leaves immediately.
		return this.players.keySet();
	}

	// Handler
	public PlayerHandler getHandler(Player p) {
		return this.players.get(p.getUniqueId());
	}

	// Stop the game
	public void stop() {
		// The timer is cancelled first so it cannot fire during the teardown.
		if(this.timer != null) {
			this.timer.cancel();
		}
		// STOPPING marks the teardown; the method ends with STOPPED and a full setupScore reset.
		setStatus(GameState.STOPPING);
		for(UUID u : getPlayers()) {
			if(Bukkit.getPlayer(u) != null) {
				Player p = Bukkit.getPlayer(u);
				PlayerHandler ph = getHandler(p);
				ph.setNewStat();
				getMessanger().sendMessage(p, replaceWithArena(Messages.GAME_END));
				p.getInventory().clear();
				ph.restoreData();
			}
		}
		this.players.clear();
		
		// Drops are removed here; the red zone is only cancelled, and setupScore below nulls it.
		if(this.drops != null) {
			this.drops.remove ();
			drops = null;
		}
		
		if(this.rz != null) {
			this.rz.cancel ();
		}
		
		// Each block is cast to Chest, so a looted block that is no longer a chest throws here.
		if(!this.looted.isEmpty ()) {
			for(Block block : this.looted) {
				Chest chest = (Chest) block.getState();
		        Inventory inventory = chest.getBlockInventory();
		        inventory.clear();
			}
			this.looted.clear ();
		}
		
		// The metadata is removed and the chest emptied before it becomes air, so no items are
		// spilled.
		if(!this.player_loot.isEmpty ()) {
			for(Block block : this.player_loot) {
				block.removeMetadata ("playerLoot", Main.getInstance ());
				Chest chest = (Chest) block.getState();
		        Inventory inventory = chest.getBlockInventory();
		        inventory.clear();
		        world.getBlockAt (block.getLocation ()).setType (Material.AIR);
			}
			this.player_loot.clear ();
		}
		setStatus(GameState.STOPPED);
		// Resets border, timer, drops, red zone, counters and the world border for the next game.
		this.setupScore();
	}

	// Adding player loot
	public void addPlayerLoot (Player player) {
		// A chest appears where the player stands, even when the player carries nothing.
		Block b = world.getBlockAt (player.getLocation ().clone ());
		b.setType (Material.CHEST);
		b.setMetadata ("playerLoot", new FixedMetadataValue (Main.getInstance (), true));
        Chest chest = (Chest) b.getState();
        Inventory inventory = chest.getBlockInventory();
        inventory.setMaxStackSize (512);
        List<ItemStack> iteml = new ArrayList<ItemStack> ();
        // storage and off-hand here, the armour below: getContents holds all three
        for ( ItemStack item : ObjectArrays.concat(player.getInventory().getStorageContents(), player.getInventory().getExtraContents(), ItemStack.class)) {
			if(item != null && item.getType() != Material.AIR) {
				iteml.add (item);
			}
		}
		// Armour goes in after storage and off-hand, so it is the first to overflow into the chest
		// above.
		for ( ItemStack item : player.getInventory ().getArmorContents ()) {
			if(item != null && item.getType() != Material.AIR) {
				iteml.add (item);
			}
		}
        if(!iteml.isEmpty () && iteml.size() > 0) {
        	// addItem returns the stacks that did not fit, keyed by their index in the array
        	// passed in.
        	Map<Integer, ItemStack> left = inventory.addItem(iteml.toArray (new ItemStack [iteml.size ()]));
        	// what one chest can't hold goes into a second one above it
        	if(!left.isEmpty ()) {
        		// The overflow chest sits one block above the first and is also tracked, so stop
        		// clears it too.
        		Block above = world.getBlockAt (LocationUtils.offset (b.getLocation (), 0, 1, 0));
        		above.setType (Material.CHEST);
        		above.setMetadata ("playerLoot", new FixedMetadataValue (Main.getInstance (), true));
        		((Chest) above.getState ()).getBlockInventory ().addItem (left.values ().toArray (new ItemStack [left.size ()]));
        		this.player_loot.add (above);
        	}
        }
        // The base chest is recorded after any overflow chest.
        this.player_loot.add (b);
	}

	// Set arena status
	public void setStatus(GameState status) {
		this.status = status;
	}

	// Check if you can start
	public boolean canStart() {
		// Only STOPPED counts; STARTING, RUNNING and STOPPING all refuse a new start.
		if(this.status == GameState.STOPPED) {
			return true;
		}
		return false;
	}

	// Set phase
	public void setPhase(GamePhase phase) {
		this.phase = phase;
	}
	
	// Center calculator
	public double getCenter(double from, double to) {
		// Midpoint of two values; from 10 to 30 gives 10 + 20/2 = 20.
		return ((to - from)/2) + from;
	}

	// Random value in range
	public double randomXZ (double min, double max) {
	    // nextDouble(min, max) requires min < max, so a zero-width range throws
	    // IllegalArgumentException.
	    return ThreadLocalRandom.current ().nextDouble (min, max);
	}
	
	/**
	 * Makes the picked next center current; moveBorder calls it before shrinking toward it.
	 */
	public void updateCenter() {
		this.xC = this.xN;
		this.zC = this.zN;
	}
	
	/**
	 * -1 is the starting size. Any other position must exist in shrinks, or unboxing the missing
	 * value throws.
	 */
	public int getShrinksSize(int position) {
        if(position == -1) {
            return startS;
        }
        return shrinks.get(position);
    }

	// Find for a new border for the arena
	public void findNextBorder() {
		// Writes the new target into xN/zN from a square of the next size around the current
		// center.
		this.randomCenter(getNextSize());
	}

	// Get next size of arena
	public int getNextSize() {
		// Returns 0 before the Border exists.
		if (border == null) {
            return 0;
        }
        // Past the last shrink, the size stays at the last one. With sizes 100, 50, 20 and state
        // 2, the result is 20.
        if (border.getState() + 1 > shrinks.size() - 1) {
            return getShrinksSize(shrinks.size() - 1);
        }
        // During SHRINK the current state's size is the target; otherwise the next one is. With
        // state 0, SHRINK gives 100 and any other phase gives 50.
        return (phase == GamePhase.SHRINK ? getShrinksSize(border.getState()) : getShrinksSize(border.getState() + 1));
	}
	
	// Get random center from new radius
	private void randomCenter(int size) {
		// size / 2 is integer division, so size 51 gives a half-width of 25.
		double xC1 = (xC - (size / 2));
	    double xC2 = (xC + (size / 2));
	    double zC1 = (zC - (size / 2));
	    double zC2 = (zC + (size / 2));
	    this.xN = this.randomXZ (xC1, xC2);
	    this.zN = this.randomXZ (zC1, zC2);
	    
	    // Balance the range
	    int limiter = startS/2;
	    // Candidates more than startS/2 from the arena center are redrawn. With startS 500 and an
	    // arena center of 0, x must fall in [-250, 250]. The loop retries until one fits.
	    while(xLimit - limiter > xN || xN > xLimit + limiter) {
	    	this.xN = randomXZ (xC1, xC2);
	    }
	    
	    while(zLimit - limiter > zN || zN > zLimit + limiter) {
	    	this.zN = randomXZ (zC1, zC2);
	    }
	}	

	// Get random center location
	public Location randomCenter() {
		// Uses the current state's size and shadows the xN/zN fields, so the safe-zone target is
		// left untouched. Drops and red zones are placed with it at y 200.
		double size = getShrinksSize(border.getState());
		double xC1 = (xC - (size / 2));
		double xC2 = (xC + (size / 2));
		double zC1 = (zC - (size / 2));
		double zC2 = (zC + (size / 2));
		double xN = this.randomXZ (xC1, xC2);
		double zN = this.randomXZ (zC1, zC2);
		int limiter = startS/2;
		
	    while(xLimit - limiter > xN || xN > xLimit + limiter) {
	    	xN = randomXZ (xC1, xC2);
	    }
	    
	    while(zLimit - limiter > zN || zN > zLimit + limiter) {
	    	zN = randomXZ (zC1, zC2);
	    }
	    
		return new Location (world, xN, 200, zN);
	}
	
	/**
	 * Same draw around any given center, still limited relative to the arena center; size/2 is
	 * integer division here.
	 */
	public Location randomCenterSize(Location center, int size) {
		double xC1 = (center.getX() - (size / 2));
		double xC2 = (center.getX() + (size / 2));
		double zC1 = (center.getZ() - (size / 2));
		double zC2 = (center.getZ() + (size / 2));
		double xN = this.randomXZ (xC1, xC2);
		double zN = this.randomXZ (zC1, zC2);
		int limiter = startS/2;
		
	    while(xLimit - limiter > xN || xN > xLimit + limiter) {
	    	xN = randomXZ (xC1, xC2);
	    }
	    
	    while(zLimit - limiter > zN || zN > zLimit + limiter) {
	    	zN = randomXZ (zC1, zC2);
	    }
	    
		return new Location (world, xN, 200, zN);
	}

	// Drop handler
	public void dropLoots() {
		// The drop lands at a random point in the current zone and carries drops_last and
		// drops_max.
		this.drops = new DropsHandler(randomCenter(), this.drops_last, this.drops_max, getInstance());
	}
	
	// RED ZONE
	public void redZone () {
		// The red zone is placed like a drop, then every player is warned.
		this.rz = new RedZone (this, randomCenter ());
		sendAll (replaceWithArena (Messages.RED_ZONE_WARNER));
	}

	// Check if in border
	public boolean isInBorder(Player p) {
		// Before the game has a Border, everyone counts as inside.
		if (border == null) {
            return true;
        }
		// The player's own y is used so only horizontal distance counts. While shrinking, the
		// current center is the reference; otherwise the next one is.
		Location safeCenter = border.isUpdating() ? new Location(world, xC, p.getLocation ().getY (), zC) : new Location(world, xN, p.getLocation ().getY (), zN);
		// Both sides are truncated. With a next size of 50, a distance of 24.9 counts as inside
		// and 25.0 does not.
		if ((int) p.getLocation().distance(safeCenter) < getNextSize() / 2) {
			return true;
		}
		return false;
	}

	// Move border
	public void moveBorder(int state) {
		// A shrink already under way is not restarted; the state argument is not read here.
		if (!border.isUpdating()) {
            updateCenter();
            border.toggleUpdate();
            // The center is committed and updating toggled before shrinking, so getNextSize and
            // isInBorder already see the shrinking state.
            border.shrink(getNextSize());
            this.sendTitleAll(Messages.SHRINK_WARNING);
        }
	}

	// Finish timer
	public void onFinish() {
		// Only the STARTING countdown leads into a round; other timer types finish without action
		// here.
		if(this.timer.getType() == GameState.STARTING) {
			this.countdownEnd();
		}

	}

	// Countdown is already end
	public void countdownEnd() {
		// Everyone still joined starts both alive and gliding.
		this.alive = this.players.size();
		this.flying = this.alive;
		// Border must exist before startRound, because startTimer(RUNNING) calls border.setCenter.
		this.border = new Border(this);
		sendAll (Messages.GAME_START);
		this.startRound();
        // Spawning comes after the switch to RUNNING, so the elytras count toward flying from the
        // start.
        this.spawnAll();
	}

	// Start timer
	public void startTimer(GameState type) {
		if(type == GameState.STARTING) {
			if(canStart()) {
				this.setStatus(GameState.STARTING);
				// The countdown starts from the first configured value.
				this.timer = new TimerHandler(this, GameState.STARTING, this.f_countdown);
			}
		} else if(type == GameState.RUNNING) {
			this.setStatus(GameState.RUNNING);
			this.setPhase(GamePhase.COOLDOWN);
			this.border.setCenter(xC, zC);
			// The world border takes the arena's startS size around the current center, and
			// players outside take shrinkDamage beyond a 1-block buffer.
			this.world.getWorldBorder().setCenter(xC, zC);
			this.world.getWorldBorder().setSize(startS);
			this.world.getWorldBorder().setDamageAmount(this.shrinkDamage);
			this.world.getWorldBorder().setDamageBuffer(1);
			this.timer = new TimerHandler(this);
			this.timer.updatePhase();
		}
	}

	// Start Round
	public void startRound() {
		// updateAllBar reads timer.counter, so a timer must exist at this point; here it is still
		// the finished countdown timer.
		this.canEnd = true;
		updateAllBar(1, "");
		this.startTimer(GameState.RUNNING);
		// An empty arena ends the round right away.
		if(this.players.size() < 1) {
			this.stop();
		}
	}

	// Spawn all players
	public void spawnAll() {
		for(UUID u : this.getPlayers()) {
			if(Bukkit.getPlayer(u) != null) {
				Player p = Bukkit.getPlayer(u);
				this.spawnPlayer(p);
			}
		}
	}
	
	// Kill messages
	public String killMessages (Player k, Player v, String gun) {
		// A weapon without a custom message in CrackShot gets the arena's PLAYER_KILL text;
		// otherwise the <shooter> and <victim> placeholders are filled.
		String msg = cs.getHandle ().getString (gun + ".Custom_Death_Message.Normal");
		if(msg == null) {
			msg = replaceWithArena(new Message (Messages.PLAYER_KILL).replace(Tag.VICTIM, v.getName()).replace(Tag.KILLER, k.getName()).replace(Tag.GUN, gun).toString());
		} else {
			msg = msg.replaceAll("<shooter>", k.getName ());
			msg = msg.replaceAll("<victim>", v.getName());
		}
		return msg;
	}

	// Check Winner
	public boolean checkWinner(Player p) {
		// The winner becomes a spectator, and gameEnd runs 100 server ticks later.
		if(this.alive <= 1) {
			p.setGameMode (GameMode.SPECTATOR);
			Bukkit.getScheduler ().scheduleSyncDelayedTask (Main.getInstance (), new Runnable () {
				@Override
				public void run() {
					gameEnd (p);
				}
			}, 100);
			return true;
		}
		return false;
	}
	
	// Announce the winner and end the game
	public void gameEnd(Player p) {
		// The win is dropped if the player has left or the arena is no longer RUNNING when the
		// delay ends.
		PlayerHandler pl = getHandler(p);
		// the game stopped meanwhile: the winner left, or it was stopped
		if(pl == null || this.status != GameState.RUNNING)
			return;
		// Broadcast to the whole server, with the winner's kill count as the score.
		Bukkit.getServer().broadcastMessage(replaceWithArena(new Message(Messages.PLAYER_WINNER).replace(Tag.WINNER, p.getName()).replace(Tag.SCORE, String.valueOf(pl.KILL)).translateColor().toString()));
		this.stop();
	}

	// Spawn player in safezone
	public void spawnPlayer(Player p) {
		// Spawns at a random point of the starting square, 1 block shifted on both ends. With
		// startS 500 and xC 0, x falls in [-249, 251), at y 255.
		double xC1 = (xC - (startS / 2));
	    double xC2 = (xC + (startS / 2));
	    double zC1 = (zC - (startS / 2));
	    double zC2 = (zC + (startS / 2));
		Location l = new Location(world, randomXZ (xC1+1, xC2+1), 255, randomXZ (zC1+1, zC2+1));
		p.teleport (l);
		// The elytra replaces any chestplate; stopGliding and sendGlideMessage check for it.
		p.getInventory ().setChestplate (new ItemStack (Material.ELYTRA));
        for ( PotionEffect pe : p.getActivePotionEffects () ) {
            p.removePotionEffect (pe.getType ());
        }
        if ( p.getGameMode () != GameMode.SURVIVAL ) {
            p.setGameMode (GameMode.SURVIVAL);
        }
        p.setHealth (20);
        p.setFoodLevel (20);
        // A resistance effect lasting 100 ticks, with amplifier 100.
        p.addPotionEffect (new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 100, 100));
        PlayerHandler ph = getHandler(p);
        ItemStack pr = new ItemStack (Material.PRISMARINE_SHARD);
        // Fills the nine player inventory slots 27 to 35 with prismarine shards.
        for(int i = 27; i <= 35; i++) {
        	p.getInventory().setItem (i, pr);
        }
        ph.displayScoreboard();
	}

	// En-coder and de-coder
	public String encodeLocation (Location loc) {
		// Writes "x;y;z;pitch;yaw;world;". The trailing separator is dropped by split when
		// decoding.
		String x = String.valueOf (loc.getX ());
		String y = String.valueOf (loc.getY ());
		String z = String.valueOf (loc.getZ ());
		String p = String.valueOf (loc.getPitch ());
		String yaw = String.valueOf (loc.getYaw ());
		String world = loc.getWorld ().getName ();
		return x + ";" + y + ";" + z + ";" + p + ";" + yaw + ";" + world + ";";
	}
	
	public Location decodeLocation (String str) {
		String[] input = str.split (";");
		double x = Double.parseDouble (input [0]);
		double y = Double.parseDouble (input [1]);
		double z = Double.parseDouble (input [2]);
		float p = (float) Double.parseDouble (input [3]);
		float yaw = (float) Double.parseDouble (input [4]);
		// Pitch is stored before yaw, but the Location constructor takes yaw then pitch; the order
		// here matches both.
		World world = Main.getInstance ().getServer ().getWorld (input [5]);
		return new Location (world, x, y, z, yaw, p);
	}
	
	// Methods for FILE
	
	// TYPE -> String
	public String getStringData(DataType dat) {
		// Every accessor builds its path as "Arena." plus the capitalised enum name.
		String path = capitalizer (dat.toString ());
		return getConfig(cfg.ARENA).getString("Arena." + path);
	}

	// TYPE -> Integer
	public int getIntData(DataType dat) {
		String path = capitalizer (dat.toString ());
		return getConfig(cfg.ARENA).getInt("Arena." + path);
	}

	// TYPE -> Double
	public double getDoubleData(DataType dat) {
		String path = capitalizer (dat.toString ());
		return getConfig(cfg.ARENA).getDouble("Arena." + path);
	}

	// TYPE -> Boolean
	public boolean getBooleanData(DataType dat) {
		String path = capitalizer (dat.toString ());
		return getConfig(cfg.ARENA).getBoolean("Arena." + path);
	}

	// TYPE -> List
	public List<String> getStringList(DataType dat) {
		List<String> str;
		String path = capitalizer (dat.toString ());
		// Always returns a list; a missing or empty config entry gives a new empty ArrayList.
		if(getConfig(cfg.ARENA).getStringList("Arena." + path).size() < 1) {
			str = new ArrayList<>();
		} else {
			str = getConfig(cfg.ARENA).getStringList("Arena." + path);
		}
		return str;
	}
	
	/**
	 * Appends and saves at once; duplicates are kept.
	 */
	public void addStringList(DataType dat, String input) {
		String path = capitalizer (dat.toString ());
		List<String> str = getStringList (dat);
	    str.add (input);
	    getConfig(cfg.ARENA).set("Arena." + path, str);
	    ConfigHandler.saveConfig(cfg.ARENA, true);
	}
	
	/**
	 * Removes only the first equal entry, then saves.
	 */
	public void delStringList(DataType dat, String input) {
		String path = capitalizer (dat.toString ());
		List<String> str = getStringList (dat);
	    str.remove (input);
	    getConfig(cfg.ARENA).set("Arena." + path, str);
	    ConfigHandler.saveConfig(cfg.ARENA, true);
	}

	/**
	 * The set* methods do not save; a later saveConfig(cfg.ARENA, ...) must follow.
	 */
	public void setStringData(DataType dat, String input) {
		String path = capitalizer (dat.toString ());
		getConfig(cfg.ARENA).set("Arena." + path, input);
	}

	public void setIntData(DataType dat, int input) {
		String path = capitalizer (dat.toString ());
		getConfig(cfg.ARENA).set("Arena." + path, input);
	}

	public void setDoubleData(DataType dat, double input) {
		String path = capitalizer (dat.toString ());
		getConfig(cfg.ARENA).set("Arena." + path, input);
	}

	public void setBooleanData(DataType dat, boolean input) {
		String path = capitalizer (dat.toString ());
		getConfig(cfg.ARENA).set("Arena." + path, input);
	}

	public void removeData(DataType dat) {
		String path = capitalizer (dat.toString ());
		// Setting null removes the key from the config.
		getConfig(cfg.ARENA).set("Arena." + path, null);	
	}
	
	// Replace with arena
	public String replaceWithArena(String input) {
		// Tag.ARENA gets the server name. LEFT is minP minus the player count, and turns negative
		// above minP. TIME and COUNTDOWN read 0 without a timer.
		return new Message(input).replace(Tag.ARENA, Main.getInstance ().getServer ().getName ()).replace(Tag.LEFT, String.valueOf(this.minP - this.players.size()))
				.replace(Tag.ALIVE, this.alive + "").replace(Tag.PHASE, phase.toString()).replace(Tag.TIME, this.timer != null ? String.valueOf(timer.fullTime) : String.valueOf(0))
				.replace(Tag.COUNTDOWN, this.timer != null ? String.valueOf(timer.counter) : String.valueOf(0)).replace(Tag.RED_ZONE_LOCATION, redZoneLocationString ()).translateColor().toString();
	}
	
	// Replace with arena
	public String replaceWithArena(Messages message) {
		return replaceWithArena (new Message(message).toString());
	}
	
	// Replace red zone location
	public String redZoneLocationString () {
		// Coordinates are truncated to whole blocks; "NONE" means there is no red zone or it has
		// no center.
		if(rz != null) {
			if(rz.center != null) {
				return "X: " + (int) rz.center.getX () + " Z: " + (int) rz.center.getZ ();
			}
		}
		return "NONE";
	}
	
	// Get safezone distance
	public String safeZoneDistance (Player p) {
		// Distance to the edge of the next zone. 80 blocks from its center with a next size of 50
		// gives 80 - 25 = 55.
		Location l = new Location (world, xN, p.getLocation ().getY (), zN);
		return LocationUtils.getNavigation (p, l) + " (" + ((int) p.getLocation ().distance (l) - (getNextSize() / 2))+ ")";
	}

	// Replace with player
	public String replaceWithPlayer(String input, Player p) {
		// Drop and red-zone fields stay blank until their landing or center exists. Their timers
		// show max minus counter/20, using integer division. KILL reads the handler only while
		// RUNNING.
		return new Message(input).replace(Tag.PLAYER, p.getName())
				.replace(Tag.LOOTS_DIRECTION, this.drops != null && this.drops.landing != null ? LocationUtils.getNavigation (p, this.drops.landing) : "NO AIRDROPS YET").replace(Tag.SAFEZONE_STATUS, isInBorder (p) ? "INSIDE SAFEZONE" : safeZoneDistance (p))
				.replace(Tag.LOOT_TIMER, this.drops != null && this.drops.landing != null ? timer.formatIntoMMSS (this.drops.max - this.drops.counter/20) : "")
				.replace(Tag.LOOTS_DISTANCE, this.drops != null && this.drops.landing != null ? String.valueOf ((int) p.getLocation ().distance (this.drops.landing)) : "")
				.replace(Tag.RED_ZONE_TIMER, this.rz != null && this.rz.center != null ? timer.formatIntoMMSS(this.rz.max - this.rz.counter/20) : "").replace(Tag.KILL, this.status == GameState.RUNNING ? String.valueOf(getHandler(p).KILL) : "0").translateColor().toString();
	}
	
	// Sending messages
	public void sendActionAll(ActionBar bar) {
		for(UUID s : getPlayers()) {
			if(Bukkit.getPlayer(s) != null) {
				Player p = Bukkit.getPlayer(s);
				bar.sendTo (p);
			}
		}
	}
	
	/**
	 * Only players still wearing an elytra get the glide hint.
	 */
	public void sendGlideMessage () {
		for(UUID s : getPlayers()) {
			if(Bukkit.getPlayer(s) != null) {
				Player p = Bukkit.getPlayer(s);
				if(p.getInventory ().getChestplate () != null && p.getInventory ().getChestplate ().getType () == Material.ELYTRA) {
					ActionBar bar = new ActionBar (new Message (Messages.GLIDER_MESSAGE).translateColor ().toString ());
					bar.sendTo (p);
				}
			}
		}
	}
	
	/**
	 * A finished timer (counter reached fullTime) shows a full, blank bar.
	 */
	public void updateAllBar(double prog, String time) {
		for(UUID s : getPlayers()) {
			if(Bukkit.getPlayer(s) != null) {
				Player p = Bukkit.getPlayer(s);
				PlayerHandler ph = getHandler(p);
				if(timer.counter >= timer.fullTime) {
					ph.updateBarPro(1);
					ph.updateTimer("");
				} else {
					ph.updateBarPro(prog);
					// The label priority is shrinking border, then waiting for gliders, then the
					// time left.
					if(border != null && border.isUpdating ()) {
						ph.updateTimer (new Message (Messages.BORDER_SHRINK_BAR).translateColor ().toString ());
					} else if(flying > 0) {
						ph.updateTimer (new Message (Messages.DROP_WAITING_BAR).translateColor ().toString ());
					} else if(flying == 0) {
						ph.updateTimer (new Message (Messages.TIMER_BAR).replace(Tag.TIME, time).translateColor ().toString ());
					}
				}
			}
		}
	}
	
	public void updateDirection(Player p) {
		PlayerHandler ph = getHandler(p);
		ph.updateNavigation ();
	}
	
	/**
	 * Clears the timer bar of every online player; leave calls it when a countdown is cancelled.
	 */
	public void resetAllBar() {
		for(UUID s : getPlayers()) {
			if(Bukkit.getPlayer(s) != null) {
				Player p = Bukkit.getPlayer(s);
				PlayerHandler ph = getHandler(p);
				ph.resetTimerBar();
			}
		}
	}
	
	public void sendTitleAll(String title, String subtitle) {
		for(UUID s : getPlayers()) {
			if(Bukkit.getPlayer(s) != null) {
				Player p = Bukkit.getPlayer(s);
				TitleAPI.sendTitle (p, title, subtitle, Main.getInstance (), true);
			}
		}
	}
	
	/**
	 * The player's own name is filled in first, then the arena tags.
	 */
	public void sendTitleAll(Messages str) {
		for(UUID s : getPlayers()) {
			if(Bukkit.getPlayer(s) != null) {
				Player p = Bukkit.getPlayer(s);
				TitleAPI.sendTitle (p, replaceWithArena (new Message(str).replace(Tag.PLAYER, p.getName ()).translateColor ().toString ()), "", Main.getInstance (), true);
			}
		}
	}
	
	public void sendTitle(Player p, Messages str) {
		TitleAPI.sendTitle (p, replaceWithArena (new Message(str).replace(Tag.PLAYER, p.getName ()).translateColor ().toString ()), "", Main.getInstance (), true);
	}
	
	/**
	 * The text is colour-translated here and again inside replaceWithArena.
	 */
	public void sendAll(String message) {
		for(UUID s : getPlayers()) {
			if(Bukkit.getPlayer(s) != null) {
				getMessanger().sendMessage(Bukkit.getPlayer(s), replaceWithArena(new Message(message).translateColor ().toString ()));
			}
		}
	}

	public void sendAll(Messages message) {
		for(UUID s : getPlayers()) {
			if(Bukkit.getPlayer(s) != null) {
				getMessanger().sendMessage(Bukkit.getPlayer(s), replaceWithArena(message));
			}
		}
	}

	/**
	 * The board updates on every call, whatever the state. Border movement, drops and red zones
	 * advance only while RUNNING.
	 */
	public void onTick() {
		updateBoard ();
		if(this.status == GameState.RUNNING) {
			if(border.isUpdating ()) {
				border.moveCenter();
			}
			// Nothing new starts until every player has landed.
			if(flying == 0) {
				
				// Drops
				if(drops != null && this.drops.finished()) {
					drops = null;
					this.lootTimer = 0;
				}
				if(this.drops == null) {
					this.lootTimer++;
					// The counter only grows while no drop exists, and the equality check fires
					// once. An interval of 0 or less never matches, so no drops start.
					if(this.lootTimer == drops_interval) {
						this.dropLoots();
					}
				}
				
				// RED ZONE
				if(rz != null && rz.finished) {
					rz = null;
					this.rzTimer = 0;
				}
				if(rz == null) {
					rzTimer++;
					// Red zones follow the same pattern with rz_interval.
					if(rzTimer == rz_interval) {
						this.redZone();
					}
				}
			}
		}
	}
	
	// Scoreboard
	public void updateBoard() {
		// Offline players are skipped, since their handlers need a live Player to look them up.
		for(UUID s : getPlayers()) {
			if(Bukkit.getPlayer(s) != null) {
				PlayerHandler ph = getHandler(Bukkit.getPlayer(s));
				ph.updateBoard(this);
			}
		}
	}
	
	// Getter
	public Border getBorder() {
		return this.border;
	}

}
