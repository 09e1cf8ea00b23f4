// Stand-in (stubs/) for a scoreboard, with the 1.8 length limits; show renders its sidebar and tab.
package standin;

import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * Keeps objectives and teams in maps keyed by name and rejects overlong or duplicate names with
 * IllegalArgumentException. describe prints the sidebar objective's lines from the highest score,
 * each entry wrapped in its team's prefix and suffix, then lists each team that has entries, none
 * of them on the sidebar, and a prefix or suffix.
 */
final class StandInScoreboard implements Scoreboard {

    private final Map<String, Board> objectives = new ConcurrentHashMap<>();
    private final Map<String, Group> teams = new ConcurrentHashMap<>();

    private static String check(String text, int max, String what) {
        if (text == null || text.length() > max) {
            throw new IllegalArgumentException(what + " '" + text + "' is longer than the limit of " + max + " characters");
        }
        return text;
    }

    @Override
    public Objective registerNewObjective(String name, String criteria) {
        // The criteria argument is ignored here, whereas Bukkit uses it to decide what the
        // objective tracks.
        if (objectives.containsKey(check(name, 16, "Objective name"))) {
            throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        }
        Board objective = new Board(name);
        objectives.put(name, objective);
        return objective;
    }

        public Objective getObjective(DisplaySlot slot) {
        return objectives.values().stream().filter(objective -> objective.slot == slot).findFirst().orElse(null);
    }

    @Override
    public Team registerNewTeam(String name) {
        if (teams.containsKey(check(name, 16, "Team name"))) {
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        }
        Group team = new Group(name);
        teams.put(name, team);
        return team;
    }

    @Override
    public Team getTeam(String teamName) {
        return teams.get(teamName);
    }

    private Group getEntryTeam(String entry) {
        return teams.values().stream().filter(team -> team.entries.contains(entry)).findFirst().orElse(null);
    }

    @Override
    public void resetScores(String entry) {
        objectives.values().forEach(objective -> objective.scores.remove(entry));
    }

    private String render(String entry) {
        Group team = getEntryTeam(entry);
        return team == null ? entry : team.prefix + entry + team.suffix;
    }

    /** The sidebar (title, then lines from the highest score) and the tab (other teams by name, prefix and suffix). */
    String describe() {
        StringBuilder text = new StringBuilder();
        Board sidebar = (Board) getObjective(DisplaySlot.SIDEBAR);
        Set<String> shown = sidebar == null ? Collections.emptySet() : sidebar.scores.keySet();
        if (sidebar != null) {
            text.append("  sidebar ").append(sidebar.displayName).append('\n');
            sidebar.scores.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue(Comparator.reverseOrder()))
                    .forEach(line -> text.append("  line ").append(line.getValue()).append(": ").append(render(line.getKey())).append('\n'));
        }
        new TreeMap<>(teams).forEach((name, team) -> {
            if (!team.entries.isEmpty() && team.entries.stream().noneMatch(shown::contains) && !(team.prefix + team.suffix).isEmpty()) {
                text.append("  tab ").append(name).append(": ").append(team.prefix).append(team.suffix).append('\n');
            }
        });
        return text.toString();
    }

    private final class Board implements Objective {
        private final Map<String, Integer> scores = new ConcurrentHashMap<>();
        private volatile String displayName;
        private volatile DisplaySlot slot;

        Board(String name) {
            displayName = name;
        }

        @Override
        public void setDisplayName(String displayName) {
            this.displayName = check(displayName, 32, "Display name");
        }

        @Override
        public void setDisplaySlot(DisplaySlot slot) {
            objectives.values().stream().filter(other -> other.slot == slot).forEach(other -> other.slot = null);
            this.slot = slot;
        }

        @Override
        public Score getScore(String entry) {
            check(entry, 40, "Score entry");
            return new Score() {
                @Override
                public void setScore(int score) {
                    scores.put(entry, score);
                }
            };
        }
    }

    private final class Group implements Team {
        private final String name;
        private final Set<String> entries = new CopyOnWriteArraySet<>();
        private volatile String prefix = "", suffix = "";

        Group(String name) {
            this.name = name;
        }

        @Override
        public void setPrefix(String prefix) {
            this.prefix = check(prefix, 16, "Prefix");
        }

        @Override
        public void setSuffix(String suffix) {
            this.suffix = check(suffix, 16, "Suffix");
        }

        @Override
        public void addEntry(String entry) {
            teams.values().forEach(team -> team.entries.remove(entry));
            entries.add(entry);
        }

        @Override
        public void unregister() {
            // In this stub a team still accepts calls after it is unregistered, whereas Bukkit
            // throws IllegalStateException.
            teams.remove(name);
        }
    }
}
