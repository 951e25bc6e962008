/*
 * Gives players per-mob permission nodes that cancel their melee hits on mobs. For each damage
 * event caused directly by a player, the victim's entity type is mapped to a permission suffix and
 * a display name. For wolves, ocelots, skeletons and zombies, the mapping also depends on the
 * mob's tamed state, skeleton type or villager flag. If the damager holds "entityshield." plus
 * that suffix, the event is cancelled and the player gets a chat message. Wolves and ocelots also
 * get a scheduled task that sets their sitting state back to what it was when the hit arrived.
 */
package me.dorveza.entityshield;

import org.bukkit.Bukkit;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class PluginEventListener implements Listener {

	/**
	 * Plugin instance that owns the scheduled sitting-restore tasks.
	 */
	public final EntityShieldPlugin plugin;

	public PluginEventListener(EntityShieldPlugin plugin) {
		this.plugin = plugin;
	}

	/**
	 * LOWEST priority runs this before other handlers, and ignoreCancelled skips events that are
	 * already cancelled.
	 */
	@EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
	public void onEntityDamageEntity(EntityDamageByEntityEvent event) {
		// The damager must be the player entity itself, so hits through projectiles or other
		// entities are left alone.
		if (event.getDamager() instanceof Player) {
			Player damager = (Player) event.getDamager();

			String perm = null;
			String name = null;
			// Types that are not listed reach default and leave perm null, so the permission check
			// below skips them.
			switch (event.getEntityType()) {
				case BAT:
				case BLAZE:
				case CHICKEN:
				case COW:
				case CREEPER:
				case ENDERMAN:
				case GHAST:
				case PIG:
				case SHEEP:
				case SILVERFISH:
				case SLIME:
				case SPIDER:
				case SQUID:
				case VILLAGER:
				case WITCH:
				case WITHER:
					// The lowercased enum name is the suffix, and capitalising its first letter
					// gives the name, e.g. WITCH becomes "witch" and "Witch".
					perm = event.getEntityType().toString().toLowerCase();
					name = perm.substring(0, 1).toUpperCase() + perm.substring(1);
					break;
				case PIG_ZOMBIE:
					perm = "zombiepigman";
					name = "Zombie Pigman";
					break;
				case MUSHROOM_COW:
					perm = "mooshroom";
					name = "Mooshroom";
					break;
				case SNOWMAN:
					perm = "snowgolem";
					name = "Snow Golem";
					break;
				case CAVE_SPIDER:
				case ENDER_DRAGON:
				case IRON_GOLEM:
				case MAGMA_CUBE:
					// Underscores are dropped for the suffix and become spaces in the name, e.g.
					// MAGMA_CUBE gives "magmacube" and "magma cube", which stays lowercase.
					String[] split = event.getEntityType().toString().toLowerCase().split("_");
					StringBuilder sb = new StringBuilder();
					for (String s : split) {
						sb.append(s);
					}
					perm = sb.toString();
					sb = new StringBuilder();
					for (String s : split) {
						sb.append(s).append(" ");
					}
					// drop the trailing space
					name = sb.toString().substring(0, sb.length() - 1);
					break;
				case OCELOT:
					if (((Ocelot) event.getEntity()).isTamed()) {
						perm = "ocelot.tame";
						name = "Tame Ocelot";
					} else {
						perm = "ocelot.wild";
						name = "Wild Ocelot";
					}
					// restore the sitting state once the hit has been handled
					final boolean sitting = ((Ocelot) event.getEntity()).isSitting();
					// No delay is given, so the task runs on a later server tick, after this event
					// has been handled.
					Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
						public void run() {
							((Ocelot) event.getEntity()).setSitting(sitting);
						}
					});
					break;
				case WOLF:
					if (((Wolf) event.getEntity()).isTamed()) {
						perm = "wolf.tame";
						name = "Tame Wolf";
					} else {
						perm = "wolf.wild";
						name = "Wild Wolf";
					}
					// restore the sitting state once the hit has been handled
					final boolean wolfSitting = ((Wolf) event.getEntity()).isSitting();
					Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
						public void run() {
							((Wolf) event.getEntity()).setSitting(wolfSitting);
						}
					});
					break;
				case SKELETON:
					// Wither skeletons share the SKELETON entity type, so the skeleton type picks
					// the node.
					if (((Skeleton) event.getEntity()).getSkeletonType() == Skeleton.SkeletonType.WITHER) {
						perm = "witherskeleton";
						name = "Wither Skeleton";
					} else {
						perm = "skeleton";
						name = "Skeleton";
					}
					break;
				case ZOMBIE:
					if (((Zombie) event.getEntity()).isVillager()) {
						perm = "zombievillager";
						name = "Zombie Villager";
					} else {
						perm = "zombie";
						name = "Zombie";
					}
					break;
				default:
					break;
			}

			// Every branch that sets perm also sets name, so name is non-null here; the article is
			// chosen by isVowel on the name's first character.
			if (perm != null && damager.hasPermission("entityshield." + perm)) {
				event.setCancelled(true);
				damager.sendMessage(EntityShieldPlugin.toChat("You don't have permission to damage " + (EntityShieldPlugin.isVowel(name.charAt(0)) ? "an" : "a") + " " + name + "!"));
			}

		}
	}

}
