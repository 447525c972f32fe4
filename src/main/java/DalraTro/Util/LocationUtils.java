/*
 * Static helpers for block positions and compass bearings in degrees from 0 to 360, split into
 * 15-degree buckets with bracketed letters at each multiple of 45. getDirection turns a player's
 * yaw into that scale, and getCoordinate renders a seven-label strip around it. getAngle turns the
 * X-Z offset between two locations into a bearing, and getNavigation names its bucket. offset does
 * not use the other methods.
 */
package DalraTro.Util;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class LocationUtils {
	// Returns a new location shifted by the given offsets, with Y clamped to 0..255.
	public static Location offset(Location original, double offx, double offy, double offz) {
		double newX = original.getX()+offx;
		double newY = original.getY()+offy;
		double newZ = original.getZ()+offz;
		if (newY > 255D) {
			newY = 255D;
		} else if (newY < 0D) {
			newY = 0D;
		}
		// Only the world and coordinates are copied; the four-argument constructor leaves yaw and
		// pitch at zero, so the facing of the original is not kept.
		return new Location(original.getWorld(), newX, newY, newZ);
	}

	public static double getDirection(Player player) {
		// The float remainder keeps the sign of the dividend, so a yaw below 90 gives a negative
		// value here. For yaw 45, 45 - 90 = -45, and the next step turns it into 315.
		double rotation = (player.getLocation().getYaw() - 90F) % 360F;
		if (rotation < 0D) {
			rotation += 360D;
		}
		return rotation;
		// 0 to 360
		// N = 0
		// NE = 45
		// E = 90
		// SE = 135
		// S = 180
		// SW = 225
		// W = 270
		// NW = 315
	}

	public static double getAngle(Location from, Location target) {
		double tX = target.getX();
		double tZ = target.getZ();
		double fX = from.getX();
		double fZ = from.getZ();
		// Y is ignored. atan2 of the Z and X differences gives degrees in -180..180, and
		// subtracting 180 then wrapping negatives puts the result in 0..360. A target one block
		// toward -X gives 180 - 180 = 0, toward -Z gives -90 - 180 + 360 = 90, toward +X gives 180
		// and toward +Z gives 270. Equal X and Z give atan2(0, 0) = 0, so the result is 180.
		double angle = Math.toDegrees(Math.atan2(tZ - fZ, tX - fX));
		angle = angle - 180D;
		if (angle < 0D)
			angle += 360D;
		return angle;
	}
	
	public static String getNavigation(Player player, Location location) {
		// The bearing is absolute: only the player's position is used, not their facing, so the
		// same spot gives the same label wherever the player looks. Each 15-degree bucket returns
		// its lower bound, bracketed with a compass letter at multiples of 45; a bearing of 100
		// gives [E]. The final null is reached only for a value that fails every range test, such
		// as NaN.
		double rotation = getAngle(player.getLocation(), location);
		if (0D <= rotation && rotation < 15D)
			return "[N]";
		else if (15D <= rotation && rotation < 30D)
			return "15";
		else if (30D <= rotation && rotation < 45D)
			return "30";
		else if (45D <= rotation && rotation < 60D)
			return "[NE]";
		else if (60D <= rotation && rotation < 75D)
			return "60";
		else if (75D <= rotation && rotation < 90D)
			return "75";
		else if (90D <= rotation && rotation < 105D)
			return "[E]";
		else if (105D <= rotation && rotation < 120D)
			return "105";
		else if (120D <= rotation && rotation < 135D)
			return "120";
		else if (135D <= rotation && rotation < 150D)
			return "[SE]";
		else if (150D <= rotation && rotation < 165D)
			return "150";
		else if (165D <= rotation && rotation < 180D)
			return "165";
		else if (180D <= rotation && rotation < 195D)
			return "[S]";
		else if (195D <= rotation && rotation < 210D)
			return "195";
		else if (210D <= rotation && rotation < 225D)
			return "210";
		else if (225D <= rotation && rotation < 240D)
			return "[SW]";
		else if (240D <= rotation && rotation < 255D)
			return "240";
		else if (255D <= rotation && rotation < 270D)
			return "255";
		else if (270D <= rotation && rotation < 285D)
			return "[W]";
		else if (285D <= rotation && rotation < 300D)
			return "285";
		else if (300D <= rotation && rotation < 315D)
			return "300";
		else if (315D <= rotation && rotation < 330D)
			return "[NW]";
		else if (330D <= rotation && rotation < 345D)
			return "330";
		else if (345D <= rotation && rotation < 360D)
			return "345";
		else
			return null;
	}
	
	public static String getCoordinate(Player player) {
		double rotation = getDirection(player);
		// The strip holds seven bucket labels. The fourth names the bucket that contains the
		// facing, with three neighbours on each side, wrapping past 360 back to 0. For rotation 20
		// the middle label is 15, flanked by 330 345 [N] and 30 [NE] 60. Null follows only for a
		// rotation outside 0..360, or NaN.
		if (0D <= rotation && rotation < 15D)
			return "[NW] 330 345 [N] 15 30 [NE]";
		else if (15D <= rotation && rotation < 30D)
			return "330 345 [N] 15 30 [NE] 60";
		else if (30D <= rotation && rotation < 45D)
			return "345 [N] 15 30 [NE] 60 75";
		else if (45D <= rotation && rotation < 60D)
			return "[N] 15 30 [NE] 60 75 [E]";
		else if (60D <= rotation && rotation < 75D)
			return "15 30 [NE] 60 75 [E] 105";
		else if (75D <= rotation && rotation < 90D)
			return "30 [NE] 60 75 [E] 105 120";
		else if (90D <= rotation && rotation < 105D)
			return "[NE] 60 75 [E] 105 120 [SE]";
		else if (105D <= rotation && rotation < 120D)
			return "60 75 [E] 105 120 [SE] 150";
		else if (120D <= rotation && rotation < 135D)
			return "75 [E] 105 120 [SE] 150 165";
		else if (135D <= rotation && rotation < 150D)
			return "[E] 105 120 [SE] 150 165 [S]";
		else if (150D <= rotation && rotation < 165D)
			return "105 120 [SE] 150 165 [S] 195";
		else if (165D <= rotation && rotation < 180D)
			return "120 [SE] 150 165 [S] 195 210";
		else if (180D <= rotation && rotation < 195D)
			return "[SE] 150 165 [S] 195 210 [SW]";
		else if (195D <= rotation && rotation < 210D)
			return "150 165 [S] 195 210 [SW] 240";
		else if (210D <= rotation && rotation < 225D)
			return "165 [S] 195 210 [SW] 240 255";
		else if (225D <= rotation && rotation < 240D)
			return "[S] 195 210 [SW] 240 255 [W]";
		else if (240D <= rotation && rotation < 255D)
			return "195 210 [SW] 240 255 [W] 285";
		else if (255D <= rotation && rotation < 270D)
			return "210 [SW] 240 255 [W] 285 300";
		else if (270D <= rotation && rotation < 285D)
			return "[SW] 240 255 [W] 285 300 [NW]";
		else if (285D <= rotation && rotation < 300D)
			return "240 255 [W] 285 300 [NW] 330";
		else if (300D <= rotation && rotation < 315D)
			return "255 [W] 285 300 [NW] 330 345";
		else if (315D <= rotation && rotation < 330D)
			return "[W] 285 300 [NW] 330 345 [N]";
		else if (330D <= rotation && rotation < 345D)
			return "285 300 [NW] 330 345 [N] 15";
		else if (345D <= rotation && rotation < 360D)
			return "300 [NW] 330 345 [N] 15 30";
		else
			return null;
	}
}
