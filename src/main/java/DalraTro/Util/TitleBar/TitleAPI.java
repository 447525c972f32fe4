package DalraTro.Util.TitleBar;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class TitleAPI {

	// fade: the title fades in and out, else it shows and goes at once
	public static void sendTitle(Player p, String title, String subtitle, Plugin plugin, boolean fade) {
		p.sendTitle(title, subtitle, fade ? 10 : 0, 70, fade ? 20 : 0);
	}
}
