// Stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Only the player here; Bukkit's event also carries both hands' items.
 */
public record PlayerSwapHandItemsEvent(Player player) {
    public Player getPlayer() { return player; }
}
