// Bukkit API stand-in.
package org.bukkit.entity;

public interface Skeleton extends Entity {
	enum SkeletonType { NORMAL, WITHER }

	SkeletonType getSkeletonType();
}
