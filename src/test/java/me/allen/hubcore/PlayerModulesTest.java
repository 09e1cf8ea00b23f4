/*
 * Checks three player toggles. DoubleTap turns a flight attempt into a cancelled launch with a
 * sound, once per cooldown, and leaves creative flight alone. LobbySpeed swaps speed and its item
 * on each use of slot 8. Player Visibility toggles whether the other player is hidden on slot 7,
 * with a cooldown message in between.
 */
package me.allen.hubcore;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PlayerModulesTest {

    @Test
    void doubleTapLaunchesOncePerCooldownAndLeavesCreativeFlight() throws Exception {
        try (TestServer test = new TestServer("Modules: {DoubleTap: {Sound: {Name: LEVEL_UP}}}\n")) {
            // Yaw -90 faces the positive x axis, so the launch velocity below points along x:
            // (2.00, 0.80, 0.00).
            test.run("join Steve", "move Steve 0 70 0 -90 0");
            String launch = test.run("fly Steve", "show Steve");
            assertTrue(launch.contains("[Steve] sound LEVEL_UP volume 1.0 pitch 1.0") && launch.contains("cancelled"), launch);
            // The flight toggle is cancelled, flight is taken away and the velocity is set
            // instead.
            assertTrue(launch.contains("allow flight false, flying false, velocity (2.00, 0.80, 0.00)"), launch);
            // Moving to another spot and waiting 61 ticks lets a second launch play the sound
            // again.
            String landed = test.run("move Steve 2 70 0", "wait 61", "fly Steve");
            assertTrue(landed.contains("[Steve] sound LEVEL_UP"), landed);

            // Right after that launch, Steve quits and rejoins.
            test.run("quit Steve", "join Steve", "move Steve 0 70 0 -90 0");
            String again = test.run("fly Steve", "show Steve");
            // The next flight attempt is still cancelled but gives no launch velocity and no
            // sound.
            assertTrue(again.contains("cancelled") && again.contains("velocity (0.00, 0.00, 0.00)"), again);
            assertFalse(again.contains("sound"), again);

            test.run("gamemode Steve creative");
            // In creative mode the flight attempt is left to proceed, so the player ends up
            // flying.
            assertTrue(test.run("fly Steve", "show Steve").contains("flying true"));
        }
    }

    @Test
    void lobbySpeedTogglesSpeedAndItsItem() throws Exception {
        try (TestServer test = new TestServer("Modules: {LobbySpeed: {Items: {Speed: {Material: FEATHER}}}}\n")) {
            test.run("join Steve");
            String on = test.run("use Steve 8", "show Steve");
            // The configured FEATHER is shown while speed is on, with a SPEED effect of amplifier
            // 1.
            assertTrue(on.contains("effect SPEED amplifier 1") && on.contains("slot 8: FEATHER:0 x1 \"&bSpeed: &aOn\""), on);
            String off = test.run("use Steve 8", "show Steve");
            // The second use removes the effect and shows the off item, SULPHUR, which the config
            // did not change.
            assertTrue(!off.contains("effect SPEED") && off.contains("slot 8: SULPHUR:0 x1 \"&bSpeed: &cOff\""), off);
        }
    }

    @Test
    void visibilityTogglesWhatThePlayerSeesWithACooldown() throws Exception {
        try (TestServer test = new TestServer(null)) {
            test.run("join Steve", "join Alex");
            // Players start hidden from each other after joining.
            assertTrue(test.run("show Steve").contains("hides Alex") && test.run("show Alex").contains("hides Steve"));

            String visible = test.run("use Steve 7", "show Steve");
            assertTrue(visible.contains("[Steve] &aPlayers are now visible.") && visible.contains("slot 7: INK_SACK:10"), visible);
            assertFalse(visible.contains("hides Alex"), visible);
            String cooldown = test.run("use Steve 7", "show Steve");
            // A second use at once only gets the wait message, 1 to 3 seconds, and visibility
            // stays as it was.
            assertTrue(cooldown.matches("(?s).*\\[Steve] &cWait [1-3] seconds to do that again\\..*") && !cooldown.contains("hides Alex"), cooldown);

            // After 61 ticks the toggle works again and hides Alex.
            String hidden = test.run("wait 61", "use Steve 7", "show Steve");
            assertTrue(hidden.contains("[Steve] &cPlayers are now hidden.") && hidden.contains("hides Alex"), hidden);

            test.run("cmd console /hubcore reloadmodule Player Visibility");
            String reloaded = test.run("use Steve 7", "show Steve");
            // After the module reload the next use answers at once with no wait message and leaves
            // Alex hidden.
            assertTrue(reloaded.contains("[Steve] &cPlayers are now hidden.") && reloaded.contains("hides Alex"), reloaded);
        }
    }
}
