/*
 * Each timer run goes through the online players who have a sidebar. For each one it prunes
 * expired cooldowns, then asks the provider whether to show the sidebar: if so, it writes the
 * title, then the lines, then shows it; otherwise it hides it. The cooldown methods pass straight
 * through to the player's sidebar. disable stops the timer, hides every sidebar and forgets them
 * all.
 */
package me.allen.hubcore.util.scoreboard.scoreboard.service;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.allen.hubcore.util.scoreboard.api.scoreboard.Sidebar;
import me.allen.hubcore.util.scoreboard.api.scoreboard.provider.SidebarProvider;
import me.allen.hubcore.util.scoreboard.api.service.SidebarService;
import me.allen.hubcore.util.scoreboard.scoreboard.CommonSidebar;
import me.allen.hubcore.util.scoreboard.scoreboard.cooldown.Cooldown;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

/**
 * Gives each player a CommonSidebar on join and drops it on quit. Every few ticks (setTicks) the
 * provider's title and lines are written to the sidebars of the players it shows them to.
 */
public class CommonSidebarService implements SidebarService, Listener {

    private final JavaPlugin plugin;
    /**
     * A player has an entry only from join to quit.
     */
    private final Map<UUID, Sidebar> sidebars = new ConcurrentHashMap<>();
    private SidebarProvider provider;
    private BukkitTask task;

    public CommonSidebarService(JavaPlugin plugin, SidebarProvider provider) {
        this.plugin = plugin;
        this.provider = provider;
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
        // Both the delay and the period are the given ticks; at 20 ticks a second, setTicks(20)
        // updates once a second.
        task = Bukkit.getScheduler().runTaskTimer(plugin, this::update, ticks, ticks);
    }

    private void update() {
        Bukkit.getOnlinePlayers().forEach(player -> {
            Sidebar sidebar = sidebars.get(player.getUniqueId());
            // Players who were online before this service began listening have no sidebar and are
            // skipped.
            if (sidebar == null) {
                return;
            }
            // Expired cooldowns are removed before the provider is asked, so the lines it builds
            // see only live ones.
            sidebar.getCooldowns().removeIf(Cooldown::hasExpired);
            if (provider.isShown().get(player)) {
                sidebar.updateTitle(provider.getTitle().get(player));
                sidebar.updateList(provider.getLines().get(player));
                // The sidebar is shown only after the title and lines are written, so its first
                // display already holds them.
                sidebar.show();
            } else {
                sidebar.hide();
            }
        });
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        sidebars.put(event.getPlayer().getUniqueId(), new CommonSidebar(event.getPlayer()));
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        sidebars.remove(event.getPlayer().getUniqueId());
    }

    @Override
    public void disable() {
        if (task != null) {
            task.cancel();
        }
        // Every sidebar is hidden before the map is cleared, since clearing alone would leave them
        // on the players' screens.
        sidebars.values().forEach(Sidebar::hide);
        sidebars.clear();
    }

    @Override
    public void addCooldown(Player player, Cooldown cooldown) {
        // This needs the player to have a sidebar, that is, to have joined while the service was
        // listening; the same holds for the two methods below.
        sidebars.get(player.getUniqueId()).addCooldown(cooldown);
    }

    @Override
    public void removeCooldown(Player player, String id) {
        sidebars.get(player.getUniqueId()).removeCooldown(id);
    }

    @Override
    public Set<Cooldown> getCooldowns(Player player) {
        return sidebars.get(player.getUniqueId()).getCooldowns();
    }

    @Override
    public void setProvider(SidebarProvider sidebarProvider) {
        // The new provider is first used on the next timer run.
        this.provider = sidebarProvider;
    }
}
