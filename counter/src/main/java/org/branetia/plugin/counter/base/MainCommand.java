/*
 * Handles the counter command. With no arguments it reports that the plugin is running, info sends
 * a fixed multi-line panel, and print echoes the config value at the key TestOutput. Any other
 * input is reported as bad syntax. Every reply goes through SendTemplateMessage with the same
 * colour and the same two label strings. Tab completion suggests info and print for the first
 * argument.
 */
package org.branetia.plugin.counter.base;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;
import org.branetia.plugin.counter.Counter;
import org.branetia.plugin.counter.utils.SendTemplateMessage;

public class MainCommand implements TabExecutor {
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (args.length == 0) {
            SendTemplateMessage.sendTemplateMessage(sender, ChatColor.GREEN, "调试", "命令", "Counter α0.5.1运行良好！");
        } else if (args.length == 1 && args[0].equals("info")) {
            // The § codes inside the text format the panel, and the leading \n starts the panel on
            // its own line.
            SendTemplateMessage.sendTemplateMessage(sender, ChatColor.GREEN, "调试", "命令", "\n" +
                    "  ~~~~~~~~~~~~~~~§e{§f插件信息§e}§r~~~~~~~~~~~~~~~\n" +
                    "  §l§aCounter §6内部高级版\n" +
                    "  §l§f版本：§rProfessor-alpha0.5.1_bugfix8(_build2407081145)\n" +
                    "  §f授权状态：§r§6内部免费授权-Ultimate\n" +
                    "  §f©ExampleHub 2024-Present" + "\n" +
                    "  §e特别鸣谢：StoneHill2021" + "\n" +
                    "  ~~~~~~~~~~~~~~~§eTHE_END§r~~~~~~~~~~~~~~~");

        } else if (args.length == 1 && args[0].equals("print")) {
            // The plugin is looked up on each call and not stored, so print reflects the config
            // after a reload. If TestOutput is absent, getString returns null and that null is
            // passed on as the message.
            Plugin plugin = Counter.getProvidingPlugin(Counter.class);

            SendTemplateMessage.sendTemplateMessage(sender, ChatColor.GREEN, "调试", "命令", plugin.getConfig().getString("TestOutput"));

        } else {
            SendTemplateMessage.sendTemplateMessage(sender, ChatColor.GREEN, "调试", "命令", ChatColor.RED + "您输入的命令语法有误！");
        }

        return false;
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (args.length == 1) {
            // The full list is returned whatever the user has already typed, because no prefix
            // filtering happens here.
            List<String> list = new ArrayList<>();
            list.add("info");
            list.add("print");
            return list;
        } else {
            // Returning null lets Bukkit supply its default completion, which is online player
            // names.
            return null;
        }
    }
}
