// Stand-in for Bukkit's chat colours: the codes that the plugin uses, each a '§' and a character.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only these constants exist here, unlike Bukkit, which also has BLACK, BLUE and others.
	 */
	AQUA('b'), DARK_GRAY('8'), DARK_RED('4'), GOLD('6'), GRAY('7'), GREEN('a'), RED('c'), WHITE('f'), YELLOW('e'), ITALIC('o'), RESET('r');

	private static final String CODES = "0123456789abcdefklmnor";
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && CODES.indexOf(Character.toLowerCase(chars[i + 1])) > -1) {
				chars[i] = '\u00a7';
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}

	public static String stripColor(String text) {
		return text == null ? null : text.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
	}

	// The colour and formats in force at the end of the text: back to the last colour or reset
	public static String getLastColors(String text) {
		String result = "";
		for (int i = text.length() - 2; i >= 0; i--) {
			char c = Character.toLowerCase(text.charAt(i + 1));
			if (text.charAt(i) == '\u00a7' && CODES.indexOf(c) > -1) {
				result = "\u00a7" + c + result;
				if (c <= 'f' || c == 'r')
					break;
			}
		}
		return result;
	}
}
