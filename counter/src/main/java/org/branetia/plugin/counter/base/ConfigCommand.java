/*
 * Handles the config command for senders that have counter.admin. The argument reload re-reads the
 * plugin configuration, and save writes the in-memory configuration to disk. Any other argument
 * shape, or a missing permission, gets a red error through the shared template sender. Tab
 * completion offers the two subcommands for the first argument only.
 */
package org.branetia.plugin.counter.base;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;
import org.branetia.plugin.counter.Counter;
import org.branetia.plugin.counter.display.CustomScoreboard;
import org.branetia.plugin.counter.utils.SendTemplateMessage;

public class ConfigCommand implements TabExecutor {
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        Plugin plugin = Counter.getProvidingPlugin(Counter.class);

        if (sender.hasPermission("counter.admin")) {
            if (args.length == 1 && args[0].equals("reload")) {
                // With display on, the player's scoreboard is removed before the reload and
                // rebuilt after it, so the new board reads the fresh values. The flag is read
                // again after reloading. If display was switched off in the file, the old board is
                // removed and no new one is built.
                if (Objects.requireNonNull(plugin.getConfig().getConfigurationSection("module")).getBoolean("display") && sender instanceof Player) {
                    CustomScoreboard.unRegisterScoreboard((Player) sender);
                }
                plugin.reloadConfig();
                if (Objects.requireNonNull(plugin.getConfig().getConfigurationSection("module")).getBoolean("display") && sender instanceof Player) {
                    CustomScoreboard.setScoreboard((Player) sender);
                }
                SendTemplateMessage.sendTemplateMessage(sender, ChatColor.GREEN, "调试", "插件", "重载成功！");
            } else if (args.length == 1 && args[0].equals("save")) {
                // saveConfig writes the current in-memory values, including any changes made at
                // runtime, over config.yml.
                plugin.saveConfig();
                SendTemplateMessage.sendTemplateMessage(sender, ChatColor.GREEN, "调试", "插件", "保存成功！");
            } else {
                // A wrong argument count, such as reload save, lands here just like an unknown
                // word does.
                SendTemplateMessage.sendTemplateMessage(sender, ChatColor.GREEN, "调试", "插件", ChatColor.RED + "您输入的指令语法有误！");
            }
        } else {
            SendTemplateMessage.sendTemplateMessage(sender, ChatColor.GREEN, "调试", "插件", ChatColor.RED + "您无权限使用此命令！");
        }
        return false;
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (args.length == 1) {
            List<String> list = new ArrayList<>();
            list.add("reload");
            list.add("save");
            return list;
        } else {
            // Returning null makes Bukkit fall back to its default completion, which suggests
            // online player names.
            return null;
        }
    }
}
