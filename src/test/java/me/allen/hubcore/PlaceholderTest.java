/*
 * Checks that join messages fill known placeholders such as player name, rank, total and
 * per-server online counts and status, while unknown ones stay as written. The chat format applies
 * the player's colour and rank with the message text left as typed.
 */
package me.allen.hubcore;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PlaceholderTest {

    @Test
    void messagesFillKnownKeysAndColours() throws Exception {
        String entries = "['&a<player_name> is <player_rank> of <online_all>, <online_Practice> <status_Practice>', '<player_nick> <rank> <_name>']";
        // Block-Chat is turned off so Vic's chat reaches the formatter instead of being cancelled.
        String config = "Intervals: {Player-Count: 1}\nPermissionType: Core\nModules: {Basics: {Join-Message: {Entries: " + entries
                + "}, Block-Chat: {Enabled: false}, Chat-Format: {Format: '<player_color>[<player_rank>] <player_name>: <message>'}}}\n";
        try (TestServer test = new TestServer(config)) {
            test.run("join Steve", "wait 70");
            String join = test.run("join Vic");
            assertTrue(join.contains("[Vic] &aVic is vip of 53, 12 Online"), join);
            assertTrue(join.contains("[Vic] <player_nick> <rank> <_name>"), join);
            // Steve receives Vic's line, and the &c typed in the message is passed through
            // unchanged.
            assertTrue(test.run("chat Vic hi &cthere").contains("[Steve] &a[vip] Vic: hi &cthere"));
        }
    }
}
