/*
 * Handles an admin-only kick command: a player sender with counter.admin names an online player,
 * and all later arguments are joined into the reason handed to CustomBanKick.CustomKick. Replies
 * to the sender go through SendTemplateMessage with a fixed color, module and severity, and tab
 * completion only hints the reason slot.
 */
package org.branetia.plugin.counter.utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.branetia.plugin.counter.utils.CustomBanKick;
import org.branetia.plugin.counter.utils.SendTemplateMessage;

public class CustomKickCommand implements TabExecutor {
    /**
     * Returns true for any player sender; for a non-player it returns false with no other reply,
     * so Bukkit shows the usage text.
     */
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (sender instanceof Player) {
            if (sender.hasPermission("counter.admin")) {
                // Preparing message variables
                ChatColor COLOR = ChatColor.GREEN;
                String SEVERITY = "惩罚";
                String MODULE = "系统";
                String message;

                // For kick
                if (args.length >= 2) {
                    // At least a name and one reason word are required; getPlayer only finds
                    // online players, so offline names get the not-found reply.
                    Player targetPlayer = Bukkit.getServer().getPlayer(args[0]);
                    if (targetPlayer != null) {
                        // Words from index 1 onward are joined with single spaces, so "<name>
                        // spamming chat" kicks with the reason "spamming chat".
                        CustomBanKick.CustomKick(targetPlayer, String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
                        message = "踢出成功！";
                        SendTemplateMessage.sendTemplateMessage((Player) sender, COLOR, MODULE, SEVERITY, message);
                    } else {
                        message = ChatColor.RED + "您输入的玩家不存在！";
                        SendTemplateMessage.sendTemplateMessage((Player) sender, COLOR, MODULE, SEVERITY, message);
                    }
                } else {
                    message = ChatColor.RED + "您输入的指令语法有误！";
                    SendTemplateMessage.sendTemplateMessage((Player) sender, COLOR, MODULE, SEVERITY, message);
                }
            } else {
                ChatColor COLOR = ChatColor.GREEN;
                String SEVERITY = "惩罚";
                String MODULE = "系统";
                String message = ChatColor.RED + "您无权限使用此命令！";
                SendTemplateMessage.sendTemplateMessage((Player) sender, COLOR, MODULE, SEVERITY, message);
            }
        }
        return sender instanceof Player;
    }

    /**
     * Offers a reason placeholder at the second position; null elsewhere leaves Bukkit's default
     * player-name completion.
     */
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (args.length == 2) {
            List<String> list = new ArrayList<>();
            list.add("[reason]");
            return list;
        }
        return null;
    }
}
