// Stand-in for the Bukkit API: only what the Counter plug-in and bstats-bukkit call, run by a small server (stubs/).
package org.bukkit;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * The small server behind the API: its players, worlds, ban lists, plug-ins and console.
 * Everything it shows goes, one text at a time, to the sink it was given.
 */
public class Server {
    private final File pluginsFolder;
    private final Consumer<String> sink;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<UUID, String> names = new HashMap<>();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<BanList.Type, BanList> banLists = new EnumMap<>(BanList.Type.class);
    private final PluginManager pluginManager = new PluginManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender(this);
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final BukkitScheduler scheduler = new BukkitScheduler() {
        @Override
        public BukkitTask runTask(Plugin plugin, Runnable task) {
            // Runs at once on the caller's thread in this stub, whereas a real server runs it on a
            // later tick.
            task.run();
            return new BukkitTask() {
            };
        }

        /** On a thread of its own; a task that throws is reported as a real server does. */
        @Override
        public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
            Thread thread = new Thread(() -> {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    print("[WARNING] Plugin " + plugin.getDescription().getFullName() + " generated an exception while executing task\n" + e);
                }
            });
            thread.setDaemon(true);
            thread.start();
            return new BukkitTask() {
            };
        }
    };

    public Server(File directory, Consumer<String> sink) {
        this.pluginsFolder = new File(directory, "plugins");
        this.sink = sink;
        for (String name : new String[]{"world", "world_nether", "world_the_end"}) {
            worlds.put(name, new World(name));
        }
        for (BanList.Type type : BanList.Type.values()) {
            banLists.put(type, new BanList());
        }
    }

    /** Shows a text on the console's output. */
    public void print(String text) {
        sink.accept(text);
    }

    public File getPluginsFolder() {
        return pluginsFolder;
    }

    public String getName() {
        return "Counter stand-in server";
    }

    public String getVersion() {
        return "stand-in (MC: 1.20.4)";
    }

    public boolean getOnlineMode() {
        // Always false in this stub, whereas a real server reports its online-mode setting.
        return false;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    public Player getPlayer(String name) {
        // Only an exact, case-insensitive match in this stub, whereas a real server falls back to
        // a player whose name starts with the given text.
        return players.get(name.toLowerCase());
    }

    /** The offline-mode id of a name, as a server without sign-in gives it. */
    private UUID idOf(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        names.put(id, name);
        return id;
    }

    public OfflinePlayer getOfflinePlayer(UUID id) {
        return new OfflinePlayer(names.get(id));
    }

    /**
     * A player connects: the listeners may refuse the login, a banned name is refused by the
     * server itself; the player then joins in world at 0 64 0, announced unless a listener kicked them.
     */
    public Player join(String name, String ip, boolean op) throws UnknownHostException {
        InetAddress address = InetAddress.getByName(ip);
        UUID id = idOf(name);
        AsyncPlayerPreLoginEvent login = pluginManager.callEvent(new AsyncPlayerPreLoginEvent(id));
        BanEntry ban = getBanList(BanList.Type.NAME).getBanEntry(name);
        if (login.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            print("[refused " + name + "] " + login.getKickMessage());
        } else if (ban != null) {
            print("[refused " + name + "] You are banned from this server.\nReason: " + ban.getReason());
        } else {
            // Every player starts at world 0 64 0 in this stub, not at a saved or spawn position.
            Player player = new Player(name, new InetSocketAddress(address, 25565), op, new Location(getWorld("world"), 0, 64, 0));
            players.put(name.toLowerCase(), player);
            PlayerJoinEvent event = pluginManager.callEvent(new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game"));
            if (players.get(name.toLowerCase()) == player && event.getJoinMessage() != null && !event.getJoinMessage().isEmpty()) {
                broadcastMessage(event.getJoinMessage());
            }
            return player;
        }
        return null;
    }

    /** A client asks for the server list entry: the MOTD the listeners leave. */
    public String ping() {
        return pluginManager.callEvent(new ServerListPingEvent("A Minecraft Server")).getMotd();
    }

    /** The player leaves. */
    public void disconnect(Player player) {
        PlayerQuitEvent event = pluginManager.callEvent(new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game"));
        players.remove(player.getName().toLowerCase());
        if (event.getQuitMessage() != null && !event.getQuitMessage().isEmpty()) {
            broadcastMessage(event.getQuitMessage());
        }
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public BanList getBanList(BanList.Type type) {
        return banLists.get(type);
    }

    public int broadcastMessage(String message) {
        print("[broadcast] " + message);
        return players.size();
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public BossBar createBossBar(String title, BarColor color, BarStyle style) {
        // The style is dropped in this stub, whereas Bukkit's bar keeps it.
        return new BossBar(title, color);
    }
}
