/*
 * Checks startup and shutdown. The default config names the BungeeCord system; Bukkit permissions,
 * the Portal queue and six modules are registered, and stop empties the module map. An older
 * config keeps its values and gains missing keys. An unknown BungeeType disables the plugin before
 * any module is registered.
 */
package me.allen.hubcore;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void startWritesTheConfigPicksTheSystemsAndStopDisablesTheModules() throws Exception {
        try (TestServer test = new TestServer(null)) {
            String log = test.server.getOutput();
            assertTrue(log.contains("Registered \"Bukkit\" (Permission)"), log);
            assertTrue(log.contains("Registered \"Portal\" (Queue)"), log);
            assertTrue(log.contains("Registered \"BungeeCord\" (Bungee)"), log);
            // Each of the six default modules must log its own registration line.
            for (String module : new String[]{"Basics", "Custom Scoreboard", "Menu", "Double Tap", "Lobby Speed", "Player Visibility"}) {
                assertTrue(log.contains("Registered Module &7(" + module + ")"), module);
            }
            assertTrue(test.read("plugins/HubCore/config.yml").contains("BungeeType: BungeeCord"));

            test.run("stop");
            // After stop no module is left in the map.
            assertTrue(HubCore.getInstance().getModuleManager().getModuleMap().isEmpty());
        }
    }

    @Test
    void anOlderConfigGetsTheMissingKeysAndKeepsItsValues() throws Exception {
        // Only BungeeType and one Basics key are given, as an older config would have.
        try (TestServer test = new TestServer("BungeeType: RedisBungee\nModules:\n  Basics:\n    Join-Items: false\n")) {
            String config = test.read("plugins/HubCore/config.yml");
            assertTrue(config.contains("BungeeType: RedisBungee"), config);
            assertTrue(config.contains("Join-Items: false"), config);
            // Keys missing from the given config are filled with their defaults, such as
            // No-Creature-Spawn true and Update-Ticks 20.
            assertTrue(config.contains("No-Creature-Spawn: true") && config.contains("Update-Ticks: 20"), config);
            // The kept BungeeType also decides which Bungee system is registered.
            assertTrue(test.server.getOutput().contains("Registered \"RedisBungee\" (Bungee)"));
        }
    }

    @Test
    void anUnknownBungeeTypeDisablesThePlugin() throws Exception {
        try (TestServer test = new TestServer("BungeeType: Velocity\n")) {
            String log = test.server.getOutput();
            assertTrue(log.contains("HubCore needs a valid Bungee System"), log);
            assertFalse(Bukkit.getPluginManager().isPluginEnabled("HubCore"));
            assertFalse(log.contains("Registered Module"), log);
            // With the plugin disabled, joins get no welcome message.
            assertFalse(test.run("join Steve").contains("Welcome"));
        }
    }
}
