/*
 * Admin command that sets or reads a player's chat prefix in prefix.yml, the same file that the
 * chat listener and the sidebar read by player name.
 */
package org.branetia.plugin.counter.chat;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.branetia.plugin.counter.Counter;
import org.branetia.plugin.counter.utils.TextColorRenderer;

public class PrefixCommand implements TabExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] strings) {
        File prefile = new File(Counter.getPlugin(Counter.class).getDataFolder(), "prefix.yml");
        FileConfiguration prefix = YamlConfiguration.loadConfiguration(prefile);
        // Every subcommand needs counter.admin, and without it the sender only gets a refusal.
        if (commandSender.hasPermission("counter.admin")) {
            // The form is change <player> <prefix>, and because arguments are split on spaces the
            // prefix must be a single word. The value is stored already color-rendered and then
            // written to disk. If saving fails, the sender gets an error and the change exists
            // only in this local copy, which is then discarded.
            if (strings.length == 3 && strings[0].equals("change")) {
                prefix.set(strings[1], TextColorRenderer.renderText(strings[2]));
                try {
                    prefix.save(prefile);
                    commandSender.sendMessage(ChatColor.GREEN + "聊天" + ChatColor.RESET + " | " + ChatColor.GRAY + "头衔" + ChatColor.GOLD + " > " + ChatColor.GRAY + "头衔设置成功！" + ChatColor.RESET);
                } catch (IOException e) {
                    commandSender.sendMessage(ChatColor.GREEN + "聊天" + ChatColor.WHITE + " | " + ChatColor.GRAY + "前缀" + ChatColor.GOLD + " > " + ChatColor.RED + "头衔设置失败！");
                }
            } else if (strings.length == 2 && strings[0].equals("query")) {
                String message = TextColorRenderer.renderText(prefix.getString(strings[1]));
                commandSender.sendMessage(ChatColor.GREEN + "聊天" + ChatColor.RESET + " | " + ChatColor.GRAY + "头衔" + ChatColor.GOLD + " > " + ChatColor.WHITE + strings[1] + " 的头衔是 " + message + ChatColor.RESET);
            } else {
                commandSender.sendMessage(ChatColor.GREEN + "聊天" + ChatColor.RESET + " | " + ChatColor.GRAY + "头衔" + ChatColor.GOLD + " > " + ChatColor.RED + "您输入的命令语法有误！" + ChatColor.RESET);
            }
        } else {
            commandSender.sendMessage(ChatColor.GREEN + "聊天" + ChatColor.RESET + " | " + ChatColor.GRAY + "头衔" + ChatColor.GOLD + " > " + ChatColor.RED + "您无权限使用此命令！" + ChatColor.RESET);
        }
        // Returning true in every branch keeps Bukkit from printing the command's usage text,
        // since errors are reported by the messages above.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender commandSender, Command command, String s, String[] strings) {
        if (strings.length == 1) {
            List<String> list = new ArrayList<>();
            list.add("change");
            list.add("query");
            return list;
        }
        // Only the first argument gets suggestions, and returning null lets Bukkit fall back to
        // its default completion of online player names for later arguments.
        return null;
    }
}
