// Stand-in (stubs/): the Bukkit 1.8 API, as far as HubCore calls it.
package org.bukkit.plugin;

public interface Plugin {

    String getName();

    boolean isEnabled();
}
