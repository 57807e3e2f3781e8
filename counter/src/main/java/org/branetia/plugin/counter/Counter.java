/*
 * Prints a console banner on enable, then wires commands and event listeners according to the
 * boolean flags in the config's module section. The counter and config commands and the join/leave
 * listeners are registered every time. The reward, chat, security, display and utilities pieces
 * are registered only when the flags base-reward, chat, security, display and utilities are true.
 * Every section and command lookup goes through Objects.requireNonNull, so a missing module
 * section or a command absent from plugin.yml stops enabling with a NullPointerException. After
 * the wiring, bundled resource files are copied into the data folder, and onDisable only prints
 * log output.
 */
package org.branetia.plugin.counter;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;
import org.branetia.plugin.counter.base.ConfigCommand;
import org.branetia.plugin.counter.base.MainCommand;
import org.branetia.plugin.counter.base.PlayerComeEvent;
import org.branetia.plugin.counter.base.PlayerExitEvent;
import org.branetia.plugin.counter.base.RewardCommand;
import org.branetia.plugin.counter.base.ServerLoadingEvent;
import org.branetia.plugin.counter.chat.AICommand;
import org.branetia.plugin.counter.chat.MuteCommand;
import org.branetia.plugin.counter.chat.OnChatEvent;
import org.branetia.plugin.counter.chat.PrefixCommand;
import org.branetia.plugin.counter.display.CustomBossbar;
import org.branetia.plugin.counter.display.CustomMotd;
import org.branetia.plugin.counter.display.ScoreboardReloadCommand;
import org.branetia.plugin.counter.metrics.Metrics;
import org.branetia.plugin.counter.security.BlockExplosionDefender;
import org.branetia.plugin.counter.security.BucketDefender;
import org.branetia.plugin.counter.security.EntityExplosionDefender;
import org.branetia.plugin.counter.utilities.CustomBanCommand;
import org.branetia.plugin.counter.utilities.CustomBanMessageEvent;
import org.branetia.plugin.counter.utilities.CustomKickCommand;
import org.branetia.plugin.counter.utilities.LocationCommand;
import org.branetia.plugin.counter.utilities.MaintenanceMode;
import org.branetia.plugin.counter.utilities.ReloadStopMessage;

/**
 * Command classes do not receive this instance. They look it up with
 * JavaPlugin.getProvidingPlugin(Counter.class) each time they need the configuration.
 */
public final class Counter extends JavaPlugin {

    @Override
    public void onEnable() {
        // Plugin startup logic
        Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "------------------------------------------------------------");
        // Each backslash in the art is written as a doubled Java escape, so every \\ prints one
        // backslash. Each row starts with its own colour code and ends with \n, so the whole
        // banner goes out as one multi-line console message.
        Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + " ________  ________  ___  ___  ________   _________  _______   ________   " + "\n" +
                ChatColor.GREEN + "|\\   ____\\|\\   __  \\|\\  \\|\\  \\|\\   ___  \\|\\___   ___\\\\  ___ \\ |\\   __  \\  " + "\n" +
                ChatColor.GREEN + "\\ \\  \\___|\\ \\  \\|\\  \\ \\  \\\\\\  \\ \\  \\\\ \\  \\|___ \\  \\_\\ \\   __/|\\ \\  \\|\\  \\ " + "\n" +
                ChatColor.GREEN + " \\ \\  \\    \\ \\  \\\\\\  \\ \\  \\\\\\  \\ \\  \\\\ \\  \\   \\ \\  \\ \\ \\  \\_|/_\\ \\   _  _\\" + "\n" +
                ChatColor.GREEN + "  \\ \\  \\____\\ \\  \\\\\\  \\ \\  \\\\\\  \\ \\  \\\\ \\  \\   \\ \\  \\ \\ \\  \\_|\\ \\ \\  \\\\  \\| " + "\n" +
                ChatColor.GREEN + "   \\ \\_______\\ \\_______\\ \\_______\\ \\__\\\\ \\__\\   \\ \\__\\ \\ \\_______\\ \\__\\\\ _\\ " + "\n" +
                ChatColor.GREEN + "    \\|_______|\\|_______|\\|_______|\\|__| \\|__|    \\|__|  \\|_______|\\|__|\\|__|                   " + ChatColor.WHITE + "v0.5.1_alpha" + "\n");

        Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "-----------------------------------------------------------------------------------------------------------");

        Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "Plugin by " + ChatColor.GOLD + ChatColor.BOLD + "JaneRiver" + ChatColor.GRAY + " , Copyright " + ChatColor.GOLD + ChatColor.BOLD +  "ExampleHub " + ChatColor.RESET + "2024");
        Bukkit.getConsoleSender().sendMessage(" ");
        Bukkit.getConsoleSender().sendMessage(ChatColor.WHITE + "Thanks: " + ChatColor.GOLD + ChatColor.BOLD +  "ExampleHub, StoneHill2021, Quark Plugin, Bukkit/Spigot API");

        Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "Thanks StoneHill2021 provides the idea of Counter and technology support!" + "\n" +
                ChatColor.YELLOW + "Thanks all administrators of ExampleHub!");

        Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "------------------------------------------------------------");

        getLogger().info("Plugin Loading");
        int pluginId = 0; // <-- Replace with the id of your plugin!
        // Metrics is built from this plugin and the id above. The chart added next always supplies
        // the same fixed string under the id chart_id, so its value never differs between servers.
        Metrics metrics = new Metrics(this, pluginId);
        metrics.addCustomChart(new Metrics.SimplePie("chart_id", () -> "My value"));

        // The bounty notice joins the rewards keys name, description, money and contact with fixed
        // Chinese text and logs it as a warning. A missing key returns null from getString, and
        // string concatenation prints that as the word null instead of failing.
        if (Objects.requireNonNull(getConfig().getConfigurationSection("module")).getBoolean("base-reward")) {
            getLogger().warning("重金悬赏："
                    + Objects.requireNonNull(getConfig().getConfigurationSection("rewards")).getString("name") +
                    "，具体情况："
                    + Objects.requireNonNull(getConfig().getConfigurationSection("rewards")).getString("description") +
                    "，现以" +
                    Objects.requireNonNull(getConfig().getConfigurationSection("rewards")).getString("money") +
                    "的奖金悬赏，有意向者请联系" +
                    Objects.requireNonNull(getConfig().getConfigurationSection("rewards")).getString("contact") +
                    "!"
            );
        }

        getLogger().info("Base Console Loaded Successfully");


        // The counter and config commands each get separate executor and completer instances.
        // MainCommand and ConfigCommand have no fields, so the two instances behave the same.
        Objects.requireNonNull(getCommand("counter")).setExecutor(new MainCommand());
        Objects.requireNonNull(getCommand("counter")).setTabCompleter(new MainCommand());

        Objects.requireNonNull(getCommand("config")).setExecutor(new ConfigCommand());
        Objects.requireNonNull(getCommand("config")).setTabCompleter(new ConfigCommand());

        // This is the same base-reward flag that controls the log notice above, so turning it off
        // hides both the notice and the reward command.
        if (Objects.requireNonNull(getConfig().getConfigurationSection("module")).getBoolean("base-reward")) {
            Objects.requireNonNull(getCommand("reward")).setExecutor(new RewardCommand());
            Objects.requireNonNull(getCommand("reward")).setTabCompleter(new RewardCommand());
        }

        getLogger().info("Base Commands Loaded Successfully");

        // The join and leave listeners do not depend on any module flag.
        getServer().getPluginManager().registerEvents(new PlayerComeEvent(), this);
        getServer().getPluginManager().registerEvents(new PlayerExitEvent(), this);

        getLogger().info("Base Events Loaded Successfully");


        if (Objects.requireNonNull(getConfig().getConfigurationSection("module")).getBoolean("chat")) {
            // The ai command gets an executor but no tab completer, unlike the prefix and mute
            // commands in this block.
            Objects.requireNonNull(getCommand("ai")).setExecutor(new AICommand());

            Objects.requireNonNull(getCommand("prefix")).setExecutor(new PrefixCommand());
            Objects.requireNonNull(getCommand("prefix")).setTabCompleter(new PrefixCommand());

            Objects.requireNonNull(getCommand("mute")).setExecutor(new MuteCommand());
            Objects.requireNonNull(getCommand("mute")).setTabCompleter(new MuteCommand());


            getServer().getPluginManager().registerEvents(new OnChatEvent(), this);
        }

        // This line is logged whether or not the chat block ran. The same is true of the security,
        // display and utilities messages below.
        getLogger().info("Chat Module Loaded Successfully");


        // The security module adds only three event listeners and no commands.
        if (Objects.requireNonNull(getConfig().getConfigurationSection("module")).getBoolean("security")) {
            getServer().getPluginManager().registerEvents(new BucketDefender(), this);
            getServer().getPluginManager().registerEvents(new BlockExplosionDefender(), this);
            getServer().getPluginManager().registerEvents(new EntityExplosionDefender(), this);
        }

        getLogger().info("Security Module Loaded Successfully");


        // The bossbar is created once here at enable through a static call. ConfigCommand checks
        // the same display flag when it rebuilds a player's scoreboard on reload.
        if (Objects.requireNonNull(getConfig().getConfigurationSection("module")).getBoolean("display")) {
            Objects.requireNonNull(getCommand("re-score")).setExecutor(new ScoreboardReloadCommand());

            CustomBossbar.createBossbar();

            getServer().getPluginManager().registerEvents(new CustomMotd(), this);
            getServer().getPluginManager().registerEvents(new ServerLoadingEvent(), this);
        }

        getLogger().info("Display Module Loaded Successfully");


        // The utilities commands are bound only when this flag is on. Otherwise those command
        // names keep no executor from this plugin.
        if (Objects.requireNonNull(getConfig().getConfigurationSection("module")).getBoolean("utilities")) {
            Objects.requireNonNull(getCommand("maintenance")).setExecutor(new MaintenanceMode());
            Objects.requireNonNull(getCommand("maintenance")).setTabCompleter(new MaintenanceMode());
            Objects.requireNonNull(getCommand("kick")).setExecutor(new CustomKickCommand());
            Objects.requireNonNull(getCommand("kick")).setTabCompleter(new CustomKickCommand());
            Objects.requireNonNull(getCommand("ban")).setExecutor(new CustomBanCommand());
            Objects.requireNonNull(getCommand("ban")).setExecutor(new CustomBanCommand());
            Objects.requireNonNull(getCommand("location")).setExecutor(new LocationCommand());
            Objects.requireNonNull(getCommand("location")).setTabCompleter(new LocationCommand());


            getServer().getPluginManager().registerEvents(new CustomBanMessageEvent(), this);
            getServer().getPluginManager().registerEvents(new ReloadStopMessage(), this);
        }

        getLogger().info("Utilities Module Loaded Successfully");


        // isPluginEnabled matches by plugin name, so only a plugin registered under exactly that
        // name triggers the warning. Enabling continues either way.
        if (Bukkit.getPluginManager().isPluginEnabled("QuarkCore")) {
            getLogger().warning("Counter Detector detected Quark Plugin." + "This may cause conflict and we won't fix these bugs(if there are)." );
        }

        // 默认配置文件保存
        saveDefaultConfig();
        // saveResource with false leaves an existing file untouched, so edits in the data folder
        // survive restarts. Each named file must be bundled in the jar, or Bukkit throws
        // IllegalArgumentException.
        saveResource("location.yml", false);
        saveResource("prefix.yml", false);
        saveResource("sensitive.yml", false);
        saveResource("mutes.yml", false);
        saveResource("temps.yml", false);

        Bukkit.getConsoleSender().sendMessage("[Counter] " + ChatColor.GREEN + ChatColor.BOLD + "Plugin Enabled Successful!");
        Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "------------------------------------------------------------");
    }

    /**
     * Shutdown only writes log output. Runtime config changes reach disk only through the save
     * subcommand of ConfigCommand.
     */
    @Override
    public void onDisable() {
        // Plugin shutdown logic
        Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "------------------------------------------------------------");
        getLogger().info("Plugin Disabling ...");

        Bukkit.getConsoleSender().sendMessage("[Counter] " + ChatColor.GREEN + ChatColor.BOLD + "Plugin Disabled Successful!");
        Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "------------------------------------------------------------");
    }
}
