// Stand-in (stubs/): the Bukkit 1.8 API, as far as HubCore calls it.
package org.bukkit.scoreboard;

public interface Scoreboard {

    /** Names are at most 16 characters. */
    Objective registerNewObjective(String name, String criteria);

    /** Names are at most 16 characters. */
    Team registerNewTeam(String name);

    Team getTeam(String teamName);

    void resetScores(String entry);
}
