/*
 * Runs /hubcore from the console and from players. It checks the usage text, a full reload, a
 * reload of a single module after the config file changes on disk, the module list for an unknown
 * name, and the refusal of a player without permission.
 */
package me.allen.hubcore;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandTest {

    @Test
    void hubcoreReloadsTheConfigAndModules() throws Exception {
        try (TestServer test = new TestServer(null)) {
            assertTrue(test.run("cmd console /hubcore").contains("Usage: /hubcore reload | Reload Configuration"));
            // A full reload reports six modules.
            assertTrue(test.run("cmd console /hubcore reload").contains("Reloaded HubCore Configuration and 6 Modules"));

            String config = test.read("plugins/HubCore/config.yml");
            // The config is changed on disk, and reloading only Basics is enough for the next join
            // to use the new message.
            test.write("plugins/HubCore/config.yml", config.replace("Welcome to the hub", "Hello from the hub"));
            assertTrue(test.run("cmd console /hubcore reloadmodule Basics").contains("Module \"Basics\""));
            assertTrue(test.run("join Admin").contains("Hello from the hub"));

            // A module name with a space is passed as two arguments.
            assertTrue(test.run("cmd Admin /hubcore reloadmodule Lobby Speed").contains("Module \"Lobby Speed\""));
            // A reload with an unknown module name answers with the list of available modules.
            String unknown = test.run("cmd console /hubcore reload Lobby");
            assertTrue(unknown.contains("Available Modules:") && unknown.contains("Player Visibility"), unknown);

            test.run("join Steve");
            String refused = test.run("cmd Steve /hubcore reload");
            assertTrue(refused.contains("[Steve] &cYou do not have permission"), refused);
            assertFalse(refused.contains("Reloaded"), refused);
        }
    }
}
