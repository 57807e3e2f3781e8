/*
 * Creates one boss bar whose colour and title come from the "bossbar" config section and stores it
 * in a shared static field. Each call replaces any earlier bar, and no players are added here.
 */
package org.branetia.plugin.counter.display;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.configuration.ConfigurationSection;
import org.branetia.plugin.counter.Counter;

public class CustomBossbar {
    public static BossBar bossBar;

    public static void createBossbar() {
        ConfigurationSection config = Counter.getProvidingPlugin(Counter.class).getConfig().getConfigurationSection("bossbar");

        BarColor color;

        // Colour names are matched exactly and case-sensitively, so a missing key or any other
        // value, such as "Red", falls through to WHITE. A missing section throws
        // NullPointerException here.
        if (Objects.equals(Objects.requireNonNull(config).getString("color"), "red")) {
            color = BarColor.RED;
        }  else if (Objects.equals(config.getString("color"), "blue")) {
            color = BarColor.BLUE;
        } else if (Objects.equals(config.getString("color"), "green")) {
            color = BarColor.GREEN;
        } else if (Objects.equals(config.getString("color"), "yellow")) {
            color = BarColor.YELLOW;
        } else if (Objects.equals(config.getString("color"), "pink")) {
            color = BarColor.PINK;
        } else if (Objects.equals(config.getString("color"), "purple")) {
            color = BarColor.PURPLE;
        } else {
            color = BarColor.WHITE;
        }

        bossBar = Bukkit.createBossBar(
                config.getString("title"),
                color,
                BarStyle.SOLID
        );

        // Forces the new bar to be visible and full, so it shows as a complete solid strip.
        if (!bossBar.isVisible()) bossBar.setVisible(true);

        if (bossBar.getProgress() != 1.0D) bossBar.setProgress(1.0D);
    }
}
