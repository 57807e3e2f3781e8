// Stand-in for the Bukkit API: only what the Counter plug-in and bstats-bukkit call, run by a small server (stubs/).
package org.bukkit.entity;

/**
 * Only a few of Bukkit's entity types.
 */
public enum EntityType {
    PLAYER, CREEPER, TNT, TNT_MINECART, WITHER, WITHER_SKULL, FIREBALL, END_CRYSTAL
}
