/*
 * Builds a per-player sidebar scoreboard from the plugin's config and from a prefix.yml file in
 * its data folder, and can later remove whatever objective sits in the player's sidebar slot.
 * setScoreboard creates a new scoreboard on every call and replaces the player's current one, so
 * calling it again (as the reload command does) rebuilds everything from freshly read settings.
 * Sidebar rows are ordered by score, from 17 at the top down to 0 at the bottom.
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

public class CustomScoreboard {
    /**
     * Reads "variables.server_name" for the title, and also "variables.advertisement.from",
     * "variables.advertisement.text", "variables.qq_group" and "variables.server_website". If a
     * section is missing, its Objects.requireNonNull throws NullPointerException before the
     * player's scoreboard is changed.
     */
    public static void setScoreboard(Player player) {
        Plugin config = Counter.getProvidingPlugin(Counter.class);

        // prefix.yml is reloaded from disk on each call, so edits show up at the next rebuild; its
        // keys are player names.
        FileConfiguration prefix = YamlConfiguration.loadConfiguration(new File(Counter.getPlugin(Counter.class).getDataFolder(), "prefix.yml"));

        ScoreboardManager sbm = Bukkit.getScoreboardManager();

        assert sbm != null;

        Scoreboard scoreboard = sbm.getNewScoreboard();

        Objective objective = scoreboard.registerNewObjective(
                "information",
                Criteria.DUMMY,
                Objects.requireNonNull(Objects.requireNonNull(config.getConfig().getConfigurationSection("variables"))
                        .getString("server_name")));

        objective.setDisplaySlot(DisplaySlot.SIDEBAR);

        // Sidebar entries are keyed by their text, so each blank row uses a different number of
        // RESET codes, from one here up to eight at score 0, to keep the rows distinct. Two rows
        // with identical text would merge into one.
        objective.getScore(ChatColor.RESET.toString()).setScore(17);

        objective.getScore(ChatColor.GREEN + " > " + ChatColor.GRAY + String.format(
                "广告(%s提供): ", Objects.requireNonNull(Objects.requireNonNull(config.getConfig().getConfigurationSection("variables")).getConfigurationSection("advertisement")).getString("from")
        )).setScore(16);
        objective.getScore(ChatColor.WHITE + Objects.requireNonNull(Objects.requireNonNull(config.getConfig().getConfigurationSection("variables")).getConfigurationSection("advertisement")).getString("text") + ChatColor.RESET).setScore(15);

        objective.getScore(ChatColor.RESET.toString() + ChatColor.RESET.toString()).setScore(14);

        // The three dividers differ in dash count (23, 24 and 25) for the same reason as the blank
        // rows.
        objective.getScore(ChatColor.YELLOW + "-----------------------").setScore(13);

        objective.getScore(ChatColor.RESET.toString() + ChatColor.RESET.toString() + ChatColor.RESET.toString()).setScore(12);

        objective.getScore(ChatColor.GREEN + " > " + ChatColor.GRAY + "玩家名称：" + ChatColor.WHITE + player.getName() + ChatColor.RESET).setScore(11);
        // A player with no entry in prefix.yml gets null from getString, and string concatenation
        // prints it as "null".
        objective.getScore(ChatColor.GREEN + " > " + ChatColor.GRAY + "玩家头衔：" + ChatColor.WHITE + prefix.getString(player.getName()) + ChatColor.RESET).setScore(10);

        objective.getScore(ChatColor.RESET.toString() + ChatColor.RESET.toString() + ChatColor.RESET.toString() + ChatColor.RESET.toString()).setScore(9);

        objective.getScore(ChatColor.YELLOW + "------------------------").setScore(8);

        objective.getScore(ChatColor.RESET.toString() + ChatColor.RESET.toString() + ChatColor.RESET.toString() + ChatColor.RESET.toString() + ChatColor.RESET.toString()).setScore(7);

        objective.getScore(ChatColor.GREEN + " > " + ChatColor.GRAY + "QQ群：" + ChatColor.AQUA + Objects.requireNonNull(config.getConfig().getConfigurationSection("variables")).getString("qq_group") + ChatColor.RESET).setScore(6);
        objective.getScore(ChatColor.GREEN + " > " + ChatColor.GRAY + "官网：" + ChatColor.YELLOW + Objects.requireNonNull(config.getConfig().getConfigurationSection("variables")).getString("server_website")).setScore(5);

        objective.getScore(ChatColor.RESET.toString() + ChatColor.RESET.toString() + ChatColor.RESET.toString() + ChatColor.RESET.toString() + ChatColor.RESET.toString() + ChatColor.RESET.toString()).setScore(4);

        objective.getScore(ChatColor.YELLOW + "-------------------------").setScore(3);

        objective.getScore(ChatColor.RESET.toString() + ChatColor.RESET.toString() + ChatColor.RESET.toString() + ChatColor.RESET.toString() + ChatColor.RESET.toString() + ChatColor.RESET.toString() + ChatColor.RESET.toString()).setScore(2);

        objective.getScore(ChatColor.GREEN + " > " + ChatColor.GRAY + "祝您游玩愉快！").setScore(1);

        objective.getScore(ChatColor.RESET.toString() + ChatColor.RESET.toString() + ChatColor.RESET.toString() + ChatColor.RESET.toString() + ChatColor.RESET.toString() + ChatColor.RESET.toString() + ChatColor.RESET.toString() + ChatColor.RESET.toString()).setScore(0);

        // The board is assigned only after every row is set, so the player never sees a partly
        // built sidebar.
        player.setScoreboard(scoreboard);
    }

    /**
     * Throws NullPointerException when the player's current scoreboard has nothing in the sidebar
     * slot; otherwise it unregisters that objective, whichever board it belongs to.
     */
    public static void unRegisterScoreboard(Player player) {
        Objects.requireNonNull(player.getScoreboard()
                .getObjective(DisplaySlot.SIDEBAR))
                .unregister();
    }
}
