// Stand-in for a Minecraft server's console: runs one plug-in in the small server of stubs/, one line at a time.
package org.branetia.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.event.server.ServerLoadEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

/**
 * The console of the stand-in server. {@link #run(String)} takes one line, as ../shared/PLAN.md
 * lists them (join, quit, chat, tab, move, bucket, explode, ping, console commands), and gives
 * back the lines it printed, with those that asynchronous tasks printed since the line before.
 */
public class Console {
    private final List<String> printed = Collections.synchronizedList(new ArrayList<>());
    private final Server server;
    private final ClassLoader loader;
    private JavaPlugin plugin;
    private boolean stopped;

    /** A server in the given directory (the plug-in's data folder is plugins/&lt;name&gt; there), its plug-in in the loader. */
    public Console(File directory, ClassLoader loader) {
        this.server = new Server(directory, text -> printed.addAll(Arrays.asList(text.split("\n", -1))));
        this.loader = loader;
        Bukkit.setServer(server);
    }

    /** Loads and enables the plug-in, then fires ServerLoadEvent. */
    public List<String> start() {
        return collect(() -> enable());
    }

    public boolean isStopped() {
        return stopped;
    }

    public List<String> run(String line) {
        return collect(() -> {
            String[] words = line.trim().split(" +");
            try {
                execute(line, words);
            } catch (RuntimeException e) {
                server.print("[console] Could not run '" + line + "': " + e);
            }
        });
    }

    /** What the action printed, and what asynchronous tasks printed since the last line. */
    private List<String> collect(Runnable action) {
        action.run();
        synchronized (printed) {
            List<String> lines = new ArrayList<>(printed);
            printed.clear();
            return lines;
        }
    }

    private void enable() {
        try {
            plugin = JavaPluginLoader.loadPlugin(server, loader);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load the plug-in", e);
        }
        JavaPluginLoader.enablePlugin(plugin);
        server.getPluginManager().callEvent(new ServerLoadEvent());
    }

    private void execute(String line, String[] words) {
        switch (words[0]) {
            case "join" -> {
                try {
                    server.join(words[1], words[2], words.length > 3 && words[3].equals("op"));
                } catch (java.net.UnknownHostException e) {
                    server.print("[console] Not an address: " + words[2]);
                }
            }
            case "quit" -> server.disconnect(player(words[1]));
            case "chat" -> chat(player(words[1]), line.trim().split(" ", 3)[2]);
            case "tab" -> {
                Player player = player(words[1]);
                String[] parts = line.split(" ", 3)[2].substring(1).split(" ", -1);
                PluginCommand command = command(parts[0]);
                if (command != null) {
                    server.print("[tab " + player.getName() + "] " + String.join(", ",
                            command.tabComplete(player, parts[0], Arrays.copyOfRange(parts, 1, parts.length))));
                }
            }
            case "move" -> player(words[1]).teleport(location(words, 2));
            case "bucket" -> fire(new PlayerBucketEmptyEvent(player(words[1]), Material.valueOf(words[2])));
            case "explode" -> {
                Location location = location(words, 2);
                fire(words[1].equals("block")
                        ? new BlockExplodeEvent(new Block(location, new BlockData(words[6])))
                        : new EntityExplodeEvent(new Entity(EntityType.valueOf(words[6]), location)));
            }
            case "ping" -> server.print("[motd] " + server.ping());
            default -> consoleCommand(line.trim());
        }
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player named " + name + " is online");
        }
        return player;
    }

    private Location location(String[] words, int from) {
        return new Location(server.getWorld(words[from]), Double.parseDouble(words[from + 1]),
                Double.parseDouble(words[from + 2]), Double.parseDouble(words[from + 3]));
    }

    private void fire(Event event) {
        server.getPluginManager().callEvent(event);
        if (event instanceof Cancellable cancellable && cancellable.isCancelled()) {
            server.print("[cancelled] " + event.getEventName());
        }
    }

    private void chat(Player player, String text) {
        if (text.startsWith("/")) {
            // Player commands go straight to dispatch without the PlayerCommandPreprocessEvent
            // that Bukkit fires first.
            dispatch(player, text.substring(1));
        } else {
            // The chat event is fired on the thread running the console line. Bukkit fires it from
            // a chat thread apart from the main one.
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
            fire(event);
            if (!event.isCancelled()) {
                // The broadcast uses the original text as <name> text and ignores any message,
                // format or recipient change a listener made. Bukkit sends the event's own
                // message, format and recipients.
                server.broadcastMessage("<" + player.getName() + "> " + text);
            }
        }
    }

    private PluginCommand command(String label) {
        return plugin == null ? null : plugin.getCommand(label);
    }

    private void consoleCommand(String command) {
        // The event's cancellation and any changed command are ignored here. Bukkit skips a
        // cancelled console command and runs the event's command instead.
        server.getPluginManager().callEvent(new ServerCommandEvent(command));
        switch (command) {
            case "reload" -> {
                JavaPluginLoader.disablePlugin(plugin);
                enable();
                server.getConsoleSender().sendMessage("Reload complete.");
            }
            case "stop" -> {
                server.print("[console] Stopping the server");
                JavaPluginLoader.disablePlugin(plugin);
                stopped = true;
            }
            default -> dispatch(server.getConsoleSender(), command);
        }
    }

    /** Runs a plug-in command; one that throws is reported as a real server does. */
    private void dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        PluginCommand command = command(parts[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (RuntimeException e) {
            sender.sendMessage("\u00A7cAn internal error occurred while attempting to perform this command");
            server.print("[SEVERE] Unhandled exception executing command '" + parts[0] + "' in plugin "
                    + plugin.getDescription().getFullName() + "\n" + e + "\n\tat " + e.getStackTrace()[0]);
        }
    }

    /** java -jar &lt;this jar&gt; &lt;plug-in jar&gt;: lines from standard input until stop or the end of input. */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        ClassLoader loader = new URLClassLoader(new URL[]{new File(args[0]).toURI().toURL()}, Console.class.getClassLoader());
        Thread.currentThread().setContextClassLoader(loader);
        Console console = new Console(new File("."), loader);
        console.start().forEach(out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!console.isStopped() && (line = in.readLine()) != null) {
            if (!line.isBlank()) {
                console.run(line).forEach(out::println);
            }
        }
        if (!console.isStopped()) {
            console.run("stop").forEach(out::println);
        }
        System.exit(0);
    }
}
