/*
 * Lets players with counter.maintenance switch maintenance mode on or off or query it, keeping the
 * flag and a free-text end time under the config keys "maintenance" and "maintenance-time".
 * Switching it on also kicks every online player who lacks that permission and puts the stored
 * time in the kick reason. Non-player senders are ignored.
 */
package org.branetia.plugin.counter.utilities;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.branetia.plugin.counter.Counter;
import org.branetia.plugin.counter.utils.CustomBanKick;
import org.branetia.plugin.counter.utils.SendTemplateMessage;

public class MaintenanceMode implements TabExecutor {
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Finds the plugin whose class loader loaded Counter, which gives access to that plugin's
        // config.
        Plugin plugin = Counter.getProvidingPlugin(Counter.class);
        if (sender instanceof Player) {
            if (sender.hasPermission("counter.maintenance")) {
                if (args.length == 2 && args[0].equals("on")) {
                    plugin.getConfig().set("maintenance", true);
                    // The end time is stored exactly as typed, with no parsing. Because it is a
                    // single argument it cannot contain spaces.
                    plugin.getConfig().set("maintenance-time", args[1]);
                    // The config is saved before anyone is kicked, so the flag is on disk before
                    // players leave.
                    plugin.saveConfig();
                    // kick all players without maintenance permission
                    Player[] onlinePlayers = Bukkit.getOnlinePlayers().toArray(new Player[0]);
                    List<Player> pNotOP = new ArrayList<>();
                    for (Player player : onlinePlayers) {
                        if (!player.hasPermission("counter.maintenance")) {
                            pNotOP.add(player);
                        }
                    }
                    if (!pNotOP.isEmpty()) {
                        for (Player player : pNotOP) {
                            CustomBanKick.CustomKick(player, "服务器正处于维护模式，解除时间：" + plugin.getConfig().getString("maintenance-time"));
                        }
                    }
                    // send to sender
                    SendTemplateMessage.sendTemplateMessage(sender, ChatColor.GREEN, "系统", "维护模式", "维护模式已开启！");
                } else if (args.length == 1 && args[0].equals("off")) {
                    plugin.getConfig().set("maintenance", false);
                    // Setting the key to null removes it, so a later read of "maintenance-time"
                    // finds nothing.
                    plugin.getConfig().set("maintenance-time", null);
                    plugin.saveConfig();
                    // send to sender
                    SendTemplateMessage.sendTemplateMessage(sender, ChatColor.GREEN, "系统", "维护模式", "维护模式已关闭！");
                } else if (args.length == 1 && args[0].equals("query")) {
                    // getBoolean yields false when the key is absent, so a config that never had
                    // maintenance set reports it as off.
                    if (plugin.getConfig().getBoolean("maintenance")) {
                        // send to sender
                        SendTemplateMessage.sendTemplateMessage(sender, ChatColor.GREEN, "系统", "维护模式", "维护模式已开启，解除时间：" + ChatColor.WHITE + plugin.getConfig().getString("maintenance-time"));
                    } else {
                        // send to sender
                        SendTemplateMessage.sendTemplateMessage(sender, ChatColor.GREEN, "系统", "维护模式", "维护模式已关闭！");
                    }
                } else {
                    // send to sender
                    SendTemplateMessage.sendTemplateMessage(sender, ChatColor.GREEN, "系统", "维护模式", ChatColor.RED + "您输入的指令语法有误！");
                }
            } else {
                // send to sender
                SendTemplateMessage.sendTemplateMessage(sender, ChatColor.GREEN, "系统", "维护模式", ChatColor.RED + "您无权限使用此命令！");
            }
        }
        // Always false, as in the other command handlers, so Bukkit may add the configured usage
        // text after the reply.
        return false;
    }

    /**
     * Only the first argument gets suggestions. For later ones it returns null, and Bukkit offers
     * player names instead.
     */
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 1) {
            List<String> subList = new ArrayList<>();
            subList.add("on");
            subList.add("off");
            subList.add("query");
            return subList;
        }
        return null;
    }
}
