/*
 * Checks the tab list and its channel handling. Entries are shown in order and follow the online
 * count. The handshake handler is added to a player's netty channel only once, even on a repeated
 * join, and is removed on stop. A PlayerActionEvent reaches listeners registered under HubCore.
 * After Alex quits, one tickable is left.
 */
package me.allen.hubcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.Channel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.allen.ziggurat.Ziggurat;
import me.allen.ziggurat.events.type.PlayerActionEvent;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class TabTest {

    /**
     * Counts pipeline handlers whose name contains HandshakeHandler, giving 1 when injected once
     * and 0 after removal.
     */
    private static long injected(Channel channel) {
        return channel.pipeline().names().stream().filter(name -> name.contains("HandshakeHandler")).count();
    }

    @Test
    void theTabShowsTheEntriesAndTheChannelIsInjectedOnce() throws Exception {
        try (TestServer test = new TestServer("Intervals: {Player-Count: 1}\n")) {
            test.run("join Steve", "wait 70");
            String tab = test.run("show Steve");
            // The rank entry is checked exactly as rendered, with a colour code inside the word.
            int hub = tab.indexOf("tab !zig00: &6&lHub"), rank = tab.indexOf("tab !zig02: &7Rank: Undefine&7d");
            // The title entry must come before the online and rank entries.
            assertTrue(hub >= 0 && hub < tab.indexOf("tab !zig01: &7Online: &f53") && rank > hub, tab);
            assertTrue(tab.contains("tab !zig03: &bPractice: &f12&f &7(Online)"), tab);

            test.run("join Alex", "wait 70");
            // The online entry rises from 53 to 54 after Alex joins and the 70-tick wait.
            assertTrue(test.run("show Steve").contains("tab !zig01: &7Online: &f54"));

            StandInPlayer steve = test.server.getPlayer("Steve");
            Channel channel = steve.getHandle().playerConnection.networkManager.channel;
            assertEquals(1, injected(channel));
            // A second join event for the same player runs on the server thread and must not add
            // another handler.
            test.server.call(() -> {
                test.server.callEvent(new PlayerJoinEvent(steve, null));
                return null;
            });
            assertEquals(1, injected(channel));

            // The listener writes into seen from inside server.call, and the list is checked once
            // call returns.
            List<String> seen = new ArrayList<>();
            test.server.call(() -> {
                Bukkit.getPluginManager().registerEvents(new Listener() {
                    @EventHandler
                    public void on(PlayerActionEvent event) {
                        seen.add(event.getPlayer().getName());
                    }
                }, HubCore.getInstance());
                test.server.callEvent(new PlayerActionEvent(steve));
                return null;
            });
            assertEquals(Collections.singletonList("Steve"), seen);

            test.run("quit Alex");
            // After Alex quits, Ziggurat keeps one tickable, the one left for Steve.
            assertEquals(1, Ziggurat.getInstance().getTickables().size());
            test.run("stop");
            // Stopping the server removes the handler from Steve's channel.
            assertEquals(0, injected(channel));
        }
    }
}
