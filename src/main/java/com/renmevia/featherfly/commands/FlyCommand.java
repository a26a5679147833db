/*
 * Lets a player toggle flight through the plugin's fly manager; any other sender, such as the
 * console, only gets a refusal.
 */
package com.renmevia.featherfly.commands;

import com.renmevia.featherfly.FeatherFly;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FlyCommand implements CommandExecutor {
    
    private final FeatherFly plugin;
    
    public FlyCommand(FeatherFly plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Only players can toggle flight!");
            // Returning true, here and below, keeps Bukkit from showing the command's usage text
            // from plugin.yml.
            return true;
        }
        
        plugin.getFlyManager().toggleFly((Player) sender);
        return true;
    }
}
