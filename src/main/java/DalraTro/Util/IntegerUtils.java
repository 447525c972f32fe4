package DalraTro.Util;

/**
 * Integer utilities used by the plugin
 */
public class IntegerUtils {
	
	/**
	 * Throws for non-numeric text or values outside the int range.
	 */
	public static int resolve(String string) throws NumberFormatException {
		return Integer.parseInt(string);
	}

	/**
	 * Scale the given size to the nearest multiple of 9 upwards
	 *
	 * @param original
	 *            the given size
	 * @return the nearest size divisible by 9
	 */
	public static int autoSize(final int original) {
		// Rounds up for non-negative sizes: 0 stays 0, 10 gives 18, 27 stays 27. Negative sizes
		// round toward zero: -10 gives -9.
		return original >= 0 ? (((original) + 8) / 9) * 9 : ((original) / 9) * 9;
	}
	
}
