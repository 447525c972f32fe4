/*
 * Runs a timed bombardment: every 10 ticks after a 10-tick delay it explodes a random surface
 * point within rz_area of the centre and warns players in range, then marks itself finished and
 * stops.
 */
package DalraTro.Arena;

import DalraTro.EnumHandler;
import DalraTro.Main;
import DalraTro.Util.LocationUtils;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class RedZone extends BukkitRunnable
{
	Arena arena;
	public boolean finished = false;
	public Location center;
	int counter = 0;
	int max;
	
	public RedZone(Arena arena, Location center)
	{
		this.center = LocationUtils.offset(center.getWorld().getHighestBlockAt(center).getLocation(), 0, 1, 0);
		this.arena = arena;
		this.max = arena.rz_last;
		this.runTaskTimer(Main.getInstance(), 10, 10);
	}
	
	@Override
	public void run() 
	{
		this.counter++;
		// counter rises before the test, so with rz_last 5 runs 1 to 9 explode and run 10
		// finishes, about rz_last seconds.
		if(this.counter < this.max * 2)
		{
			Location loc = this.arena.randomCenterSize(this.center, this.arena.rz_area);
			Location loc1 = loc.getWorld().getHighestBlockAt(loc).getLocation();
			loc.getWorld().createExplosion(LocationUtils.offset(loc1, 0, 1, 0), 1.0F, false);
			this.warnPlayer();
		}
		else
		{
			this.finished = true;
			this.cancel();
		}
	}
	
	public void warnPlayer()
	{
		for(Entity ent : this.center.getWorld().getNearbyEntities(this.center, this.arena.rz_area, this.arena.rz_area, this.arena.rz_area))
		{
			if(ent instanceof Player)
			{
				Player p = (Player) ent;
				this.arena.sendTitle(p, EnumHandler.Messages.RED_ZONE_WARNING);
			}
		}
	}

}
