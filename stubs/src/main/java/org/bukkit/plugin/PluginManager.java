// Stand-in (stubs/): the Bukkit 1.8 API, as far as HubCore calls it.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {

    /** Registers each @EventHandler method of the listener with its event's HandlerList. */
    void registerEvents(Listener listener, Plugin plugin);

    boolean isPluginEnabled(String name);

    void disablePlugin(Plugin plugin);
}
