// Stand-in: a player of the stand-in server.
package org.bukkit.entity;

import java.util.Set;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
    public String name;
    public Set<String> permissions;
    public PlayerInventory inventory = new PlayerInventory();
    public boolean online = true, allowFlight, flying;

    public Player(String name, Set<String> permissions) { this.name = name; this.permissions = permissions; }

    public String getName() { return name; }
    public boolean isOnline() { return online; }
    public boolean hasPermission(String permission) { return permissions.contains(permission); }
    public PlayerInventory getInventory() { return inventory; }
    public boolean getAllowFlight() { return allowFlight; }
    public void setFlying(boolean flying) { this.flying = flying; }
    public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }

    /**
     * Unlike Bukkit, revoking flight here does not stop the player flying; the change is only
     * printed.
     */
    public void setAllowFlight(boolean allow) {
        if (allow != allowFlight) System.out.println(name + " may fly: " + (allowFlight = allow));
    }
}
