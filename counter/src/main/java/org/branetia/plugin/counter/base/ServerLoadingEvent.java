/*
 * Reacts to the server finishing its load by creating the boss bar, but only when the plugin
 * config's module section turns display on.
 */
package org.branetia.plugin.counter.base;

import java.util.Objects;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerLoadEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.branetia.plugin.counter.Counter;
import org.branetia.plugin.counter.display.CustomBossbar;

public class ServerLoadingEvent implements Listener {

    @EventHandler
    public void onServerLoad(ServerLoadEvent e) {
        JavaPlugin plugin = JavaPlugin.getProvidingPlugin(Counter.class);
        FileConfiguration configFile = plugin.getConfig();

        // A missing module section throws NullPointerException here; a missing display key reads
        // as false, so no bar is created.
        if (Objects.requireNonNull(configFile.getConfigurationSection("module")).getBoolean("display")) {
            CustomBossbar.createBossbar();
        }
    }

}
