package org.branetia.plugin.counter;

import java.io.File;
import java.io.IOException;

import org.branetia.standin.Console;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs Counter in the stand-in server, in a new folder each test, and drives it with the console's lines.
 */
abstract class StandInTest {
    /**
     * JUnit gives each test a new empty folder, so data files never leak between tests.
     */
    @TempDir
    File folder;
    Console console;
    String started;

    @BeforeEach
    void startServer() {
        console = new Console(folder, getClass().getClassLoader());
        // The startup log is kept so tests can check what enabling printed.
        started = String.join("\n", console.start());
    }

    /** Runs the lines one after another and gives all that they printed. */
    String run(String... lines) {
        StringBuilder printed = new StringBuilder();
        for (String line : lines) {
            // Each line runs only after the previous one returned its output.
            console.run(line).forEach(text -> printed.append(text).append('\n'));
        }
        return printed.toString();
    }

    /** A file of the plug-in's data folder, plugins/Counter. */
    File dataFile(String name) {
        return new File(folder, "plugins/Counter/" + name);
    }

    /** Sets a value in one of the data folder's YAML files. */
    void setValue(String name, String path, Object value) throws IOException {
        // A missing file loads as an empty configuration, and save then creates it.
        YamlConfiguration config = YamlConfiguration.loadConfiguration(dataFile(name));
        config.set(path, value);
        config.save(dataFile(name));
    }

    /** Sets a value in plugins/Counter/config.yml and reloads the plug-in. */
    String configure(String path, Object value) throws IOException {
        setValue("config.yml", path, value);
        // Returns the reload's output so callers can check it.
        return run("reload");
    }
}
