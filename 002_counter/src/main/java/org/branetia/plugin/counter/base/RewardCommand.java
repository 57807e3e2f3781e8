/*
 * Implements /reward. Players with counter.admin who give exactly four arguments store a reward in
 * the rewards config section along with the current date, then save and reload. Any player can
 * view the stored reward with "info". Console senders receive no reply and the command returns
 * false. Tab completion offers only "info", and only for the first argument.
 */
package org.branetia.plugin.counter.base;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.branetia.plugin.counter.Counter;

public class RewardCommand implements TabExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        Plugin config = Counter.getProvidingPlugin(Counter.class);
        if(commandSender instanceof Player) {
            if (commandSender.hasPermission("counter.admin")) {
                // Returning false also makes Bukkit print the command's usage text after this
                // message.
                if (args.length == 0) {
                    commandSender.sendMessage(ChatColor.GREEN + "悬赏" + ChatColor.GOLD + " > " + ChatColor.YELLOW + "Usage: /reward <player> <description> <money> <contact>");
                    return false;
                } else if (args.length == 4) {
                    config.getConfig().set("rewards.name", args[0]);
                    config.getConfig().set("rewards.description", args[1]);
                    config.getConfig().set("rewards.money", args[2]);
                    config.getConfig().set("rewards.contact", args[3]);
                    // The pattern produces a four-digit year, a two-digit month and a two-digit
                    // day, separated by slashes.
                    config.getConfig().set("rewards.time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd")));
                    // The save writes the changed config to disk, and the reload reads it back, so
                    // later getConfig() calls see the new values.
                    config.saveConfig();
                    config.reloadConfig();
                    commandSender.sendMessage(ChatColor.GREEN + "悬赏" + ChatColor.GOLD + " > " + ChatColor.GRAY + "悬赏已保存！");
                    return true;
                }
            }
            // Admins whose argument count is neither 0 nor 4 fall through to here as well; for
            // example, an admin with two arguments gets the error line.
            if(args.length == 1 && args[0].equals("info")) {
                commandSender.sendMessage(ChatColor.GREEN + "悬赏" + ChatColor.GOLD + " > " + ChatColor.RESET + Objects.requireNonNull(config.getConfig().getConfigurationSection("rewards")).getString("name") +
                        "，具体情况：" +  Objects.requireNonNull(config.getConfig().getConfigurationSection("rewards")).getString("description") +
                        "，现以" + Objects.requireNonNull(config.getConfig().getConfigurationSection("rewards")).getString("money") +
                        "的奖金悬赏，有意向者请联系" + Objects.requireNonNull(config.getConfig().getConfigurationSection("rewards")).getString("contact") + "!");
            }
            else {
                commandSender.sendMessage(ChatColor.GREEN + "悬赏" + ChatColor.GOLD + " > " + ChatColor.RED + "您无权限使用此命令或命令不存在！");
            }
        }
        // Every path except a successful save reaches this return, so Bukkit also shows the usage
        // text after info or error replies.
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender commandSender, Command command, String label, String[] args) {
        if (args.length == 1) {
            List<String> list = new ArrayList<>();
            list.add("info");
            return list;
        } else {
            // Returning null lets Bukkit fall back to its default suggestions of online player
            // names.
            return null;
        }
    }
}
