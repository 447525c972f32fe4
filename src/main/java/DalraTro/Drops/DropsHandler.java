/*
 * Drops a supply crate as a falling note block from 20 blocks above a location and lets this
 * runnable, ticked every server tick, follow it down. Fireworks and smoke mark the fall. Once the
 * block has come to rest, a chest tagged with "isPackage" metadata replaces it and is filled with
 * airdrop loot. The chest then smokes for a set number of seconds, after which remove() clears and
 * deletes it and cancels the timer. The owner can poll finished() to know when it is done.
 */
package DalraTro.Drops;

import DalraTro.Loots.Loot;
import DalraTro.Loots.Loots;
import DalraTro.Main;
import DalraTro.Util.LocationUtils;

import java.util.Random;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class DropsHandler extends BukkitRunnable
{
    /**
     * The falling entity being tracked; its death is the signal that the crate has landed.
     */
    FallingBlock    blocky;
    World           world;
    /**
     * Selects which phase run() executes: falling (false) or landed (true).
     */
    boolean         landed;
    /**
     * Block position of the chest, set only once the crate has landed.
     */
    public Location landing;
    /**
     * Ticks elapsed in the current phase; reset to 0 on landing so the landed lifetime is counted
     * from zero.
     */
    public int      counter = 0;
    /**
     * How long the landed chest lasts, in seconds; run() multiplies it by 20 ticks.
     */
    public int      max;
    /**
     * Number of items fill() places in the chest.
     */
    int             drops;
    boolean         finished;
    
    public DropsHandler(Location loc, int last, int maxItem, Plugin plugin)
    {
        // setDropItem(false) on the next line stops the falling block from dropping as an item, so
        // only the chest appears.
        blocky = loc.getWorld().spawnFallingBlock(LocationUtils.offset(loc, 0, 20, 0), Material.NOTE_BLOCK, (byte)0);
        blocky.setDropItem(false);
        world = loc.getWorld();
        landed = false;
        finished = false;
        max = last;
        drops = maxItem;
        summonSpawnFireworks();
        // Starts the tick loop one tick after construction and repeats every tick; the large
        // firework has already been spawned at the start point.
        runTaskTimer(plugin, 1L, 1L);
    }
    
    @Override
	public void run()
    {
        if (!landed)
        {
            counter++;
            world.spawnParticle(Particle.SMOKE_NORMAL, blocky.getLocation(), 50, 0.1, 0.1, 0.1, 0.1);
            // One small burst every 5 ticks, so four per second while falling.
            if (counter % 5 == 0)
            {
                summonUpdateFireworks();
            }
            // Bukkit marks a falling block dead once it turns into a block or breaks, so its last
            // location is used as the landing spot.
            if (blocky.isDead())
            {
                Location landingLoc = blocky.getLocation();
                blocky.remove();
                counter = 0;
                world.getBlockAt(landingLoc).setType(Material.CHEST);
                world.getBlockAt(landingLoc).setMetadata("isPackage", new FixedMetadataValue(Main.getInstance(), true));
                landed = true;
                landing = landingLoc;
                fill(world.getBlockAt(landing), drops);
            }
        }
        else
        {
            counter++;
            world.spawnParticle(Particle.SPELL_WITCH, landing, 1, 0.1, 0.1, 0.1, 0.1);
            world.spawnParticle(Particle.SMOKE_NORMAL, LocationUtils.offset(landing, 0, 1, 0), 50, 0.1, 0.1, 0.1, 0.1);
            world.spawnParticle(Particle.SMOKE_NORMAL, LocationUtils.offset(landing, 0, 2, 0), 50, 0.1, 0.1, 0.1, 0.1);
            // Ticks are compared with seconds times 20; for example last = 30 removes the chest
            // after 600 ticks.
            if (counter >= max * 20)
            {
                remove();
            }
        }
    }
    
    // Puts random airdrop-only loot into empty slots until max items are placed
    private void fill(Block block, int max)
    {
        Chest chest = (Chest)block.getState();
        Inventory inventory = chest.getBlockInventory();
        Random rand = new Random();
        int fitem = 1;
        // stops when no loot may go into an airdrop, or the chest is full
        boolean found = !Loots.hasLoots(true);
        // Random slots in 0–26 (a single chest) are tried until an empty one comes up, so occupied
        // picks are simply retried.
        while (!found && inventory.firstEmpty() != -1)
        {
            int slot = rand.nextInt(27);
            if (inventory.getItem(slot) != null)
            {
                continue;
            }
            int s = rand.nextInt(Loots.getLoots().size());
            Loot l = Loots.getLoot(s);
            if (!l.airdropsOnly())
            {
                continue;
            }
            ItemStack it = l.loot();
            if (it == null || it.getType() == Material.AIR)
            {
                continue;
            }
            inventory.setItem(slot, it);
            // fitem counts placed items from 1, so with max = 3 the loop breaks right after the
            // third placement, and a max of 0 or less still places one item.
            if (fitem >= max)
            {
                found = !found;
                break;
            }
            fitem++;
        }
    }
    
    /**
     * Ends the drop: if a chest exists it loses its tag, is emptied and turned to air; then the
     * runnable stops for good.
     */
    public void remove()
    {
        if (landed)
        {
            world.getBlockAt(landing).removeMetadata("isPackage", Main.getInstance());
            Chest chest = (Chest)world.getBlockAt(landing).getState();
            Inventory inventory = chest.getBlockInventory();
            inventory.clear();
            
            world.getBlockAt(landing).setType(Material.AIR);
        }
        finished = true;
        cancel();
    }
    
    public boolean finished()
    {
        return finished;
    }
    
    /**
     * Spawns a small red and white ball firework at the falling block and detonates it one tick
     * later, so it bursts where it spawned instead of climbing away.
     */
    private void summonUpdateFireworks() 
    {
    	final Firework fw = (Firework)this.world.spawnEntity(this.blocky.getLocation(), EntityType.FIREWORK);
    	FireworkMeta fwm = fw.getFireworkMeta();
    	fwm.addEffect(FireworkEffect.builder().with(FireworkEffect.Type.BALL).withColor(Color.RED).withColor(Color.WHITE).build());
    	fw.setFireworkMeta(fwm);
    	Main.getInstance().getServer().getScheduler().runTaskLater(Main.getInstance(), new Runnable() 
    	{
			@Override
			public void run() 
			{
				fw.detonate();
			}
    	}, 1L);
    }
    
    /**
     * Same as the update firework but with a large ball, fired once from the constructor at the
     * drop point.
     */
    private void summonSpawnFireworks() 
    {
    	final Firework fw = (Firework)this.world.spawnEntity(this.blocky.getLocation(), EntityType.FIREWORK);
    	FireworkMeta fwm = fw.getFireworkMeta();
    	fwm.addEffect(FireworkEffect.builder().with(FireworkEffect.Type.BALL_LARGE).withColor(Color.RED).withColor(Color.WHITE).build());
    	fw.setFireworkMeta(fwm);
    	Main.getInstance().getServer().getScheduler().runTaskLater(Main.getInstance(), new Runnable() 
    	{
			@Override
			public void run() 
			{
				fw.detonate();
			}
    	}, 1L);
    }
}
