// Plays the server: enables the plugin and hands the handler it registered a hit on a cow
// by a player holding entityshield.cow.
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.entity.*;
import me.dorveza.entityshield.*;

Object[] registered = new Object[1];
Bukkit.pluginManager = (listener, plugin) -> registered[0] = listener;
new EntityShieldPlugin().onEnable();

Player player = new Player() {
	public boolean hasPermission(String name) { return name.equals("entityshield.cow"); }
	public void sendMessage(String message) { System.out.println(message); }
	public EntityType getType() { return null; }
};
EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(player, () -> EntityType.COW);
((PluginEventListener) registered[0]).onEntityDamageEntity(hit);
System.out.println("hit cancelled: " + hit.isCancelled());
/exit
