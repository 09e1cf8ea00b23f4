// Stand-in (stubs/): the Bukkit 1.8 API, as far as HubCore calls it.
package org.bukkit.scoreboard;

public interface Objective {

    /** At most 32 characters. */
    void setDisplayName(String displayName);

    void setDisplaySlot(DisplaySlot slot);

    /** Entries are at most 40 characters. */
    Score getScore(String entry);
}
