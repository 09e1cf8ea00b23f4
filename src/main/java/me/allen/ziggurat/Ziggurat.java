package me.allen.ziggurat;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Getter;

import me.allen.ziggurat.impl.v1_7.LegacyImplementation;
import me.allen.ziggurat.thread.TickScheduler;
import me.allen.ziggurat.util.player.PlayerUtil;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The tab library: each online player has a Tickable, made on join and dropped on quit, that the
 * TickScheduler ticks every getTicks() ticks to write the adapter's lines into the player's tab.
 */
@Getter
public class Ziggurat implements Listener {

    @Getter
    private static Ziggurat instance;

    private final JavaPlugin plugin;
    private final ZigguratAdapter adapter;
    private final LegacyImplementation implementation = new LegacyImplementation();
    private final Map<UUID, Tickable> tickables = new ConcurrentHashMap<>();
    private final long ticks = 20;

    public Ziggurat(JavaPlugin plugin, ZigguratAdapter adapter) {
        instance = this;
        this.plugin = plugin;
        this.adapter = adapter;
        PlayerUtil.init(plugin);
        Bukkit.getPluginManager().registerEvents(this, plugin);
        new TickScheduler(this);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        tickables.put(event.getPlayer().getUniqueId(), new Tickable(this, event.getPlayer()));
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        tickables.remove(event.getPlayer().getUniqueId());
    }
}
