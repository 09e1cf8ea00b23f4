// Stand-in (stubs/): the Bukkit 1.8 API, as far as HubCore calls it.
package org.bukkit.scoreboard;

public interface Team {

    /** At most 16 characters. */
    void setPrefix(String prefix);

    /** At most 16 characters. */
    void setSuffix(String suffix);

    void addEntry(String entry);

    void unregister();
}
