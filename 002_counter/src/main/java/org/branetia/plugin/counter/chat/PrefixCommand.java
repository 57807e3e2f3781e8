/*
 * Lets holders of counter.admin set or read a player's chat prefix. Prefixes are stored in
 * prefix.yml under the player name, which OnChatEvent reads on every message. The file is loaded
 * fresh on each command and saved only after a change. Tab completion offers the two subcommand
 * names for the first argument only.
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

public class PrefixCommand implements TabExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        File prefile = new File(Counter.getPlugin(Counter.class).getDataFolder(), "prefix.yml");
        FileConfiguration prefix = YamlConfiguration.loadConfiguration(prefile);

        if (sender.hasPermission("counter.admin")) {
            // "change <name> <prefix>" needs exactly three arguments, so a prefix containing
            // spaces falls to the syntax-error reply. The name is stored as typed, not matched to
            // an online player, and any existing entry is overwritten.
            if (args.length == 3 && args[0].equals("change")) {
                prefix.set(args[1], args[2]);

                // If saving fails, the new value exists only in this freshly loaded copy, which is
                // discarded, so nothing persists.
                try {
                    prefix.save(prefile);
                    sender.sendMessage(ChatColor.GREEN + "聊天" + ChatColor.RESET
                            + " | " + ChatColor.GRAY + "头衔" + ChatColor.GOLD + " > " + ChatColor.GRAY + "头衔设置成功！" + ChatColor.RESET);
                } catch (IOException e) {
                    sender.sendMessage(ChatColor.GREEN + "聊天" + ChatColor.WHITE
                            + " | " + ChatColor.GRAY + "前缀" + ChatColor.GOLD + " > " + ChatColor.RED + "头衔设置失败！");
                }
            } else if (args.length == 2 && args[0].equals("query")) {
                // Query uses the name as typed; a name with no entry makes getString return null.
                sender.sendMessage(ChatColor.GREEN + "聊天" + ChatColor.RESET
                        + " | " + ChatColor.GRAY + "头衔" + ChatColor.GOLD + " > " +
                        ChatColor.WHITE + args[1] + " 的头衔是 " + prefix.getString(args[1]) + ChatColor.RESET);
            } else {
                sender.sendMessage(ChatColor.GREEN + "聊天" + ChatColor.RESET
                        + " | " + ChatColor.GRAY + "头衔" + ChatColor.GOLD + " > " + ChatColor.RED + "您输入的命令语法有误！" + ChatColor.RESET);
            }
        } else {
            sender.sendMessage(ChatColor.GREEN + "聊天" + ChatColor.RESET
                    + " | " + ChatColor.GRAY + "头衔" + ChatColor.GOLD + " > " + ChatColor.RED + "您无权限使用此命令！" + ChatColor.RESET);
        }
        // Returning true stops Bukkit from also printing the command's usage text, since every
        // branch has already replied.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 1) {
            List<String> list = new ArrayList<>();
            list.add("change");
            list.add("query");
            return list;
        } else {
            // Returning null lets Bukkit fall back to its default completion of online player
            // names.
            return null;
        }
    }
}
