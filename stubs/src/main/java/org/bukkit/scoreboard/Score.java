// Stand-in (stubs/): the Bukkit 1.8 API, as far as HubCore calls it.
package org.bukkit.scoreboard;

public interface Score {

    void setScore(int score);
}
