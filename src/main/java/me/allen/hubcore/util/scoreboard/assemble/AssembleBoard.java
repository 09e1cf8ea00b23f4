package me.allen.hubcore.util.scoreboard.assemble;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * A player's board. Line i is the team "assemble" + i, whose entry is an invisible colour code
 * and whose prefix and suffix hold up to 32 characters of text. A line keeps its entry while it
 * shows, so an update changes only the teams' text and the board does not flicker.
 */
class AssembleBoard {

    private final Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
    private final Objective objective = scoreboard.registerNewObjective("Assemble", "dummy");

    AssembleBoard(Player player) {
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        player.setScoreboard(scoreboard);
    }

    void update(String title, List<String> lines, AssembleStyle style) {
        objective.setDisplayName(title.substring(0, cut(title, 32)));
        for (int i = 0; i < 15; i++) {
            String entry = ChatColor.values()[i].toString() + ChatColor.RESET;
            Team team = scoreboard.getTeam("assemble" + i);
            if (i >= lines.size()) {
                scoreboard.resetScores(entry);
                if (team != null) {
                    team.unregister();
                }
                continue;
            }
            if (team == null) {
                team = scoreboard.registerNewTeam("assemble" + i);
                team.addEntry(entry);
            }
            String text = lines.get(i);
            String prefix = text.substring(0, cut(text, 16));
            String suffix = ChatColor.getLastColors(prefix) + text.substring(prefix.length());
            team.setPrefix(prefix);
            team.setSuffix(suffix.substring(0, cut(suffix, 16)));
            objective.getScore(entry).setScore(style.score(i));
        }
    }

    /**
     * Where to cut the text at most at length, never between a colour character and its code.
     */
    private static int cut(String text, int length) {
        int end = Math.min(length, text.length());
        return end > 0 && text.charAt(end - 1) == ChatColor.COLOR_CHAR ? end - 1 : end;
    }
}
