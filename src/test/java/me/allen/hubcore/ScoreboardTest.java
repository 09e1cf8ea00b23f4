/*
 * Checks the sidebar in both scoreboard modes. The title and the default lines show in order and
 * follow player count changes. Queued players switch to the Queuing entries, and a reloaded
 * config's title shows only after the new update interval. A disabled scoreboard registers no
 * module, and a player who quits leaves no entry in Assemble's boards map.
 */
package me.allen.hubcore;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.allen.hubcore.util.scoreboard.assemble.Assemble;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class ScoreboardTest {

    @ParameterizedTest
    @CsvSource({"NO-FLICKER, &eOnline on the network: &f<online_all>, Online on the network: 53",
            "72-CHARS, &eEveryone online right now on the whole network: &f<online_all> players, Everyone online right now on the whole network: 53 players"})
    void theSidebarShowsTheTitleAndLinesAndFollowsChanges(String mode, String line, String shown) throws Exception {
        // Update-Ticks 5 refreshes the sidebar every 5 ticks, and Player-Count 1 keeps the online
        // count current.
        String config = "Intervals: {Player-Count: 1}\nModules:\n  Scoreboard:\n    Mode: " + mode + "\n    Update-Ticks: 5\n"
                + "    Entries:\n      Default: ['&7---', '" + line + "', '&7---']\n      Queuing: ['&eQueued for <player_name>']\n";
        try (TestServer test = new TestServer(config)) {
            test.run("join Steve", "wait 60");
            // plain is used so the checks ignore colour codes.
            String show = TestServer.plain(test.run("show Steve"));
            assertTrue(show.contains("sidebar Hub"), show);
            // The middle line must sit between the first and last "---" lines.
            int first = show.indexOf(": ---"), second = show.indexOf(": " + shown), third = show.lastIndexOf(": ---");
            assertTrue(first >= 0 && first < second && second < third, show);

            test.run("join Alex", "wait 50");
            // The shown count rises by one after Alex joins, 53 to 54.
            assertTrue(TestServer.plain(test.run("show Steve")).contains(shown.replace("53", "54")));

            // After /joinqueue the next refresh within 6 ticks shows the Queuing entries with the
            // player's name.
            test.run("cmd Steve /joinqueue Practice", "wait 6");
            assertTrue(TestServer.plain(test.run("show Steve")).contains(": Queued for Steve"));

            String config2 = test.read("plugins/HubCore/config.yml");
            test.write("plugins/HubCore/config.yml", config2.replace("Title: '&6&lHub'", "Title: '&bLobby'").replace("Update-Ticks: 5", "Update-Ticks: 40"));
            test.run("cmd console /hubcore reloadmodule Custom Scoreboard", "wait 6");
            // Six ticks after the reload the old title is still shown, since the new 40-tick
            // interval has not yet passed.
            assertTrue(test.run("show Steve").contains("sidebar &6&lHub"));
            assertTrue(test.run("wait 40", "show Steve").contains("sidebar &bLobby"));
        }
    }

    @ParameterizedTest
    @CsvSource({"NO-FLICKER", "72-CHARS"})
    void aDisabledScoreboardIsNoModule(String mode) throws Exception {
        // Mode is set too, so the disabled check is run with each mode.
        try (TestServer test = new TestServer("Modules: {Scoreboard: {Enabled: false, Mode: " + mode + "}}\n")) {
            assertFalse(test.server.getOutput().contains("Custom Scoreboard"));
            assertFalse(test.run("join Steve", "wait 25", "show Steve").contains("sidebar"));
            // An unknown module name for reload lists the available ones.
            assertTrue(test.run("cmd console /hubcore reload x").contains("Available Modules"));
        }
    }

    @Test
    void aPlayerWhoQuitsLeavesNoBoard() throws Exception {
        try (TestServer test = new TestServer(null)) {
            test.run("join Steve", "quit Steve");
            // boards is private, so reflection is used to read it.
            Field boards = Assemble.class.getDeclaredField("boards");
            boards.setAccessible(true);
            assertTrue(((Map<?, ?>) boards.get(Assemble.getInstance())).isEmpty());
        }
    }
}
