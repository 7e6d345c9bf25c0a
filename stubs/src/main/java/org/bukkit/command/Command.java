// Stand-in for a plugin's command, as plugin.yml names it.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class Command {
	public final Plugin plugin;
	public CommandExecutor executor;

	public Command(Plugin plugin) {
		this.plugin = plugin;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}
