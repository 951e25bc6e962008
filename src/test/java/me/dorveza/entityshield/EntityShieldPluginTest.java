/*
 * Tests the listener that onEnable registers. The Bukkit fields capture the listener and the
 * scheduled task, and damage events are then fired at Mockito mocks and lambda entities. The tests
 * check cancellation, the chat text sent to a player damager, and a wolf's sitting state being
 * restored by the captured task.
 */
package me.dorveza.entityshield;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.*;

public class EntityShieldPluginTest {

	private Listener listener;
	private Runnable task;

	@Before
	public void enable() {
		// These must be set before onEnable runs, because the plugin reaches the manager only
		// through Bukkit. The scheduler lambda keeps only the most recent task and returns 1 as
		// its id.
		Bukkit.pluginManager = (listener, plugin) -> this.listener = listener;
		Bukkit.scheduler = (plugin, task) -> {
			this.task = task;
			return 1;
		};
		new EntityShieldPlugin().onEnable();
	}

	// As a server does: finds the handler by its annotation.
	private boolean cancels(Entity damager, Entity entity) throws Exception {
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, entity);
		// Every public @EventHandler method gets this event, so a handler for another event type
		// would make invoke throw IllegalArgumentException.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				method.invoke(listener, event);
			}
		}
		return event.isCancelled();
	}

	private Wolf wolf() {
		Wolf wolf = mock(Wolf.class);
		when(wolf.getType()).thenReturn(EntityType.WOLF);
		return wolf;
	}

	private Player holding(String node) {
		Player player = mock(Player.class);
		// Mockito returns false for any other node, so the player holds this one permission only.
		when(player.hasPermission(node)).thenReturn(true);
		return player;
	}

	@Test
	public void shieldsOnlyTheHeldNode() throws Exception {
		Player player = holding("entityshield.cow");
		// A lambda can stand in for an entity because Entity has a single method.
		assertTrue(cancels(player, () -> EntityType.COW));
		assertFalse(cancels(player, () -> EntityType.PIG));
		// This checks that exactly one message was sent across both hits, so the unshielded pig
		// hit sent none.
		verify(player).sendMessage(anyString());
		verify(player).sendMessage("[EntityShield] You don't have permission to damage a Cow!");
	}

	@Test
	public void namesAndDamagers() throws Exception {
		Player player = holding("entityshield.irongolem");
		Entity golem = () -> EntityType.IRON_GOLEM;
		assertTrue(cancels(player, golem));
		verify(player).sendMessage("[EntityShield] You don't have permission to damage an iron golem!");
		// A non-player damager is not blocked, even on a shielded type.
		assertFalse(cancels(golem, golem));
	}

	@Test
	public void tameAndWildWolves() throws Exception {
		Wolf tame = wolf();
		when(tame.isTamed()).thenReturn(true);
		Player player = holding("entityshield.wolf.tame");
		assertTrue(cancels(player, tame));
		// The tame node does not cover an untamed wolf.
		assertFalse(cancels(player, wolf()));
	}

	@Test
	public void hitWolfSitsAgainOnTheNextTick() throws Exception {
		Wolf wolf = wolf();
		when(wolf.isSitting()).thenReturn(true);
		cancels(holding("entityshield.cow"), wolf);
		// The wolf's sitting state is not changed during the event itself, only by the task that
		// runs afterwards.
		verify(wolf, never()).setSitting(anyBoolean());
		task.run();
		verify(wolf).setSitting(true);
	}

}
