/*
 * Plugin entry point that wires the feather-flight feature together. On enable it writes the
 * default config, builds the single FlyManager, then registers a listener given that manager and a
 * command executor given the plugin. On disable it strips flight from every player the manager
 * tracks.
 */
package com.renmevia.featherfly;

import com.renmevia.featherfly.commands.FlyCommand;
import com.renmevia.featherfly.listeners.FeatherListener;
import com.renmevia.featherfly.managers.FlyManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class FeatherFly extends JavaPlugin {
    
    private FlyManager flyManager;
    
    @Override
    public void onEnable() {
        try {
            saveDefaultConfig();
            // The manager must exist before registerListeners runs, because the listener is handed
            // this field and would otherwise receive null.
            flyManager = new FlyManager(this);
            registerListeners();
            registerCommands();
            
            getLogger().info("FeatherFly has been enabled!");
        } catch (Exception e) {
            getLogger().severe("Failed to enable FeatherFly: " + e.getMessage());
            e.printStackTrace();
            // Any failure during setup turns the plugin off rather than leaving it half-wired;
            // onDisable still runs afterwards.
            setEnabled(false);
        }
    }
    
    @Override
    public void onDisable() {
        try {
            // Null when enable failed before the manager was built, so shutdown skips the flight
            // reset instead of throwing.
            if (flyManager != null) {
                flyManager.disableAllFly();
            }
            getLogger().info("FeatherFly has been disabled!");
        } catch (Exception e) {
            getLogger().severe("Error during plugin disable: " + e.getMessage());
        }
    }
    
    private void registerListeners() {
        Bukkit.getPluginManager().registerEvents(
            new FeatherListener(flyManager, this), this
        );
    }
    
    private void registerCommands() {
        // getCommand yields null when the command is not declared in plugin.yml; the plugin then
        // stays enabled, just without the command.
        if (getCommand("featherfly") != null) {
            getCommand("featherfly").setExecutor(new FlyCommand(this));
        } else {
            getLogger().warning("Command 'featherfly' not found in plugin.yml!");
        }
    }
    
    public FlyManager getFlyManager() {
        return flyManager;
    }
}
