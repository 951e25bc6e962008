// Bukkit API stand-in.
package org.bukkit.entity;

public interface Ocelot extends Entity {
	boolean isTamed();

	boolean isSitting();

	void setSitting(boolean sitting);
}
