/*
 * Admin command that mutes, unmutes or reports the mute flag of an online player. The flag is kept
 * under the player's name in mutes.yml, the file OnChatEvent checks on every chat message. It
 * takes the player name and then on, off or query. The file is loaded on every call and saved only
 * after on or off. Tab completion gives a name placeholder first and the three actions second.
 */
package org.branetia.plugin.counter.chat;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.branetia.plugin.counter.Counter;
import org.branetia.plugin.counter.utils.SendTemplateMessage;

public class MuteCommand implements TabExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        File mutefile = new File(Counter.getPlugin(Counter.class).getDataFolder(), "mutes.yml");
        FileConfiguration mutes = YamlConfiguration.loadConfiguration(mutefile);

        if (sender.hasPermission("counter.admin")) {
            // Bukkit.getPlayer finds online players only, so an offline player cannot be muted
            // here. The entry is keyed by the name of the returned player, which may differ from
            // the typed text.
            if (args.length == 2 && args[1].equals("on")) {
                Player target = Bukkit.getPlayer(args[0]);
                if (target != null) {
                    mutes.set(target.getName(), true);
                    try {
                        mutes.save(mutefile);
                        SendTemplateMessage.sendTemplateMessage(sender,
                                ChatColor.GREEN, "聊天", "禁言", "禁言 " + ChatColor.WHITE + target.getName() + ChatColor.GRAY + " 成功！");
                    } catch (IOException e) {
                        SendTemplateMessage.sendTemplateMessage(sender,
                                ChatColor.GREEN, "聊天", "禁言", ChatColor.RED + "保存配置文件错误！");
                        // After telling the sender, the save failure is rethrown so the exception
                        // leaves the command handler; the in-memory change is dropped.
                        throw new RuntimeException(e);
                    }
                } else {
                    SendTemplateMessage.sendTemplateMessage(sender,
                            ChatColor.GREEN, "聊天", "禁言", ChatColor.RED + "您要禁言的玩家不存在！");
                }
            } else if (args.length == 2 && args[1].equals("off")) {
                Player target = Bukkit.getPlayer(args[0]);
                if (target != null) {
                    // Unmuting writes false instead of removing the key, and OnChatEvent treats
                    // false and a missing key the same.
                    mutes.set(target.getName(), false);
                    try {
                        mutes.save(mutefile);
                        SendTemplateMessage.sendTemplateMessage(sender,
                                ChatColor.GREEN, "聊天", "禁言", "解除禁言 " + ChatColor.WHITE + target.getName() + ChatColor.GRAY + " 成功！");
                    } catch (IOException e) {
                        SendTemplateMessage.sendTemplateMessage(sender,
                                ChatColor.GREEN, "聊天", "禁言", ChatColor.RED + "保存配置文件错误！");
                        throw new RuntimeException(e);
                    }
                } else {
                    SendTemplateMessage.sendTemplateMessage(sender,
                            ChatColor.GREEN, "聊天", "禁言", ChatColor.RED + "您要禁言的玩家不存在！");
                }
            } else if (args.length == 2 && args[1].equals("query")) {
                Player target = Bukkit.getPlayer(args[0]);
                if (target != null) {
                    String mute;
                    // Both a name never muted and one set to false report as not muted.
                    if (mutes.contains(target.getName()) && mutes.getBoolean(target.getName())) {
                        mute = "已禁言";
                    } else {
                        mute = "未禁言";
                    }
                    SendTemplateMessage.sendTemplateMessage(sender,
                            ChatColor.GREEN, "聊天", "禁言", ChatColor.WHITE + target.getName() + ChatColor.GRAY + " 当前的禁言状态是：" + ChatColor.WHITE + mute);
                } else {
                    SendTemplateMessage.sendTemplateMessage(sender,
                            ChatColor.GREEN, "聊天", "禁言", ChatColor.RED + "您要禁言的玩家不存在！");
                }
            } else {
                SendTemplateMessage.sendTemplateMessage(sender,
                        ChatColor.GREEN, "聊天", "禁言", ChatColor.RED + "您输入的命令语法错误！");
            }

        } else {
            SendTemplateMessage.sendTemplateMessage(sender,
                    ChatColor.GREEN, "聊天", "禁言", ChatColor.RED + "您无权限使用此命令！");
        }
        // Returning false lets Bukkit also send the usage message from plugin.yml after the reply,
        // if one is defined.
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 1) {
            List<String> list = new ArrayList<>();
            // This is a literal placeholder, so choosing it inserts the text "[player]" rather
            // than a real name.
            list.add("[player]");
            return list;
        } else if (args.length == 2) {
            List<String> list = new ArrayList<>();
            list.add("on");
            list.add("off");
            list.add("query");
            return list;
        } else {
            // For a third or later argument, null hands completion back to Bukkit's default of
            // online player names.
            return null;
        }
    }
}
