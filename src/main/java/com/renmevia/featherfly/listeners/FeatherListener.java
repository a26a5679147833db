/*
 * Keeps feather flight in step with what players hold. Each hotbar change or hand swap schedules a
 * fly-manager check of that player for the following tick, and a quitting player whom the manager
 * counts as flying by feather is passed to disableFly first.
 */
package com.renmevia.featherfly.listeners;

import com.renmevia.featherfly.FeatherFly;
import com.renmevia.featherfly.managers.FlyManager;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;

public class FeatherListener implements Listener {
    
    private final FlyManager flyManager;
    private final FeatherFly plugin;
    
    public FeatherListener(FlyManager flyManager, FeatherFly plugin) {
        this.flyManager = flyManager;
        this.plugin = plugin;
    }
    
    // Both events fire before the hands change, so the check runs a tick later.
    @EventHandler
    public void onItemHeld(PlayerItemHeldEvent event) {
        // The scheduled task is owned by this plugin, which is why the listener keeps the plugin
        // beside the manager.
        Bukkit.getScheduler().runTask(plugin, () -> flyManager.checkFeatherHolding(event.getPlayer()));
    }
    
    @EventHandler
    public void onSwapHands(PlayerSwapHandItemsEvent event) {
        Bukkit.getScheduler().runTask(plugin, () -> flyManager.checkFeatherHolding(event.getPlayer()));
    }
    
    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // Players the manager does not track as feather fliers quit without any call into it.
        if (flyManager.isFlyingWithFeather(event.getPlayer())) {
            flyManager.disableFly(event.getPlayer());
        }
    }
}
