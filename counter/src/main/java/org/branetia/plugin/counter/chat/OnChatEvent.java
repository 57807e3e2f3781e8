/*
 * Replaces normal chat with a custom broadcast: the chat event is cancelled, and the text is
 * masked against a word list, color-rendered and sent to all players with a world label, the
 * player's ip-temp value, their prefix and the time. Its state lives in YAML files in the plugin
 * data folder that are re-read on every message, so changes made elsewhere apply to the next chat
 * line.
 */
package org.branetia.plugin.counter.chat;

import java.io.File;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.Plugin;
import org.branetia.plugin.counter.Counter;
import org.branetia.plugin.counter.utils.SendTemplateMessage;
import org.branetia.plugin.counter.utils.TextColorRenderer;

public class OnChatEvent implements Listener {
    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        // Cancelling first means the vanilla chat line never goes out, so the player's text
        // reaches others only through the broadcast below, and a muted player's text reaches no
        // one.
        event.setCancelled(true);
        String message = event.getMessage();
        Plugin plugin = Counter.getProvidingPlugin(Counter.class);
        FileConfiguration prefix = YamlConfiguration.loadConfiguration(new File(Counter.getPlugin(Counter.class).getDataFolder(), "prefix.yml"));
        FileConfiguration sensitive = YamlConfiguration.loadConfiguration(new File(Counter.getPlugin(Counter.class).getDataFolder(), "sensitive.yml"));
        FileConfiguration mutes = YamlConfiguration.loadConfiguration(new File(Counter.getPlugin(Counter.class).getDataFolder(), "mutes.yml"));
        ConfigurationSection ip_temp = YamlConfiguration.loadConfiguration(
                new File(Counter.getPlugin(Counter.class).getDataFolder(), "temps.yml")
        ).getConfigurationSection("ip-temp");
        List<String> sensitive_words = sensitive.getStringList("words");
        String worldName;
        // The three default world folder names get fixed labels, and any other world is shown by
        // its own name.
        if (event.getPlayer().getWorld().getName().equals("world")) {
            worldName = "主世界";
        } else if (event.getPlayer().getWorld().getName().equals("world_nether")) {
            worldName = "下界";
        } else if (event.getPlayer().getWorld().getName().equals("world_the_end")) {
            worldName = "末地";
        } else {
            worldName = event.getPlayer().getWorld().getName();
        }
        // Masking runs only when both the config's module.chat flag and the enable flag in
        // sensitive.yml are true. Each listed word is replaced by as many asterisks as its length,
        // so with the word "abc", "xabcx" becomes "x***x".
        if (Objects.requireNonNull(plugin.getConfig().getConfigurationSection("module")).getBoolean("chat") && sensitive.getBoolean("enable")) {
            for (String word : sensitive_words) {
                if (message.contains(word)) {
                    message = message.replace(word, "*".repeat(word.length()));
                }
            }
        }
        // Colors are rendered after masking, so words are matched against the text as typed.
        message = TextColorRenderer.renderText(message);
        // Throws if prefix.yml holds no entry for this player's name, so every player who chats
        // needs a prefix set.
        String renderedPrefix = TextColorRenderer.renderText(Objects.requireNonNull(prefix.getString(event.getPlayer().getName())));
        if (Objects.requireNonNull(plugin.getConfig().getConfigurationSection("module")).getBoolean("chat") && mutes.getBoolean(event.getPlayer().getName())) {
            SendTemplateMessage.sendTemplateMessage(event.getPlayer(), ChatColor.GREEN, "聊天", "禁言", "您已被禁言！");
        } else {
            // Line layout is world | ip-temp value | prefix | name > message HH:mm:ss, and the
            // requireNonNull throws if temps.yml has no ip-temp section.
            Bukkit.broadcastMessage(
                    ChatColor.LIGHT_PURPLE + worldName + ChatColor.GREEN + " | " + ChatColor.YELLOW + Objects
                            .requireNonNull(ip_temp)
                            .getString(event.getPlayer().getName()) + ChatColor.GREEN + " | " + ChatColor.RESET + renderedPrefix + ChatColor.GREEN + " | " + ChatColor.RESET + event
                            .getPlayer()
                            .getName() + ChatColor.GOLD + " > " + ChatColor.RESET + message + ChatColor.GRAY + " " + LocalDateTime.now().format(DateTimeFormatter.ofPattern(
                            "HH:mm:ss")) + ChatColor.RESET

            );
        }
    }
}
