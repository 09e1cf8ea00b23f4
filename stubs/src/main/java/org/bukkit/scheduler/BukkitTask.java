// Stand-in (stubs/): the Bukkit 1.8 API, as far as HubCore calls it.
package org.bukkit.scheduler;

public interface BukkitTask {

    void cancel();
}
