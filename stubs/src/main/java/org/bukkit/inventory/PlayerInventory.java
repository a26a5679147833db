// Stand-in: the main hand, then the off hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    public ItemStack[] hands = {new ItemStack(Material.AIR), new ItemStack(Material.AIR)};

    public ItemStack getItemInMainHand() { return hands[0]; }
    public ItemStack getItemInOffHand() { return hands[1]; }
}
