/*
 * Handles a player joining. When the utilities module and the maintenance flag are both on, a
 * player without counter.maintenance is kicked and nothing else runs. Otherwise the handler stores
 * the value from GetPlayerAddress.GetRegion under ip-temp in temps.yml and broadcasts a welcome
 * built from that stored value in place of the default join message. It then sends private
 * notices, most of them switched by flags in the module section, gives the player a prefix.yml
 * entry if one is missing, and with display on sets the scoreboard and tab list. Each
 * Objects.requireNonNull on a config section throws if that section is absent, which stops the
 * handler at that point.
 */
package org.branetia.plugin.counter.base;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.branetia.plugin.counter.Counter;
import org.branetia.plugin.counter.display.CustomScoreboard;
import org.branetia.plugin.counter.utils.CustomBanKick;
import org.branetia.plugin.counter.utils.GetPlayerAddress;
import org.branetia.plugin.counter.utils.SendTemplateMessage;

@SuppressWarnings("ConstantConditions")
public class PlayerComeEvent implements Listener {
    @EventHandler
    public void PlayerJoinEvent(PlayerJoinEvent event) {
        // Despite its name, this holds the plugin; each getConfig() call below reads whatever the
        // plugin last loaded or reloaded.
        Plugin config = Counter.getProvidingPlugin(Counter.class);
        // prefix.yml and temps.yml are read from disk again on every join, so only saved changes
        // carry over between joins.
        File prefile = new File(Counter.getPlugin(Counter.class).getDataFolder(), "prefix.yml");
        FileConfiguration prefix = YamlConfiguration.loadConfiguration(prefile);

        File tempfile = new File(Counter.getPlugin(Counter.class).getDataFolder(), "temps.yml"); //临时储存
        FileConfiguration ip_temp = YamlConfiguration.loadConfiguration(tempfile);

        // The maintenance flag is honoured only while module.utilities is true; with utilities
        // off, nobody is kicked.
        if(Objects.requireNonNull(config.getConfig().getConfigurationSection("module")).getBoolean("utilities")) {
            if (config.getConfig().getBoolean("maintenance") && !event.getPlayer().hasPermission("counter.maintenance")) {
                // The return comes before any file write, so a kicked player gets neither an
                // ip-temp nor a prefix entry.
                CustomBanKick.CustomKick(event.getPlayer(), "服务器正处于维护模式，解除时间：" + config.getConfig().getString("maintenance-time"));
                return;
            }
        }

        // On a first join against an empty temps.yml the section does not exist yet, and the
        // requireNonNull on the next step would throw.
        if (!ip_temp.contains("ip-temp")) {
            ip_temp.createSection("ip-temp");
        }

        // The entry is keyed by player name, so each join overwrites the value stored for that
        // name.
        Objects.requireNonNull(ip_temp.getConfigurationSection("ip-temp")).set(event.getPlayer().getName(), GetPlayerAddress.GetRegion(event.getPlayer()));

        try {
            // A failed save is rethrown unchecked, which aborts the welcome and every later
            // message for this join.
            ip_temp.save(tempfile);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        // An empty join message hides the server's default line, which the custom broadcast below
        // replaces.
        event.setJoinMessage(""); //加入消息设空

        // The region text is read back from the in-memory ip_temp, so it is the value just set,
        // whether or not the file saved.
        Bukkit.broadcastMessage(ChatColor.GREEN + "系统" + ChatColor.WHITE + " | " +
                ChatColor.GRAY + "欢迎" + ChatColor.GOLD + " > " +
                ChatColor.GRAY + "欢迎来自 " + ChatColor.WHITE + Objects.requireNonNull(ip_temp.getConfigurationSection("ip-temp")).getString(event.getPlayer().getName()) + ChatColor.GRAY + " 的 " +
                ChatColor.YELLOW + event.getPlayer().getName() + ChatColor.GRAY +
                " 进入 " + ChatColor.RESET + Objects.requireNonNull(config.getConfig().getConfigurationSection("variables")).getString("server_name") + ChatColor.GRAY +
                " 服务器！" + ChatColor.RESET);

        if(Objects.requireNonNull(config.getConfig().getConfigurationSection("module")).getBoolean("security")) {
            SendTemplateMessage.sendTemplateMessage(event.getPlayer(), ChatColor.GREEN, "安全", "提醒", "您当前的地址为：" + ChatColor.WHITE + GetPlayerAddress.GetDetail(event.getPlayer()));
        }

        event.getPlayer().sendMessage(ChatColor.GREEN + "系统" + ChatColor.WHITE + " | " +
                ChatColor.GRAY + "提醒" + ChatColor.GOLD + " > " +
                ChatColor.GRAY + Objects.requireNonNull(config.getConfig().getConfigurationSection("variables")).getString("server_name") + ChatColor.GRAY +
                " 提醒您：" + Objects.requireNonNull(config.getConfig().getConfigurationSection("variables")).getString("tips") + ChatColor.RESET);

        // These reward fields are the ones RewardCommand writes when an admin registers a reward.
        if(Objects.requireNonNull(config.getConfig().getConfigurationSection("module")).getBoolean("base-reward")) {
            event.getPlayer().sendMessage(ChatColor.GREEN + "悬赏" + ChatColor.GOLD + " V \n" +
                    ChatColor.GRAY + Objects.requireNonNull(config.getConfig().getConfigurationSection("rewards")).getString("name") +
                    "，具体情况：" + Objects.requireNonNull(config.getConfig().getConfigurationSection("rewards")).getString("description") +
                    "，现以" + Objects.requireNonNull(config.getConfig().getConfigurationSection("rewards")).getString("money") +
                    "的奖金悬赏，有意向者请联系" + Objects.requireNonNull(config.getConfig().getConfigurationSection("rewards")).getString("contact") + "!" + ChatColor.RESET);
        }

        event.getPlayer().sendMessage(ChatColor.GREEN + "广告" + ChatColor.WHITE + " | " + ChatColor.GRAY + Objects.requireNonNull(Objects.requireNonNull(config.getConfig().getConfigurationSection("variables")).getConfigurationSection("advertisement")).getString("from") + " 提供" +
                ChatColor.GOLD + " > " +
                ChatColor.GRAY + Objects.requireNonNull(Objects.requireNonNull(config.getConfig().getConfigurationSection("variables")).getConfigurationSection("advertisement")).getString("text") + ChatColor.RESET);

        // The case-sensitive equals means the alert fires only for that exact hard-coded name, and
        // only while security-nemo is true.
        if(Objects.requireNonNull(config.getConfig().getConfigurationSection("module")).getBoolean("security-nemo")) {
            if (event.getPlayer().getName().equals("Nemo_")) {
                Bukkit.broadcastMessage(ChatColor.GREEN + "安全" + ChatColor.WHITE + " | " +
                        ChatColor.GRAY + "尼莫" + ChatColor.GOLD + " > " +
                        ChatColor.YELLOW + "全体成员注意：尼莫Nemo_来了！！！！！！！" + ChatColor.RESET);
            }
        }

        // get returns null only when the name has no key, so an existing prefix is never reset.
        // The set call then replaces the freshly created section with the default_prefix string.
        if (prefix.get(event.getPlayer().getName()) == null) { // 从前缀文件里面读取，没有就设定一个默认值。
            prefix.createSection(event.getPlayer().getName());

            prefix.set(event.getPlayer().getName(), Objects.requireNonNull(config.getConfig().getConfigurationSection("variables")).getString("default_prefix"));

            try {
                prefix.save(prefile);
            } catch (IOException e) {
                // A failed save only warns the player. The default still sits in memory, so the
                // footer below shows it for this join, but the entry is not kept on disk.
                event.getPlayer().sendMessage(ChatColor.GREEN + "聊天" + ChatColor.WHITE + " | " + ChatColor.GRAY + "头衔" + ChatColor.GOLD + " > " + ChatColor.RED + "头衔设置失败！");
            }
        }

        if(Objects.requireNonNull(config.getConfig().getConfigurationSection("module")).getBoolean("display")) {
            CustomScoreboard.setScoreboard(event.getPlayer());

            String header = ChatColor.YELLOW + "--------------------------------\n> " + ChatColor.RESET + "欢迎游玩 " + Objects.requireNonNull(config.getConfig().getConfigurationSection("variables")).getString("server_name") + ChatColor.RESET + " 服务器！";
            // The prefix comes from the in-memory prefix config, so a default just assigned at the
            // previous step appears here.
            String footer = ChatColor.GRAY + "玩家ID：" + ChatColor.WHITE + event.getPlayer().getName() + ChatColor.GRAY + "  " + "玩家头衔：" + ChatColor.WHITE + prefix.getString(event.getPlayer().getName()) + "\n" + ChatColor.YELLOW + "--------------------------------";
            event.getPlayer().setPlayerListHeaderFooter(header, footer);
        }
    }
}
