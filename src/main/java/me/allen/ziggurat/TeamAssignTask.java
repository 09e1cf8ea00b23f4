/*
 * Re-creates a set of scoreboard teams on the owner's player's own scoreboard, one team for each
 * of the first count indexes of TeamEntries.names and TeamEntries.entries. It does this only when
 * that player is on version v1_7 or the active implementation is LegacyImplementation.
 */
package me.allen.ziggurat;

import me.allen.ziggurat.impl.v1_7.LegacyImplementation;
import me.allen.ziggurat.util.player.PlayerUtil;
import me.allen.ziggurat.util.player.TeamEntries;
import me.allen.ziggurat.util.version.VersionTracker;

import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Team;

class TeamAssignTask extends BukkitRunnable {

    final int count;
    final Tickable owner;

    TeamAssignTask(Tickable owner, int count) {
        this.owner = owner;
        this.count = count;
    }

    public void run() {
        // Indexes run from 0 to count - 1, so count 3 touches names 0, 1 and 2; count must not
        // exceed either list's size, and count 0 does nothing.
        for (int i = 1; i <= count; ++i) {
            // The test does not depend on i, so it gives the same answer on every pass.
            if (PlayerUtil.getVersion(Tickable.getPlayer(owner)) == VersionTracker.v1_7 || Ziggurat.getInstance().getImplementation() instanceof LegacyImplementation) {
                Team team = Tickable.getPlayer(owner).getScoreboard().getTeam(TeamEntries.names.get(i - 1));
                // an existing team is dropped and registered again empty, without prefix or suffix
                if (team != null) team.unregister();
                team = Tickable.getPlayer(owner).getScoreboard().registerNewTeam(TeamEntries.names.get(i - 1));
                team.setPrefix("");
                team.setSuffix("");
                team.addEntry(TeamEntries.entries.get(i - 1));
            }
        }
    }

}
