/*
 * Grants and revokes flight based on whether a player holds a feather in either hand, tracking who
 * received flight this way in one shared set. checkFeatherHolding reconciles flight with the
 * current hands, toggleFly flips it on demand but only while a feather is held, and the
 * enable/disable methods apply the change and keep the set in step. Messages are read from config
 * keys under messages, each with a built-in fallback, and are sent only while notify-players is
 * true, which defaults to true.
 */
package com.renmevia.featherfly.managers;

import com.renmevia.featherfly.FeatherFly;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class FlyManager {
    
    private final FeatherFly plugin;
    /**
     * Players whose flight this class switched on; a concurrent set so it can be read and changed
     * without external locking.
     */
    private final Set<Player> flyingPlayers;
    
    public FlyManager(FeatherFly plugin) {
        this.plugin = plugin;
        this.flyingPlayers = ConcurrentHashMap.newKeySet();
    }
    
    public void checkFeatherHolding(Player player) {
        if (player == null || !player.isOnline()) return;
        
        try {
            ItemStack mainHand = player.getInventory().getItemInMainHand();
            ItemStack offHand = player.getInventory().getItemInOffHand();
            
            // Either hand counts, e.g. a sword in the main hand and a feather in the off hand
            // gives true; the null checks guard hands that return no item.
            boolean holdingFeather = (mainHand != null && mainHand.getType() == Material.FEATHER) ||
                                   (offHand != null && offHand.getType() == Material.FEATHER);
            
            // Four cases: feather without flight enables (enableFly may still refuse silently
            // without permission); no feather and tracked disables; feather with flight already
            // allowed does nothing, so the message is not resent each check; no feather and
            // untracked does nothing, leaving flight granted elsewhere untouched.
            if (holdingFeather && !player.getAllowFlight()) {
                enableFly(player);
            } else if (!holdingFeather && flyingPlayers.contains(player)) {
                disableFly(player);
            }
        } catch (Exception e) {
            plugin.getLogger().warning("Error checking feather holding for player " + player.getName() + ": " + e.getMessage());
        }
    }
    
    public void toggleFly(Player player) {
        if (player == null || !player.isOnline()) return;
        
        // Players lacking featherfly.use are ignored without any message.
        if (!player.hasPermission("featherfly.use")) {
            return;
        }
        
        try {
            ItemStack mainHand = player.getInventory().getItemInMainHand();
            ItemStack offHand = player.getInventory().getItemInOffHand();
            
            boolean holdingFeather = (mainHand != null && mainHand.getType() == Material.FEATHER) ||
                                   (offHand != null && offHand.getType() == Material.FEATHER);
            
            if (!holdingFeather) {
                if (plugin.getConfig().getBoolean("notify-players", true)) {
                    player.sendMessage(plugin.getConfig().getString("messages.need-feather", "§cYou must be holding a feather to toggle flight!"));
                }
                return;
            }
            
            // The flip follows the player's current allow-flight state, not set membership, so a
            // feather holder can also switch off flight this class did not grant.
            if (player.getAllowFlight()) {
                player.setAllowFlight(false);
                player.setFlying(false);
                flyingPlayers.remove(player);
                
                if (plugin.getConfig().getBoolean("notify-players", true)) {
                    player.sendMessage(plugin.getConfig().getString("messages.fly-toggled-off", "§cFlight disabled!"));
                }
            } else {
                // Only permits flight; the player is not put into the air and must start flying
                // themselves.
                player.setAllowFlight(true);
                flyingPlayers.add(player);
                
                if (plugin.getConfig().getBoolean("notify-players", true)) {
                    player.sendMessage(plugin.getConfig().getString("messages.fly-toggled-on", "§aFlight enabled!"));
                }
            }
        } catch (Exception e) {
            plugin.getLogger().warning("Error toggling flight for player " + player.getName() + ": " + e.getMessage());
        }
    }
    
    public void enableFly(Player player) {
        if (player == null || !player.isOnline()) return;
        
        if (!player.hasPermission("featherfly.use")) {
            return;
        }
        
        try {
            player.setAllowFlight(true);
            flyingPlayers.add(player);
            
            if (plugin.getConfig().getBoolean("notify-players", true)) {
                player.sendMessage(plugin.getConfig().getString("messages.fly-enabled", "§aFlight enabled while holding feather!"));
            }
        } catch (Exception e) {
            plugin.getLogger().warning("Error enabling flight for player " + player.getName() + ": " + e.getMessage());
        }
    }
    
    public void disableFly(Player player) {
        // Offline players are still accepted so their set entry is removed; game-state changes and
        // the message apply only while online.
        if (player == null) return;
        
        try {
            if (player.isOnline()) {
                player.setAllowFlight(false);
                player.setFlying(false);
            }
            flyingPlayers.remove(player);
            
            if (player.isOnline() && plugin.getConfig().getBoolean("notify-players", true)) {
                player.sendMessage(plugin.getConfig().getString("messages.fly-disabled", "§cFlight disabled - no longer holding feather!"));
            }
        } catch (Exception e) {
            plugin.getLogger().warning("Error disabling flight for player " + (player != null ? player.getName() : "unknown") + ": " + e.getMessage());
        }
    }
    
    public void disableAllFly() {
        try {
            // Walks a snapshot of the set, then clears it in one step; offline entries are simply
            // dropped.
            for (Player player : flyingPlayers.toArray(new Player[0])) {
                if (player != null && player.isOnline()) {
                    player.setAllowFlight(false);
                    player.setFlying(false);
                }
            }
            flyingPlayers.clear();
        } catch (Exception e) {
            plugin.getLogger().warning("Error disabling all flight: " + e.getMessage());
        }
    }
    
    /**
     * True only for flight this class enabled, not for flight from other sources.
     */
    public boolean isFlyingWithFeather(Player player) {
        if (player == null) return false;
        return flyingPlayers.contains(player);
    }
}
