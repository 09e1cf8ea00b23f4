/*
 * Checks that /setspawnlocation and /tplocation store the player's position in config.yml as
 * world,x,y,z,yaw,pitch and that the next join teleports there. The console gets only the usage,
 * and another player gets no success message.
 */
package me.allen.hubcore;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SpawnLocationTest {

    @Test
    void setSpawnLocationStoresWhereThePlayerStands() throws Exception {
        try (TestServer test = new TestServer(null)) {
            test.run("join Admin", "move Admin 10 80 -5 90 0");
            assertTrue(test.run("cmd Admin /setspawnlocation").contains("Successfully Settled TpLogin Location"));
            // Stored as 10 80 -5 with yaw 90 and pitch 0 from the move above.
            assertTrue(test.read("plugins/HubCore/config.yml").contains("Location: world,10.0,80.0,-5.0,90.0,0.0"));
            assertTrue(test.run("quit Admin", "join Admin").contains("teleported to world 10.0 80.0 -5.0 yaw 90.0"));

            test.run("move Admin 1 65 1 0 0", "cmd Admin /tplocation");
            assertTrue(test.read("plugins/HubCore/config.yml").contains("Location: world,1.0,65.0,1.0,0.0,0.0"));

            String console = test.run("cmd console /setspawnlocation");
            // The console has no location, so it gets the usage instead of a success message.
            assertTrue(console.contains("/setspawnlocation") && !console.contains("Successfully"), console);
            test.run("join Steve");
            // Steve gets no success message, as Admin did.
            assertFalse(test.run("cmd Steve /setspawnlocation").contains("Successfully"));
        }
    }
}
