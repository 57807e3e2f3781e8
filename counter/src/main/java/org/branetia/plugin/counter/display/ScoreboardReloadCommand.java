/*
 * Command handler that rebuilds the sender's sidebar from current settings and confirms with a
 * template message.
 */
package org.branetia.plugin.counter.display;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.branetia.plugin.counter.utils.SendTemplateMessage;

public class ScoreboardReloadCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] strings) {
        // Non-player senders such as the console get no scoreboard but still receive the success
        // message.
        if (commandSender instanceof Player) {
            CustomScoreboard.setScoreboard((Player) commandSender);
        }

        SendTemplateMessage.sendTemplateMessage(
                commandSender,
                ChatColor.GREEN,
                "显示",
                "计分板",
                "计分板重载成功！"
        );

        // Returning true stops Bukkit from printing the command's usage text.
        return true;
    }
}
