// Stand-in (stubs/) for a Minecraft 1.8 server running Bukkit: no world, network or game, only what HubCore needs.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Runs in a run folder holding standin.yml and plugins/. A main thread ticks 20 times a second,
 * running scheduled tasks and then at most one console step (see Console). start() enables the
 * stand-in plug-ins the settings name, then the plug-ins given (jars or classes folders, each with a
 * plugin.yml), softdepend first.
 */
public final class StandInServer implements Server, PluginManager, BukkitScheduler, ServicesManager, ScoreboardManager {

    private final File folder;
    private final StringBuffer output = new StringBuffer();
    private final Logger logger = Logger.getLogger("StandIn");
    private final Map<String, StandInPlayer> players = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<RegisteredServiceProvider<?>> services = new CopyOnWriteArrayList<>();
    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private final ConcurrentLinkedQueue<Runnable> steps = new ConcurrentLinkedQueue<>();
    private final AtomicInteger taskIds = new AtomicInteger();
    /** Read by SimpleCommandBuilder through reflection, as on CraftBukkit. */
    private final Commands commandMap = new Commands();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print(message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };
    private final World world = () -> "world";
    private final Scoreboard mainScoreboard = new StandInScoreboard();
    private Settings settings;
    private Proxy proxy;
    private Console consoleSteps;
    private volatile boolean running;
    private volatile long tick, resumeAt;
    private Thread mainThread;

    public StandInServer(File folder) {
        this.folder = folder;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + record.getLevel() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        server.start(jars == null ? Collections.emptyList() : Arrays.asList(jars));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (server.running && (line = in.readLine()) != null) {
            if (!line.trim().isEmpty()) {
                server.run(line.trim());
            }
        }
        if (server.running) {
            server.run("stop");
        }
        System.exit(0);
    }

    /** Loads the settings and plug-ins, then starts the main thread. */
    public void start(List<File> pluginSources) throws Exception {
        settings = new Settings(new File(folder, "standin.yml"));
        Bukkit.setServer(this);
        // A fresh server starts from an empty enchantment registry, closed to plug-ins as on a real server.
        Field registry = Enchantment.class.getDeclaredField("byId");
        registry.setAccessible(true);
        ((Map<?, ?>) registry.get(null)).clear();
        Enchantment.stopAcceptingRegistrations();
        proxy = new Proxy(this);
        consoleSteps = new Console(this);
        print("Starting stand-in server, version " + getVersion());
        for (String name : settings.getPlugins()) {
            JavaPlugin plugin = StandInPlugins.create(name, this);
            plugin.init(name, new File(folder, "plugins/" + name), null);
            plugins.put(name, plugin);
        }
        List<Object[]> found = new ArrayList<>();
        for (File source : pluginSources) {
            URL url = source.toURI().toURL();
            URLClassLoader own = new URLClassLoader(new URL[]{url}, null);
            try (InputStream in = own.getResourceAsStream("plugin.yml")) {
                found.add(new Object[]{YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8)), url});
            }
        }
        // softdepend first: a plug-in waits while one it names is still to be loaded
        while (!found.isEmpty()) {
            // Only softdepend is read, so a depend entry neither orders loading nor stops a
            // plug-in whose dependency is missing, as it does on Bukkit; when every remaining
            // plug-in waits on another, as in a cycle, the first one still listed is loaded
            // anyway.
            Object[] next = found.stream().filter(entry -> ((YamlConfiguration) entry[0]).getStringList("softdepend").stream()
                    .noneMatch(name -> found.stream().anyMatch(other -> name.equals(((YamlConfiguration) other[0]).getString("name")))))
                    .findFirst().orElse(found.get(0));
            found.remove(next);
            YamlConfiguration description = (YamlConfiguration) next[0];
            String name = description.getString("name");
            // Each plug-in gets its own class loader whose parent is the server's, so plug-ins
            // cannot load one another's classes in this stub, unlike Bukkit, where plug-in class
            // loaders look classes up across all loaded plug-ins.
            ClassLoader loader = new URLClassLoader(new URL[]{(URL) next[1]}, getClass().getClassLoader());
            JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
            plugin.init(name, new File(folder, "plugins/" + name), (URL) next[1]);
            plugins.put(name, plugin);
        }
        for (JavaPlugin plugin : plugins.values()) {
            print("[" + plugin.getName() + "] Loading " + plugin.getName());
            plugin.onLoad();
        }
        for (JavaPlugin plugin : new ArrayList<>(plugins.values())) {
            print("[" + plugin.getName() + "] Enabling " + plugin.getName());
            try {
                plugin.setEnabled(true);
            } catch (Throwable ex) {
                logger.severe("Error occurred while enabling " + plugin.getName() + ": " + ex);
                ex.printStackTrace();
                disablePlugin(plugin);
            }
        }
        running = true;
        mainThread = new Thread(this::loop, "Server thread");
        mainThread.start();
        print("Done: the stand-in server is running");
    }

    private void loop() {
        while (running) {
            long begin = System.nanoTime();
            tick++;
            for (Task task : tasks) {
                if (task.cancelled || task.next > tick) {
                    continue;
                }
                if (task.period > 0) {
                    task.next += task.period;
                } else {
                    tasks.remove(task);
                }
                try {
                    task.runnable.run();
                } catch (Throwable ex) {
                    logger.warning("Task #" + task.id + " generated an exception: " + ex);
                    ex.printStackTrace();
                }
            }
            if (tick >= resumeAt && !steps.isEmpty()) {
                steps.poll().run();
            }
            long sleep = 50 - (System.nanoTime() - begin) / 1_000_000;
            try {
                Thread.sleep(Math.max(1, sleep));
            } catch (InterruptedException ex) {
                return;
            }
        }
    }

    /** Runs one console step on the main thread and returns what was printed while it ran. */
    public String run(String line) {
        return call(() -> consoleSteps.step(line));
    }

    /** Runs the code on the main thread, as a step, and returns its result; once stopped, on this thread. */
    public <T> T call(Callable<T> code) {
        if (!running) {
            try {
                return code.call();
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        }
        CompletableFuture<T> done = new CompletableFuture<>();
        steps.add(() -> {
            try {
                done.complete(code.call());
            } catch (Throwable ex) {
                done.completeExceptionally(ex);
            }
        });
        return done.join();
    }

    /** Holds further steps back for the given ticks. */
    void pause(long ticks) {
        resumeAt = tick + ticks;
    }

    /** Quits the players, disables the plug-ins (last enabled first) and stops the main thread. */
    void shutdown() {
        new ArrayList<>(players.values()).forEach(player -> consoleSteps.quit(player));
        List<JavaPlugin> enabled = new ArrayList<>(plugins.values());
        Collections.reverse(enabled);
        enabled.forEach(this::disablePlugin);
        proxy.close();
        running = false;
        print("Stopped the stand-in server");
    }

    /** Prints a line as received, colour codes shown with '&'; tests read it back through getOutput. */
    public void print(String line) {
        String text = String.valueOf(line).replace(ChatColor.COLOR_CHAR, '&');
        output.append(text).append('\n');
        System.out.println(text);
    }

    public String getOutput() {
        return output.toString();
    }

    Settings getSettings() {
        return settings;
    }

    Proxy getProxy() {
        return proxy;
    }

    Console getConsoleSteps() {
        return consoleSteps;
    }

    Commands getCommandMap() {
        return commandMap;
    }

    void addPlayer(StandInPlayer player) {
        players.put(player.getName(), player);
    }

    void removePlayer(StandInPlayer player) {
        players.remove(player.getName());
    }

    World getWorld() {
        return world;
    }

    // Server

    @Override
    public String getVersion() {
        return "git-StandIn (MC: 1.8.8)";
    }

    @Override
    public Collection<StandInPlayer> getOnlinePlayers() {
        synchronized (players) {
            return new ArrayList<>(players.values());
        }
    }

    @Override
    public StandInPlayer getPlayer(UUID id) {
        return getOnlinePlayers().stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    /**
     * This is an exact, case-sensitive name match in this stub, unlike Bukkit, whose
     * getPlayer(String) ignores case and falls back to an online player whose name starts with the
     * given text.
     */
    public StandInPlayer getPlayer(String name) {
        return players.get(name);
    }

    @Override
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    @Override
    public Messenger getMessenger() {
        return proxy;
    }

    @Override
    public ScoreboardManager getScoreboardManager() {
        return this;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new StandInInventory(size, title);
    }

    // PluginManager

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only methods declared on the listener's own class are scanned, and the plug-in need not
        // be enabled, unlike Bukkit, which also takes inherited public handlers and throws
        // IllegalPluginAccessException for a disabled plug-in.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler == null || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                continue;
            }
            try {
                Method handlerList = method.getParameterTypes()[0].getMethod("getHandlerList");
                ((HandlerList) handlerList.invoke(null)).register(plugin, listener, method, handler);
            } catch (ReflectiveOperationException ex) {
                throw new IllegalArgumentException("No handler list for " + method.getParameterTypes()[0].getSimpleName(), ex);
            }
        }
    }

    public void callEvent(Event event) {
        event.getHandlers().call(event);
    }

    @Override
    public boolean isPluginEnabled(String name) {
        return plugins.containsKey(name) && plugins.get(name).isEnabled();
    }

    /** onDisable, then PluginDisableEvent; its listeners, tasks, services and channels go with it. */
    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        print("[" + plugin.getName() + "] Disabling " + plugin.getName());
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable ex) {
            logger.severe("Error occurred while disabling " + plugin.getName() + ": " + ex);
            ex.printStackTrace();
        }
        callEvent(new PluginDisableEvent(plugin));
        HandlerList.unregisterAll(plugin);
        tasks.stream().filter(task -> plugin.equals(task.plugin)).forEach(Task::cancel);
        services.removeIf(registration -> plugin.equals(registration.getPlugin()));
        proxy.unregister(plugin);
    }

    // BukkitScheduler

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskTimer(plugin, task, 0, -1);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        // A period of zero or less makes a one-shot task here, unlike Bukkit, where a period of 0
        // is raised to 1 and the task repeats every tick; a delay of 0 gives next = tick + 1.
        Task task = new Task(plugin, runnable, tick + Math.max(1, delay), period <= 0 ? -1 : period);
        tasks.add(task);
        return task;
    }

    // ServicesManager

    /** What a plug-in offers others, as getRegistration answers it. */
    <T> void register(Class<T> service, T provider, Plugin plugin) {
        services.add(new RegisteredServiceProvider<>(service, provider, plugin));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        // The first registration for the class wins in this stub, unlike Bukkit, which returns the
        // provider registered with the highest ServicePriority.
        return (RegisteredServiceProvider<T>) services.stream().filter(registration -> registration.getService() == service)
                .findFirst().orElse(null);
    }

    // ScoreboardManager

    Scoreboard getMainScoreboard() {
        return mainScoreboard;
    }

    @Override
    public Scoreboard getNewScoreboard() {
        return new StandInScoreboard();
    }

    private final class Task implements BukkitTask {
        final int id = taskIds.incrementAndGet();
        final Plugin plugin;
        final Runnable runnable;
        final long period;
        volatile long next;
        volatile boolean cancelled;

        Task(Plugin plugin, Runnable runnable, long next, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }

        @Override
        public void cancel() {
            cancelled = true;
            tasks.remove(this);
        }
    }

    /** The command map: names and aliases, lower case, and "prefix:name". */
    final class Commands implements CommandMap {
        private final Map<String, Command> known = new LinkedHashMap<>();

        @Override
        public boolean register(String fallbackPrefix, Command command) {
            known.put(command.getName().toLowerCase(), command);
            known.put(fallbackPrefix.toLowerCase() + ":" + command.getName().toLowerCase(), command);
            command.getAliases().forEach(alias -> known.put(alias.toLowerCase(), command));
            return true;
        }

        /** Runs a command line, without its leading '/'. */
        boolean dispatch(CommandSender sender, String line) {
            String[] words = line.trim().split(" +");
            Command command = known.get(words[0].toLowerCase());
            if (command == null) {
                sender.sendMessage("Unknown command. Type \"/help\" for help.");
                return false;
            }
            try {
                return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
            } catch (Throwable ex) {
                sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
                logger.severe("Exception executing command '" + line + "': " + ex);
                ex.printStackTrace();
                return false;
            }
        }
    }
}
