/*
 * Sends the command's arguments as a single user message to the HTTP endpoint set as ai-api in
 * config.yml, then relays the reply text to the sender. The sender first gets an echo of the
 * question, and the answer arrives later from the asynchronous task.
 */
package org.branetia.plugin.counter.chat;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import cn.hutool.http.HttpUtil;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.branetia.plugin.counter.Counter;
import org.branetia.plugin.counter.utils.SendTemplateMessage;

public class AICommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length > 0) {
            // For example, "/ai hello world" gives args ["hello", "world"] and the question "hello
            // world".
            String question = String.join(" ", args);
            SendTemplateMessage.sendTemplateMessage(sender,
                    ChatColor.GREEN, "聊天", "AI", "您正在和AI聊天：" + ChatColor.WHITE + question);

            // The reply is awaited off the server thread, so a slow API holds up no one else
            Bukkit.getScheduler().runTaskAsynchronously(Counter.getProvidingPlugin(Counter.class), () -> {
                // The question is inserted as a properly escaped JSON string literal
                String returnText = HttpUtil.get(String.format("%s?messages=%s", Counter.getProvidingPlugin(Counter.class).getConfig().getString("ai-api"), URLEncoder.encode(String.format("[{\"role\":\"user\",\"content\":%s}]", new JsonPrimitive(question).toString()), StandardCharsets.UTF_8)));

                // The response must be JSON shaped like a chat-completion reply, and the text is
                // taken from choices[0].message.content. Any other shape throws inside the async
                // task, and the sender receives no answer.
                String result = JsonParser.parseString(returnText).getAsJsonObject().get("choices").getAsJsonArray().get(0).getAsJsonObject().get("message").getAsJsonObject().get("content").getAsString();
                SendTemplateMessage.sendTemplateMessage(sender,
                        ChatColor.GREEN, "聊天", "AI", ChatColor.WHITE + result);
            });
        } else {
            sender.sendMessage(ChatColor.GREEN + "聊天" + ChatColor.RESET
                    + " | " + ChatColor.GRAY + "AI" + ChatColor.GOLD + " > " + ChatColor.RED + ChatColor.BOLD + "您输入的指令语法有误！" + ChatColor.RESET);
        }
        // Returning false in both branches lets Bukkit also send the usage message from
        // plugin.yml, if one is defined.
        return false;
    }
}
