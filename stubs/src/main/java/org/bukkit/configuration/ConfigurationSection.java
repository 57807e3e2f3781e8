// Stand-in for the Bukkit API: only what the Counter plug-in and bstats-bukkit call, run by a small server (stubs/).
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A section of a configuration: its values by key, paths joined with '.'. A value the
 * configuration does not hold is taken from the root's defaults, at the same full path.
 */
public class ConfigurationSection {
    private final ConfigurationSection root;
    private final String path;
    private final Map<String, Object> values = new LinkedHashMap<>();
    private ConfigurationSection defaults;

    protected ConfigurationSection() {
        this.root = this;
        this.path = "";
    }

    private ConfigurationSection(ConfigurationSection root, String path) {
        this.root = root;
        this.path = path;
    }

    /** The values of this section, sections as maps, for writing out. */
    protected Map<String, Object> getValues() {
        Map<String, Object> map = new LinkedHashMap<>();
        values.forEach((key, value) -> map.put(key, value instanceof ConfigurationSection section ? section.getValues() : value));
        return map;
    }

    /** Sets the values of a map read in, maps as sections. */
    protected void setValues(Map<?, ?> map) {
        map.forEach((key, value) -> {
            if (value instanceof Map<?, ?> child) {
                createSection(String.valueOf(key)).setValues(child);
            } else {
                values.put(String.valueOf(key), value);
            }
        });
    }

    private Object find(String path) {
        ConfigurationSection section = this;
        // The path separator is always '.', where Bukkit takes it from the configuration's
        // options.
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(section.values.get(keys[i]) instanceof ConfigurationSection child)) {
                return null;
            }
            section = child;
        }
        return section.values.get(keys[keys.length - 1]);
    }

    public Object get(String path) {
        Object value = find(path);
        if (value == null && root.defaults != null) {
            return root.defaults.get(this.path.isEmpty() ? path : this.path + "." + path);
        }
        return value;
    }

    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot >= 0) {
            String key = path.substring(0, dot);
            // The section is created even when value is null, where Bukkit leaves a missing
            // section uncreated when removing a value.
            ConfigurationSection child = values.get(key) instanceof ConfigurationSection section ? section : createSection(key);
            child.set(path.substring(dot + 1), value);
        } else if (value == null) {
            values.remove(path);
        } else {
            values.put(path, value);
        }
    }

    public ConfigurationSection createSection(String path) {
        int dot = path.lastIndexOf('.');
        if (dot >= 0) {
            ConfigurationSection parent = getConfigurationSection(path.substring(0, dot));
            return (parent != null ? parent : createSection(path.substring(0, dot))).createSection(path.substring(dot + 1));
        }
        ConfigurationSection section = new ConfigurationSection(root, this.path.isEmpty() ? path : this.path + "." + path);
        values.put(path, section);
        return section;
    }

    public void addDefault(String path, Object value) {
        if (root.defaults == null) {
            root.defaults = new ConfigurationSection();
        }
        root.defaults.set(this.path.isEmpty() ? path : this.path + "." + path, value);
    }

    /** Copies the defaults that this configuration does not hold into it. */
    protected void copyDefaults() {
        if (defaults != null) {
            defaults.getKeys(true).stream().filter(key -> !(defaults.get(key) instanceof ConfigurationSection) && !isSet(key))
                    .forEach(key -> set(key, defaults.get(key)));
        }
    }

    /**
     * The root's defaults are never added, where Bukkit also lists the default keys when
     * copyDefaults is on.
     */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        values.forEach((key, value) -> {
            keys.add(key);
            if (deep && value instanceof ConfigurationSection section) {
                section.getKeys(true).forEach(child -> keys.add(key + "." + child));
            }
        });
        return keys;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public boolean isSet(String path) {
        return find(path) != null;
    }

    public boolean isConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection section ? section : null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }

    public int getInt(String path) {
        return get(path) instanceof Number value ? value.intValue() : 0;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> value) {
            // Every item, null and maps included, becomes a string via String.valueOf, where
            // Bukkit keeps only strings and primitive wrappers.
            value.forEach(item -> list.add(String.valueOf(item)));
        }
        return list;
    }
}
