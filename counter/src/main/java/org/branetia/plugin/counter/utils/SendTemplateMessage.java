package org.branetia.plugin.counter.utils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class SendTemplateMessage {
    /**
     * 按照所提供的参数向目标玩家发送消息(模板)。
     * <br>发送的模板为`ModuleColor module | GRAY submodule > GRAY message`。
     * 分隔符 | 为{@code WHITE}，> 为{@code GOLD}。
     *
     * @param player 目标玩家
     * @param ModuleColor Module 的颜色
     * @param module 信息中的类型标签
     * @param submodule 信息中的子类型标签
     * @param message 要发送的信息
     */
    public static void sendTemplateMessage(CommandSender player, ChatColor ModuleColor, String module, String submodule, String message) {
        // The message starts gray unless it carries its own colour codes. The trailing RESET keeps
        // its styling from running into later text.
        player.sendMessage(ModuleColor + module + ChatColor.WHITE + " | " + ChatColor.GRAY + submodule + ChatColor.GOLD + " > " + ChatColor.GRAY + message + ChatColor.RESET);
    }
}
