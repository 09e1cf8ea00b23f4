package me.allen.hubcore.util.scoreboard.assemble;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

/**
 * Gives each player a board on join and drops it on quit; every few ticks (setTicks) the
 * adapter's title and lines are written to every board.
 */
public class Assemble implements Listener {

    @Getter
    private static Assemble instance;

    private final JavaPlugin plugin;
    private final Map<UUID, AssembleBoard> boards = new ConcurrentHashMap<>();
    @Setter
    private AssembleAdapter adapter;
    @Setter
    private AssembleStyle assembleStyle = AssembleStyle.KOHI;
    private BukkitTask task;

    public Assemble(JavaPlugin plugin, AssembleAdapter adapter) {
        instance = this;
        this.plugin = plugin;
        this.adapter = adapter;
        Bukkit.getPluginManager().registerEvents(this, plugin);
        setTicks(2);
    }

    /**
     * Sets the ticks between updates; the next update comes that many ticks from now.
     */
    public void setTicks(long ticks) {
        if (task != null) {
            task.cancel();
        }
        task = Bukkit.getScheduler().runTaskTimer(plugin, () -> boards.forEach((id, board) -> {
            Player player = Bukkit.getPlayer(id);
            if (player != null) {
                board.update(adapter.getTitle(player), adapter.getLines(player), assembleStyle);
            }
        }), ticks, ticks);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        boards.put(event.getPlayer().getUniqueId(), new AssembleBoard(event.getPlayer()));
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        boards.remove(event.getPlayer().getUniqueId());
    }
}
