/*
 * Replaces the server-list message on every ping with text built from the "motd" config section:
 * "main" on the first line, then "target" and "sentence" joined by " | " on the second.
 */
package org.branetia.plugin.counter.display;

import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;
import org.branetia.plugin.counter.Counter;

public class CustomMotd implements Listener {
    @EventHandler
    public void onServerListPing(ServerListPingEvent event) {
        event.setMotd(getMotd());
    }

    public static String getMotd() {
        ConfigurationSection motdConfig = Counter.getProvidingPlugin(Counter.class).getConfig().getConfigurationSection("motd");

        // Each part starts with RESET so that colour codes in one config value don't carry into
        // the next. A missing section throws NullPointerException on every ping.
        return ChatColor.RESET + Objects.requireNonNull(motdConfig)
                .getString("main")
                + "\n" + ChatColor.RESET + motdConfig.getString("target")
                + ChatColor.RESET + " | " + motdConfig.getString("sentence");
    }
}
