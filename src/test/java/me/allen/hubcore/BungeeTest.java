/*
 * Both tests set the player-count interval to 1 and a join message with count placeholders, then
 * check the proxy's server list, counts, address and status, first over BungeeCord and then over
 * RedisBungee. They also check that a kick or a send asked of the proxy shows up in the server
 * output.
 */
package me.allen.hubcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import me.allen.hubcore.bungee.IBungee;
import me.allen.hubcore.object.ServerStatus;

import org.junit.jupiter.api.Test;

class BungeeTest {

    /**
     * The placeholders are expected to become 12, 40 and 53, as the join checks below show.
     */
    private static final String MESSAGE = "Modules: {Basics: {Join-Message: {Entries: ['Practice <online_Practice>, UHC <online_UHC>, all <online_all>']}}}\n";

    @Test
    void bungeeCordPollsCountsServersAddressesAndStatuses() throws Exception {
        try (TestServer test = new TestServer("Intervals: {Player-Count: 1}\n" + MESSAGE)) {
            // The wait gives the polls time to fill in the counts and statuses before the asserts.
            test.run("join Steve", "wait 90");
            IBungee bungee = HubCore.getInstance().getBungee();
            assertEquals(new HashSet<>(Arrays.asList("Practice", "UHC")), bungee.getServers());
            assertEquals(53, bungee.getPlayerCount());
            assertEquals(12, bungee.getPlayerCount("Practice"));
            assertTrue(bungee.isServerOnline("UHC"));
            assertEquals("127.0.0.1", bungee.getServerIp("Practice").getHostName());

            ServerStatus practice = bungee.getWrappedStatus("Practice");
            assertEquals("Practice Server", practice.getMotd());
            assertEquals(12, practice.getOnline());
            assertEquals(200, practice.getMaxPlayers());
            // UHC answers no ping: it still gets a status, and Practice's was not held up
            assertNull(bungee.getWrappedStatus("UHC").getMotd());

            assertTrue(test.run("join Alex").contains("[Alex] Practice 12, UHC 40, all 53"));
            // call runs the proxy request through the test server, and the lambda returns null
            // because call expects a value.
            test.server.call(() -> {
                bungee.kickPlayer(test.server.getPlayer("Alex"), "Bye");
                return null;
            });
            // The short wait lets the proxy's answer come back before the output is read.
            test.run("wait 1");
            assertTrue(test.server.getOutput().contains("[Alex] kicked by the proxy: Bye"));
        }
    }

    @Test
    void redisBungeeGetsCountsAndServersOverItsChannel() throws Exception {
        // RedisBungee is selected by BungeeType; the rest of the config is the same as in the
        // first test.
        try (TestServer test = new TestServer("BungeeType: RedisBungee\nIntervals: {Player-Count: 1}\n" + MESSAGE)) {
            test.run("join Steve", "wait 70");
            IBungee bungee = HubCore.getInstance().getBungee();
            assertEquals(53, bungee.getPlayerCount());
            assertEquals(40, bungee.getPlayerCount("UHC"));
            assertTrue(test.run("join Alex").contains("[Alex] Practice 12, UHC 40, all 53"));
            test.server.call(() -> {
                bungee.sendServer(test.server.getPlayer("Alex"), "Practice");
                return null;
            });
            test.run("wait 1");
            assertTrue(test.server.getOutput().contains("[Alex] sent to Practice by the proxy"));
        }
    }
}
