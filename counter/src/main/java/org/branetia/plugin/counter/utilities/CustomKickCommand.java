/*
 * Handles the kick command for players with the "counter.admin" permission. It finds the online
 * target named in the first argument and joins every later argument into a colour-rendered reason.
 * It then passes both to CustomBanKick.CustomKick and reports the result through
 * SendTemplateMessage.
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
import org.branetia.plugin.counter.utils.CustomBanKick;
import org.branetia.plugin.counter.utils.SendTemplateMessage;
import org.branetia.plugin.counter.utils.TextColorRenderer;

public class CustomKickCommand implements TabExecutor {

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        if (commandSender instanceof Player) {
            if (commandSender.hasPermission("counter.admin")) {
                // Unlike the ban command, all words after the name form the reason, for example
                // "Steve too much spam" gives "too much spam".
                String text = args.length > 1 ? TextColorRenderer.renderText(String.join(" ", Arrays.copyOfRange(args, 1, args.length))) : null;
                // 渲染颜色

                if (args.length >= 2) {
                    Player pl = Bukkit.getServer().getPlayer(args[0]);
                    if (pl != null) {
                        // The kick goes to the Player object found online, and the success reply
                        // follows the call.
                        CustomBanKick.CustomKick(pl, text);
                        SendTemplateMessage.sendTemplateMessage(commandSender, ChatColor.GREEN, "系统", "惩罚",
                                "踢出成功！");
                    } else {
                        SendTemplateMessage.sendTemplateMessage(commandSender, ChatColor.GREEN, "系统", "惩罚",
                                ChatColor.RED + "您输入的玩家不存在！");
                    }
                } else {
                    SendTemplateMessage.sendTemplateMessage(commandSender, ChatColor.GREEN, "系统", "惩罚",
                            ChatColor.RED + "您输入的指令语法有误！");
                }
            } else {
                SendTemplateMessage.sendTemplateMessage(commandSender, ChatColor.GREEN, "系统", "惩罚",
                        ChatColor.RED + "您无权限使用此命令！");
            }
        }
        // Non-player senders get no message and the false return makes Bukkit print the usage
        // text.
        return commandSender instanceof Player;
    }

    @Override
    public List<String> onTabComplete(CommandSender commandSender, Command command, String label, String[] args) {
        if (args.length == 2) {
            List<String> list = new ArrayList<>();
            list.add("[reason]");
            return list;
        }else {
            // Null hands completion back to Bukkit's default online-player-name list.
            return null;
        }
    }

}
