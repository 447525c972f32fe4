/*
 * Drives a one-second arena clock that runs every 20 ticks, starting at once. In RUNNING mode it
 * ticks the arena, counts seconds while flying is 0 and counts each phase down, moving or stopping
 * the border when the phase ends. Other modes count down from a given time, then call onFinish and
 * cancel.
 */
package DalraTro.Arena;

import DalraTro.EnumHandler.GamePhase;
import DalraTro.EnumHandler.GameState;
import DalraTro.Main;

import org.bukkit.scheduler.BukkitRunnable;

public class TimerHandler extends BukkitRunnable
{
	private Arena arena;
	private GameState type;
	public int counter, fullTime, current, phaseTime;
	
	//Phase Timer
	public TimerHandler(Arena arena)
	{
		this.arena = arena;
		this.type = GameState.RUNNING;
		// Each shrink plus a cooldown before every shrink and one after the last: shrinkDelay 60,
		// shrinkTime 30 and 3 shrinks give 60*4+30*3 = 330 seconds.
		this.fullTime = arena.shrinkDelay * (arena.shrinks.size() + 1) + arena.shrinkTime * arena.shrinks.size();
		this.counter = 0;
		this.runTask();
	}
	
	//Other Stuff (waiting / finished)
	public TimerHandler(Arena arena, GameState type, int time)
	{
		this.arena = arena;
		this.type = type;
		this.fullTime = time;
		this.counter = this.fullTime;
		this.runTask();
	}
	
	public void updatePhase()
	{
		if(this.arena.phase == GamePhase.COOLDOWN)
		{
			this.phaseTime = this.arena.shrinkDelay;
		}
		else if(this.arena.phase == GamePhase.SHRINK)
		{
			this.phaseTime = this.arena.shrinkTime;
		}
		// If the phase is neither, phaseTime keeps its old value.
		this.current = this.phaseTime;
	}
	
	public GameState getType()
	{
		return this.type;
	}
	
	public int elapsed()
	{
		return this.counter;
	}
	
	public String formatIntoMMSS(int secs)
	{
		int remainder = secs % 3600;
		int minutes = remainder / 60;
		// Hours are dropped, so 125 and 3725 both give 02:05.
		int seconds = remainder % 60;
		return (minutes < 10 ? "0" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
	}

	public double timeProgress(double completed, double max)
	{
		return completed / max;
	}
	
	@Override
	public void run() 
	{
		if(this.type == GameState.RUNNING)
		{
			this.arena.onTick();
			if(this.arena.flying == 0)
			{
				this.counter++;
				if(counter <= this.fullTime)
				{
					if(this.current > 0)
					{
						double d = this.timeProgress(this.phaseTime - this.current, this.phaseTime);
						this.arena.updateAllBar(d,  this.formatIntoMMSS(this.current));
						this.current = this.current - 1;
					}
					else
					{
						this.arena.resetAllBar();
						if(this.arena.phase == GamePhase.COOLDOWN)
						{
							// current starts at 0, so the first counted tick takes this branch,
							// and updatePhase reads arena.phase after moveBorder or stopShrink has
							// run.
							this.arena.moveBorder(this.arena.getShrinksSize(this.arena.getBorder().getState() + 1));
						}
						else
						{
							this.arena.getBorder().stopShrink();
						}
						this.updatePhase();
					}	
				}
			}
			else
			{
				this.arena.sendGlideMessage();
			}
		}
		else
		{
			if(this.counter > 0)
			{
				this.arena.announce();
				// With fullTime 10 the progress is 0.0 on the first tick and 0.9 when counter is
				// 1.
				double d = this.timeProgress(this.fullTime - this.counter, this.fullTime);
				this.arena.updateAllBar(d,  this.formatIntoMMSS(this.counter));
				this.counter = this.counter - 1;
			}
			else
			{
				this.arena.resetAllBar();
				this.arena.onFinish();
				this.cancel();
			}
		}
	}
	
	public void runTask()
	{
		this.runTaskTimer(Main.getInstance(), 0, 20);
	}
}
