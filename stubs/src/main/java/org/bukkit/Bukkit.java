// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

// Whoever plays the server sets the fields.
public final class Bukkit {

	/**
	 * Null until set, unlike Bukkit, which asks the server.
	 */
	public static PluginManager pluginManager;
	public static BukkitScheduler scheduler;

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static BukkitScheduler getScheduler() {
		return scheduler;
	}

}
