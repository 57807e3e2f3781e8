// Stand-in for the Bukkit API: only what the Counter plug-in and bstats-bukkit call, run by a small server (stubs/).
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
    List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args);
}
