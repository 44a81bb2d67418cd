// Stand-in for the Bukkit API (see README.md): only what this plugin and the server stand-in call.
package org.bukkit.plugin.java;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin
{
	public void onLoad() {}
	public void onEnable() {}
	public void onDisable() {}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}
}
