/*
 * Builds a per-player sidebar showing the server name, an advertisement, the player's name and
 * prefix, a QQ group, the website and a closing line, and also removes it. Each call to
 * setScoreboard creates a brand-new scoreboard rather than editing the player's current one, so
 * calling it again refreshes the values. unRegisterScoreboard removes whatever objective sits in
 * the sidebar of the player's current scoreboard. Text comes from the config's variables section
 * and from prefix.yml, which is re-read on each call.
 */
package org.branetia.plugin.counter.display;

import java.io.File;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Criteria;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.branetia.plugin.counter.Counter;
import org.branetia.plugin.counter.utils.TextColorRenderer;

public class CustomScoreboard {
    public static void setScoreboard(Player player) {
        Plugin plugin = Counter.getProvidingPlugin(Counter.class);
        FileConfiguration prefix = YamlConfiguration.loadConfiguration(new File(Counter.getPlugin(Counter.class).getDataFolder(), "prefix.yml"));
        ScoreboardManager manager = Bukkit.getScoreboardManager();
        // This assert only runs when the JVM has assertions enabled, and otherwise a null manager
        // fails on the next line.
        assert manager != null;
        Scoreboard scoreboard = manager.getNewScoreboard();
        String server_name = TextColorRenderer.renderText(Objects.requireNonNull(plugin.getConfig().getConfigurationSection("variables")).getString("server_name"));
        // The objective name information is internal, while the rendered server_name becomes the
        // visible sidebar title. The requireNonNull above throws if the config has no variables
        // section.
        Objective objective = scoreboard.registerNewObjective("information", Criteria.DUMMY, server_name);
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        // Blank lines use differing counts of RESET codes so each score entry stays unique
        objective.getScore(String.valueOf(ChatColor.RESET)).setScore(17);
        // Scores run from 17 at the top down to 0 because the sidebar lists higher scores first,
        // and each line's text is itself the score entry. A missing advertisement section throws
        // here.
        objective.getScore(ChatColor.GREEN + " > " + ChatColor.GRAY + String.format("广告(%s提供): ", Objects.requireNonNull(
                Objects
                        .requireNonNull(plugin.getConfig().getConfigurationSection("variables"))
                        .getConfigurationSection("advertisement")
        ).getString("from"))).setScore(16);
        objective.getScore(ChatColor.WHITE + Objects.requireNonNull(
                Objects
                        .requireNonNull(plugin.getConfig().getConfigurationSection("variables"))
                        .getConfigurationSection("advertisement")
        ).getString("text") + ChatColor.RESET).setScore(15);
        objective.getScore(String.valueOf(ChatColor.RESET) + ChatColor.RESET).setScore(14);
        // Divider lines use 23, 24 and 25 dashes so that their entries differ, since identical
        // text would merge into a single line.
        objective.getScore(ChatColor.YELLOW + "-----------------------").setScore(13);
        objective.getScore(String.valueOf(ChatColor.RESET) + ChatColor.RESET + ChatColor.RESET).setScore(12);
        objective.getScore(ChatColor.GREEN + " > " + ChatColor.GRAY + "玩家名称：" + ChatColor.WHITE + player.getName() + ChatColor.RESET).setScore(11);
        // The prefix is shown as stored in prefix.yml, where the prefix command has already saved
        // it color-rendered.
        objective.getScore(ChatColor.GREEN + " > " + ChatColor.GRAY + "玩家头衔：" + ChatColor.WHITE + prefix.getString(player.getName()) + ChatColor.RESET).setScore(10);
        objective.getScore(String.valueOf(ChatColor.RESET) + ChatColor.RESET + ChatColor.RESET + ChatColor.RESET).setScore(9);
        objective.getScore(ChatColor.YELLOW + "------------------------").setScore(8);
        objective.getScore(String.valueOf(ChatColor.RESET) + ChatColor.RESET + ChatColor.RESET + ChatColor.RESET + ChatColor.RESET).setScore(7);
        objective.getScore(ChatColor.GREEN + " > " + ChatColor.GRAY + "QQ群：" + ChatColor.AQUA + Objects
                .requireNonNull(plugin.getConfig().getConfigurationSection("variables"))
                .getString("qq_group") + ChatColor.RESET).setScore(6);
        objective.getScore(ChatColor.GREEN + " > " + ChatColor.GRAY + "官网：" + ChatColor.YELLOW + Objects
                .requireNonNull(plugin.getConfig().getConfigurationSection("variables"))
                .getString("server_website")).setScore(5);
        objective.getScore(String.valueOf(ChatColor.RESET) + ChatColor.RESET + ChatColor.RESET + ChatColor.RESET + ChatColor.RESET + ChatColor.RESET).setScore(4);
        objective.getScore(ChatColor.YELLOW + "-------------------------").setScore(3);
        objective.getScore(String.valueOf(ChatColor.RESET) + ChatColor.RESET + ChatColor.RESET + ChatColor.RESET + ChatColor.RESET + ChatColor.RESET + ChatColor.RESET).setScore(2);
        objective.getScore(ChatColor.GREEN + " > " + ChatColor.GRAY + "祝您游玩愉快！").setScore(1);
        objective.getScore(String.valueOf(ChatColor.RESET) + ChatColor.RESET + ChatColor.RESET + ChatColor.RESET + ChatColor.RESET + ChatColor.RESET + ChatColor.RESET + ChatColor.RESET).setScore(0);
        player.setScoreboard(scoreboard);
    }

    public static void unRegisterScoreboard(Player player) {
        // Throws if the player's current scoreboard has nothing in the sidebar slot. Only the
        // objective is removed, and the scoreboard itself stays assigned to the player.
        Objects.requireNonNull(player.getScoreboard().getObjective(DisplaySlot.SIDEBAR)).unregister();
    }
}
