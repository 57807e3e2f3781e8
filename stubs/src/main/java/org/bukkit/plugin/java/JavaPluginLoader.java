// Stand-in for the Bukkit API: only what the Counter plug-in and bstats-bukkit call, run by a small server (stubs/).
package org.bukkit.plugin.java;

import java.io.InputStream;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

/** Creates a plug-in from the plugin.yml and main class that a class loader holds, and enables and disables it. */
public final class JavaPluginLoader {
    private JavaPluginLoader() {
    }

    public static JavaPlugin loadPlugin(Server server, ClassLoader loader) throws ReflectiveOperationException {
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IllegalArgumentException("plugin.yml not found");
            }
            description = new PluginDescriptionFile(in);
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException(e);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(server, description);
        return plugin;
    }

    /**
     * No PluginEnableEvent is fired here, and only RuntimeException and LinkageError are caught,
     * whereas Bukkit's loader fires that event and catches any Throwable.
     */
    public static void enablePlugin(JavaPlugin plugin) {
        plugin.getLogger().info("Enabling " + plugin.getDescription().getFullName());
        plugin.getServer().getPluginManager().addPlugin(plugin);
        try {
            plugin.setEnabled(true);
        } catch (RuntimeException | LinkageError e) {
            plugin.getLogger().log(java.util.logging.Level.SEVERE, "Error occurred while enabling "
                    + plugin.getDescription().getFullName() + " (Is it up to date?)", e);
            disablePlugin(plugin);
        }
    }

    public static void disablePlugin(JavaPlugin plugin) {
        if (plugin.isEnabled()) {
            plugin.getLogger().info("Disabling " + plugin.getDescription().getFullName());
            try {
                plugin.setEnabled(false);
            } catch (RuntimeException e) {
                plugin.getLogger().log(java.util.logging.Level.SEVERE, "Error occurred while disabling "
                        + plugin.getDescription().getFullName(), e);
            }
        }
        plugin.getServer().getPluginManager().removePlugin(plugin);
    }
}
