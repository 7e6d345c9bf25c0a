/*
 * Sends the /bag help lines, each made of a grey command prefix followed by its text from the
 * "Help.Command.*" config keys.
 */
package DalmeZa.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Message {
	/**
	 * Resolved by plugin name when the class first loads, so HELP must run only after the DalmeZa
	 * plugin is loaded.
	 */
	private static final Main main = (Main) Bukkit.getPluginManager().getPlugin("DalmeZa");

	public static void HELP(Player p) {
		p.sendMessage("§7/bag" + main.getConfig().getString("Help.Command.bag"));
		p.sendMessage("§7/bag Help" + main.getConfig().getString("Help.Command.help"));
		p.sendMessage("§7/bag view <Player>" + main.getConfig().getString("Help.Command.view"));
		p.sendMessage("§7/bag reload" + main.getConfig().getString("Help.Command.reload"));
		p.sendMessage("§7/bag buy" + main.getConfig().getString("Help.Command.buy"));
	}

}
