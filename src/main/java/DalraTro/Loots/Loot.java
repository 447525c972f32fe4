/*
 * Holds one loot entry: either a stored item stack or a CrackShot weapon title, a percent chance,
 * an amount range and two flags. rollForLoot compares the chance with a random value in [0, 100),
 * itemSize picks an amount in [min, max], and loot() combines both to give a sized stack or null.
 * serialize and the map constructor are the two halves of Bukkit config storage, and save and
 * remove write or clear the entry under Loots.<uid> in the loots config.
 */
package DalraTro.Loots;

import DalraTro.ConfigHandler;
import DalraTro.EnumHandler;

import com.shampaggon.crackshot.CSUtility;

import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.ItemStack;

public class Loot implements ConfigurationSerializable {
	
	private Random random = new Random();
	private CSUtility cs = new CSUtility();
	
	private String uid;
	private boolean isCS = false;
	private String csID = "";
	private ItemStack item;
	
	private double chance;
	public int min, max;

	private boolean airdropsOnly;
	private boolean canStack;
	
	public Loot(String id) {
		uid = id;
		chance = 1;
		min = 1;
		max = 1;
		canStack = true;
	}
	
	public void setMinMax(int min, int max) {
		this.min = min;
		this.max = max;
	}
	
	public boolean canStack() {
		return canStack;
	}
	
	public int getMin() {
		return min;
	}
	
	public int getMax() {
		return max;
	}
	
	public String getUID() {
		return uid;
	}
	
	public void setUID(String id) {
		this.uid = id;
	}
	
	public double getChance() {
		return chance;
	}

	public void setChance(double d) {
		chance = d;
	}
	
	public ItemStack getItem() {
		// CrackShot loots build a fresh weapon from the stored title on each call; the amount is
		// forced to 1 so callers start from one unit.
		ItemStack it = (isCS) ? cs.generateWeapon(csID) : item;
		it.setAmount(1);
		return it;
	}
	
	public boolean isCrackShot() {
		return isCS;
	}
	
	public boolean airdropsOnly() {
		return airdropsOnly;
	}
	
	public void setItem(ItemStack item) {
		// Any stack that CrackShot knows by title is kept as a weapon id, and the stack itself is
		// stored either way.
		if(cs.getWeaponTitle(item) != null) {
			isCS = true;
			csID = cs.getWeaponTitle(item);
		} 
		this.item = item;
	}
	
	public ItemStack loot() {
		ItemStack it = (this.rollForLoot() ? getItem() : null);
		if(it != null) {
			it.setAmount(this.itemSize());
		}
		return it;
	}
	
	public Loot canLoot() {
		return (this.rollForLoot() ? this : null);
	}
	
	public int itemSize() {
		return rollForInt(min, max);
	}
	
	/**
	 * The chance is a percent: with chance 25, a roll below 25 wins, about one call in four; 100
	 * or more always wins.
	 */
	public boolean rollForLoot() {
		if(chance == 100) {
			return true;
		}
		if(roll() < chance) {
			return true;
		}
		return false;
	}
	
	private double roll() {
		return rollForDouble(100);
	}
	
	private double rollForDouble(double upper) {
		return random.nextDouble() * upper;
	}
	
	/**
	 * Both bounds are inclusive: min 2 and max 5 call nextInt(2, 6) and give 2 to 5; a reversed
	 * range logs a line and yields min.
	 */
	private int rollForInt(int lower, int upper) {
		if(lower == upper) {
			return upper;
		}
		if(lower > upper) {
			System.out.println("MINIMAL ITEM SIZE MUST BE LOWER THAN MAXIMUM SIZE!!!");
			return lower;
		}
		return ThreadLocalRandom.current().nextInt(lower, upper + 1);
	}

	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> map = new TreeMap<String, Object>();
		map.put("isCS", this.isCS);
		if(!isCS) 
			map.put("item", item);
		else 
			map.put("csID", csID);
		map.put("chance", this.chance);
		map.put("airdropsOnly", this.airdropsOnly);
		map.put("canStack", this.canStack);
		map.put("min", this.min);
		map.put("max", this.max);
		return map;
	}
	
	public Loot(Map<String, Object> map) {
		try {
			this.isCS = (boolean) map.get("isCS");
			if(isCS) {
				this.csID = (String) map.get("csID");
			} else if(!isCS) {
				item = (ItemStack) map.get("item");
			}
			// The chance is read through Number because the config may hold it as a whole or a
			// decimal number; a stored 0 is loaded as 1.
			this.chance = ((Number) map.get("chance")).doubleValue();
			if(chance == 0) {
				chance = 1;
			}
			this.max = (int) map.get("max");
			this.min = (int) map.get("min");
			this.airdropsOnly = (boolean) map.get("airdropsOnly");
			this.canStack = (boolean) map.get("canStack");
		} catch(Exception e) {
			e.printStackTrace();
			return;
		}
	}
	
	public void save() {
		FileConfiguration conf = ConfigHandler.getConfig(EnumHandler.cfg.LOOTS);
		conf.set("Loots." + uid, serialize());
		ConfigHandler.saveConfig(EnumHandler.cfg.LOOTS, true);
	}
	
	public void remove() {
		FileConfiguration conf = ConfigHandler.getConfig(EnumHandler.cfg.LOOTS);
		// Setting the path to null deletes the entry from the file before it is saved.
		conf.set("Loots." + uid, null);
		ConfigHandler.saveConfig(EnumHandler.cfg.LOOTS, true);
	}

}
