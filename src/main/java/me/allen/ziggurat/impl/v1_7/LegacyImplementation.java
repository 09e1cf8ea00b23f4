package me.allen.ziggurat.impl.v1_7;

import java.util.List;

import me.allen.ziggurat.util.player.TeamEntries;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * Writes tab lines into the slot teams: up to 16 characters in the prefix, and the rest, after the
 * prefix's colours, up to 16 in the suffix. Slots without a line are emptied.
 */
public class LegacyImplementation {

    public void update(Player player, List<String> lines) {
        Scoreboard scoreboard = player.getScoreboard();
        for (int i = 0; i < TeamEntries.names.size(); i++) {
            Team team = scoreboard.getTeam(TeamEntries.names.get(i));
            if (team == null) {
                continue;
            }
            String text = i < lines.size() ? lines.get(i) : "";
            int cut = Math.min(16, text.length());
            if (cut > 0 && text.charAt(cut - 1) == ChatColor.COLOR_CHAR) {
                cut--;
            }
            String prefix = text.substring(0, cut);
            String suffix = ChatColor.getLastColors(prefix) + text.substring(cut);
            team.setPrefix(prefix);
            team.setSuffix(suffix.length() > 16 ? suffix.substring(0, 16) : suffix);
        }
    }
}
