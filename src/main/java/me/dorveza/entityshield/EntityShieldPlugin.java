/*
 * Registers a PluginEventListener when the plugin is enabled, and offers static helpers that
 * prefix chat messages and detect vowels in either case.
 */
package me.dorveza.entityshield;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class EntityShieldPlugin extends JavaPlugin {

	@Override
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(new PluginEventListener(this), this);
	}

	public static String toChat(String message) {
		return "[EntityShield] " + message;
	}

	public static boolean isVowel(char c) {
		return "aeiouAEIOU".indexOf(c) >= 0;
	}

}
