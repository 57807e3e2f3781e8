// Stand-in for the Bukkit API: only what the Counter plug-in and bstats-bukkit call, run by a small server (stubs/).
package org.bukkit.command;

/**
 * Empty here; Bukkit's Command holds name, usage and permission.
 */
public class Command {
}
