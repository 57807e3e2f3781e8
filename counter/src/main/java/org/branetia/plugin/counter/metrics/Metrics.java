/*
 * Subclasses the bStats Bukkit library's Metrics and SimplePie so the plug-in can build them under
 * its own package name. Each constructor passes its arguments unchanged to the library.
 */
package org.branetia.plugin.counter.metrics;

import java.util.concurrent.Callable;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * bStats 统计，交由 bstats-bukkit 完成（打包时迁移到本插件的包中）。
 */
public class Metrics extends org.bstats.bukkit.Metrics {
    public Metrics(JavaPlugin plugin, int serviceId) {
        super(plugin, serviceId);
    }

    public static class SimplePie extends org.bstats.charts.SimplePie {
        public SimplePie(String chartId, Callable<String> callable) {
            super(chartId, callable);
        }
    }
}
