// Stand-in for the Bukkit API: only what the Counter plug-in and bstats-bukkit call, run by a small server (stubs/).
package org.bukkit.command;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/** A command that plugin.yml names: the plug-in sets its executor and completer. */
public class PluginCommand extends Command {
    private CommandExecutor executor;
    private TabCompleter completer;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor != null && executor.onCommand(sender, this, label, args);
    }

    /** The completer's list; the executor serves when no completer is set, the online names when neither gives one. */
    public List<String> tabComplete(CommandSender sender, String label, String[] args) {
        TabCompleter source = completer != null ? completer : executor instanceof TabCompleter ? (TabCompleter) executor : null;
        List<String> list = source == null ? null : source.onTabComplete(sender, this, label, args);
        if (list == null) {
            String last = args[args.length - 1].toLowerCase();
            list = Bukkit.getOnlinePlayers().stream().map(Player::getName)
                    .filter(name -> name.toLowerCase().startsWith(last)).sorted().toList();
        }
        return list;
    }
}
