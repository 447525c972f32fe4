/*
 * Drives one arena's world border. shrink sets a new target size that the border reaches over the
 * arena's shrink time, and sets phase SHRINK. Each moveCenter call moves the border centre one
 * step toward the arena's target centre. stopShrink flips the updating flag, asks the arena for
 * the next border and sets phase COOLDOWN.
 */
package DalraTro.Arena;

import DalraTro.EnumHandler;

import org.bukkit.Location;
import org.bukkit.World;

public class Border {

	private Arena arena;

	private boolean isUpdating;

	private double currentSize;

	/**
	 * Starts at -1, so the first shrink makes it 0.
	 */
	private int state = -1;

	private double xCC, zCC;

	/**
	 * Distance per moveCenter call on each axis, computed by checkUpdate.
	 */
	private double borderUpdateSize;

	private double borderUpdateTotal;

	private int updateTime;

	private World world;

	public Border(Arena arena) {
		this.arena = arena;
		isUpdating = false;
		currentSize = arena.startS;
		updateTime = arena.shrinkTime;
		world = arena.world;
	}

	private void setBorder(final double size) {
		// Bukkit changes the size gradually over updateTime seconds.
		world.getWorldBorder().setSize(size, updateTime);
	}

	public void moveCenter() {
		if (xCC == arena.xC && zCC == arena.zC)
			return;

		if (xCC < arena.xC) {
			// Clamps to the target so it never overshoots: from 0 toward 10 with step 4 gives 4,
			// 8, then 10.
			xCC = (xCC + borderUpdateSize) > arena.xC ? arena.xC : (xCC + borderUpdateSize);
		} else {
			xCC = (xCC - borderUpdateSize) < arena.xC ? arena.xC : (xCC - borderUpdateSize);
		}

		if (zCC < arena.zC) {
			zCC = (zCC + borderUpdateSize) > arena.zC ? arena.zC : (zCC + borderUpdateSize);
		} else {
			zCC = (zCC - borderUpdateSize) < arena.zC ? arena.zC : (zCC - borderUpdateSize);
		}

		world.getWorldBorder().setCenter(xCC, zCC);
	}

	public void setCenter(double x, double z) {
		xCC = x;
		zCC = z;
	}

	private void checkUpdate() {
		// Both points use y 200, so this is the flat XZ distance between the centres.
		borderUpdateTotal = getDistance(xCC, arena.xC, zCC, arena.zC);

		// For example, a distance of 100 and an updateTime of 50 give 2 per call.
		borderUpdateSize = borderUpdateTotal / updateTime;
	}

	private double getDistance(double x1, double x2, double z1, double z2) {
		return new Location(arena.world, x1, 200, z1).distance(new Location(arena.world, x2, 200, z2));
	}

	public boolean isUpdating() {
		return isUpdating;
	}

	public void toggleUpdate() {
		isUpdating = !isUpdating;
	}

	public double getCurrentSize() {
		return currentSize;
	}

	public void shrink(final int size) {
		++state;
		// The size is stored before setBorder reads currentSize, and the step is computed from the
		// current centre.
		updateSize(size);
		checkUpdate();
		setBorder(currentSize);
		arena.setPhase(EnumHandler.GamePhase.SHRINK);
	}

	public void stopShrink() {
		toggleUpdate();
		arena.findNextBorder();
		arena.setPhase(EnumHandler.GamePhase.COOLDOWN);
	}

	private void updateSize(double size) {
		currentSize = size;
	}

	public int getState() {
		return state;
	}
}
