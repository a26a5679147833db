// Stand-in.
package org.bukkit;

/**
 * Only three materials here, unlike Bukkit's full list of items.
 */
public enum Material { AIR, FEATHER, STONE }
