// Bukkit API stand-in.
package org.bukkit.entity;

public interface Wolf extends Entity {
	boolean isTamed();

	boolean isSitting();

	void setSitting(boolean sitting);
}
