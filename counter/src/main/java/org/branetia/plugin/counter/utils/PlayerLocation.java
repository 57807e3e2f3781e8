/*
 * Keeps named box-shaped regions in location.yml inside the plugin data folder and answers lookups
 * against them. Each top-level YAML section holds two corner points, an entry point, a world name,
 * a description and an author. locToName scans the sections for the first box containing a
 * position, and nameToLoc turns a section's entry point into a Location. addLoc, changeLoc and
 * deleteLoc load, edit and save the file. No state is kept between calls: every method reloads the
 * file, so each write is seen by the next read.
 */
package org.branetia.plugin.counter.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.branetia.plugin.counter.Counter;

/**
 * 玩家的坐标记录类。该类中的方法每次调用都会直接读写 YAML 配置文件。
 * 不应该频繁使用这些方法。
 */
public class PlayerLocation {
    /**
     * 根据坐标获取其所在地点的信息。
     * 该方法会直接读取 YAML 配置文件，应避免频繁使用。
     *
     * @param loc Location 实例
     * @return List&lt;String&gt; 实例，内容如下：<ul>
     *  <li>0 名称</li>
     *  <li>1 描述</li>
     *  <li>2 作者</li></ul>
     *  不在任何地点内时返回 null。
     */
    public static List<String> locToName(Location loc) {
        // The file is parsed fresh on every lookup, so this cost is paid per call; a file with no
        // sections makes the method return null.
        FileConfiguration config = YamlConfiguration.loadConfiguration(new File(Counter.getPlugin(Counter.class).getDataFolder(), "location.yml"));

        // Block coordinates floor the exact position, so x = -0.5 falls in block -1 and the test
        // below works on whole blocks.
        int x = loc.getBlockX();
        int y = loc.getBlockY();
        int z = loc.getBlockZ();

        // Only top-level keys are region names; when boxes overlap, the first matching key in
        // iteration order wins.
        for (String key : config.getKeys(false)) {
            // Top-level entries that are plain values rather than sections are skipped.
            if (config.isConfigurationSection(key)) {
                // getInt yields 0 for a missing coordinate, so an incomplete section acts as if
                // that corner value were 0.
                int minX = Objects.requireNonNull(config.getConfigurationSection(key)).getInt("minX");
                int minY = Objects.requireNonNull(config.getConfigurationSection(key)).getInt("minY");
                int minZ = Objects.requireNonNull(config.getConfigurationSection(key)).getInt("minZ");
                int maxX = Objects.requireNonNull(config.getConfigurationSection(key)).getInt("maxX");
                int maxY = Objects.requireNonNull(config.getConfigurationSection(key)).getInt("maxY");
                int maxZ = Objects.requireNonNull(config.getConfigurationSection(key)).getInt("maxZ");

                // The stored corners need not be ordered: minX 10 and maxX -5 still give the range
                // -5 to 10.
                int realMinX = Math.min(minX, maxX);
                int realMinY = Math.min(minY, maxY);
                int realMinZ = Math.min(minZ, maxZ);
                int realMaxX = Math.max(minX, maxX);
                int realMaxY = Math.max(minY, maxY);
                int realMaxZ = Math.max(minZ, maxZ);

                String world = Objects.requireNonNull(config.getConfigurationSection(key)).getString("world");
                String description = Objects.requireNonNull(config.getConfigurationSection(key)).getString("description");
                String author = Objects.requireNonNull(config.getConfigurationSection(key)).getString("author");

                // Bounds are inclusive on every axis and the world names must match; a section
                // without a world, or a location without a world, throws NullPointerException
                // here.
                if (x >= realMinX && x <= realMaxX && y >= realMinY && y <= realMaxY && z >= realMinZ && z <= realMaxZ && Objects.requireNonNull(world).equals(Objects.requireNonNull(loc.getWorld()).getName())) {
                    List<String> list = new ArrayList<>();
                    // The section key itself serves as the region name at index 0.
                    list.add(key);
                    list.add(description);
                    list.add(author);
                    return list;
                }
            }
        }

        return null;
    }

    /**
     * 根据地点的名称获取该地址提示传送点的 Bukkit Location 实例。
     * 该方法会直接读取 YAML 配置文件，应避免频繁使用。
     *
     * @param name 地点的名称
     * @return Location 实例，地点不存在时返回 null
     */
    public static Location nameToLoc(String name) {
        FileConfiguration config = YamlConfiguration.loadConfiguration(new File(Counter.getPlugin(Counter.class).getDataFolder(), "location.yml"));
        // Null here covers both an unknown name and a top-level value that is not a section.
        ConfigurationSection section = config.getConfigurationSection(name);

        if (section != null) {
            // The entry point uses whole-block coordinates, with yaw and pitch left at zero.
            return new Location(Bukkit.getWorld(Objects.requireNonNull(section.getString("world"))), section.getInt("enterX"), section.getInt("enterY"), section.getInt("enterZ"));
        } else {
            return null;
        }
    }

    /**
     * 向 YAML 配置文件中添加一个地点。
     * 该方法会直接更改 YAML 配置文件，应避免频繁使用。
     *
     * @param name 该地点的名称
     * @param description 该地点的描述
     * @param author 该地点的作者
     * @param min 该地点的最小点
     * @param max 该地点的最大点
     * @param enter 该地点的提示传送点
     * @param world 该地点其所在的世界的名称
     */
    public static void addLoc(String name, String description, String author, Location min, Location max, Location enter, String world) {
        File locationFile = new File(Counter.getPlugin(Counter.class).getDataFolder(), "location.yml");
        FileConfiguration config = YamlConfiguration.loadConfiguration(locationFile);

        // createSection replaces any existing section of the same name, so adding an existing name
        // overwrites that region completely.
        ConfigurationSection section = config.createSection(name);
        section.set("description", description);
        section.set("author", author);
        // Only the block coordinates of the three Locations are stored; their own worlds are
        // ignored in favour of the world argument.
        section.set("minX", min.getBlockX());
        section.set("minY", min.getBlockY());
        section.set("minZ", min.getBlockZ());
        section.set("maxX", max.getBlockX());
        section.set("maxY", max.getBlockY());
        section.set("maxZ", max.getBlockZ());
        section.set("enterX", enter.getBlockX());
        section.set("enterY", enter.getBlockY());
        section.set("enterZ", enter.getBlockZ());
        section.set("world", world);

        try {
            // A failed write is rethrown as an unchecked exception so the caller sees it.
            config.save(locationFile);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 修改 YAML 配置文件中已有的地点，地点不存在时不作更改。
     */
    public static void changeLoc(String name, String description, String author, Location min, Location max, Location enter, String world) {
        File locationFile = new File(Counter.getPlugin(Counter.class).getDataFolder(), "location.yml");
        FileConfiguration config = YamlConfiguration.loadConfiguration(locationFile);

        ConfigurationSection section = config.getConfigurationSection(name);

        // An unknown name leaves the data untouched, but the file is still saved below.
        if (section != null) {
            section.set("description", description);
            section.set("author", author);
            section.set("minX", min.getBlockX());
            section.set("minY", min.getBlockY());
            section.set("minZ", min.getBlockZ());
            section.set("maxX", max.getBlockX());
            section.set("maxY", max.getBlockY());
            section.set("maxZ", max.getBlockZ());
            section.set("enterX", enter.getBlockX());
            section.set("enterY", enter.getBlockY());
            section.set("enterZ", enter.getBlockZ());
            section.set("world", world);
        }

        try {
            config.save(locationFile);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 从 YAML 配置文件中删除一个地点。
     * 该方法会直接更改 YAML 配置文件，应避免频繁使用。
     *
     * @param name 要删除的地点的名称
     */
    public static void deleteLoc(String name) {
        File locationFile = new File(Counter.getPlugin(Counter.class).getDataFolder(), "location.yml");
        FileConfiguration config = YamlConfiguration.loadConfiguration(locationFile);

        // Setting a path to null removes it together with all its fields; an unknown name changes
        // nothing apart from the save.
        config.set(name, null);

        try {
            config.save(locationFile);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
