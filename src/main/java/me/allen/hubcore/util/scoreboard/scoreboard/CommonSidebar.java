/*
 * Keeps one player's sidebar on a scoreboard of its own. updateTitle and updateList rewrite the
 * objective's name and the line teams, while show and hide only set or clear the display slot, so
 * the lines survive hiding. updateList remembers the entries it wrote last time, so the next call
 * can reset the scores and unregister the teams of lines that are gone. Cooldowns are stored here
 * by id for the service to prune and read.
 */
package me.allen.hubcore.util.scoreboard.scoreboard;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import me.allen.hubcore.util.scoreboard.api.scoreboard.Sidebar;
import me.allen.hubcore.util.scoreboard.scoreboard.cooldown.Cooldown;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * A sidebar on its own scoreboard. Each line of up to 72 characters is a team's prefix (16), its
 * entry (40) and its suffix (16); a line's score is the number of lines below it plus one.
 */
public class CommonSidebar implements Sidebar {

    private final Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
    private final Objective objective = scoreboard.registerNewObjective("sidebar", "dummy");
    private final Set<Cooldown> cooldowns = ConcurrentHashMap.newKeySet();
    /**
     * Entries from the last updateList, in order; index i holds the entry of team "line" + i.
     */
    private List<String> entries = new ArrayList<>();
    private boolean shown;

    public CommonSidebar(Player player) {
        player.setScoreboard(scoreboard);
    }

    @Override
    public Cooldown getCooldown(String id) {
        // Returns the first cooldown with that id, or null when there is none.
        return cooldowns.stream().filter(cooldown -> cooldown.getId().equals(id)).findFirst().orElse(null);
    }

    @Override
    public void removeCooldown(String id) {
        cooldowns.removeIf(cooldown -> cooldown.getId().equals(id));
    }

    @Override
    public void addCooldown(Cooldown cooldown) {
        // Removing by id first keeps one cooldown per id, so adding an id again replaces the old
        // cooldown and its expiry.
        removeCooldown(cooldown.getId());
        cooldowns.add(cooldown);
    }

    @Override
    public Set<Cooldown> getCooldowns() {
        // This is the live set, so a removeIf on it, as the service does every tick, changes this
        // sidebar.
        return cooldowns;
    }

    @Override
    public void hide() {
        objective.setDisplaySlot(null);
        shown = false;
    }

    @Override
    public void show() {
        // The flag keeps the display slot from being set again on every update while the sidebar
        // is already shown.
        if (!shown) {
            objective.setDisplaySlot(DisplaySlot.SIDEBAR);
            shown = true;
        }
    }

    @Override
    public boolean isShown() {
        return shown;
    }

    @Override
    public void updateTitle(String newTitle) {
        objective.setDisplayName(newTitle.substring(0, cut(newTitle, 32)));
    }

    @Override
    public void updateList(List<String> newList) {
        List<String> next = new ArrayList<>();
        // Lines past the fifteenth are dropped.
        int size = Math.min(newList.size(), 15);
        for (int i = 0; i < size; i++) {
            String text = newList.get(i);
            // For a 60-character line, prefixEnd is 16 and entryEnd is 56, so the suffix is
            // characters 56 to 60; for a 10-character line, both ends are 10 and the entry is
            // empty.
            int prefixEnd = cut(text, 16), entryEnd = cut(text, prefixEnd + 40);
            String entry = text.substring(prefixEnd, entryEnd);
            String suffix = text.substring(entryEnd, cut(text, entryEnd + 16));

            // Short and repeated lines get a colour code of their own to keep the entries apart;
            // the suffix then carries on the line's colours.
            if (entry.isEmpty() || next.contains(entry)) {
                entryEnd = cut(text, prefixEnd + 36);
                // The entry keeps 36 characters, then adds this index's colour code and a reset,
                // four more characters, which keeps it within 40; the indices below 15 each give a
                // different code.
                entry = text.substring(prefixEnd, entryEnd) + ChatColor.values()[i] + ChatColor.RESET;
                suffix = ChatColor.getLastColors(text.substring(0, entryEnd)) + text.substring(entryEnd);
                suffix = suffix.substring(0, cut(suffix, 16));
            }
            next.add(entry);

            Team team = scoreboard.getTeam("line" + i) == null ? scoreboard.registerNewTeam("line" + i) : scoreboard.getTeam("line" + i);
            team.addEntry(entry);
            team.setPrefix(text.substring(0, prefixEnd));
            team.setSuffix(suffix);
            // The score is size - i, so three lines score 3, 2 and 1 from the top.
            objective.getScore(entry).setScore(size - i);
        }
        entries.stream().filter(entry -> !next.contains(entry)).forEach(scoreboard::resetScores);
        // Teams past the new size are dropped; they exist because the previous call made one for
        // each of its entries.
        for (int i = size; i < entries.size(); i++) {
            scoreboard.getTeam("line" + i).unregister();
        }
        entries = next;
    }

    /**
     * Where to cut the text at most at length, never between a colour character and its code.
     */
    private static int cut(String text, int length) {
        int end = Math.min(length, text.length());
        // With "abc§" and a length of 4 this returns 3, so a colour character is never split from
        // its code.
        return end > 0 && text.charAt(end - 1) == ChatColor.COLOR_CHAR ? end - 1 : end;
    }
}
