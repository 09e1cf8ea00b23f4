/*
 * Checks the protection flags and join handling. The first test runs each protected event once
 * with every flag true, then with every flag false, and expects a cancellation exactly when the
 * flag is set. The second test checks that a join resets the player: adventure mode, slot 3 held,
 * no level, fire or effects, and no join or quit messages. It also checks that TpLogin teleports
 * to spawn on join and at y 0.
 */
package me.allen.hubcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class ProtectionTest {

    /**
     * One command per protected event, in the order the flags are listed; weather rain and spawn
     * natural are the cases the flags cover.
     */
    private static final String[] STEPS = {"break Steve", "place Steve", "damage Steve", "hunger Steve", "drop Steve",
            "pickup Steve", "weather rain", "spawn natural"};

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void eachFlagCancelsItsEventOnlyWhenSet(boolean flag) throws Exception {
        // FLAG is a placeholder replaced by true or false below, so one template covers both runs.
        String config = "Protections: {No-Break: FLAG, No-Build: FLAG, No-Hunger: FLAG, No-Damage: FLAG, No-Drop: FLAG, "
                + "No-Pick: FLAG, No-Weather: FLAG, No-Creature-Spawn: FLAG, Force-Join-Slot: {Enabled: true, Slot: 3}}\n";
        try (TestServer test = new TestServer(config.replace("FLAG", String.valueOf(flag)))) {
            test.run("join Steve");
            for (String step : STEPS) {
                String output = test.run(step);
                assertEquals(flag, output.contains(" cancelled"), step + ": " + output);
            }
            // The hunger step lowers food from 20 to 19 only when No-Hunger is off.
            assertTrue(test.run("show Steve").contains(flag ? "food 20" : "food 19"));
            assertTrue(test.run("weather clear").contains("passed"));
            // Clearing weather and custom spawns always pass, whatever the flags.
            assertTrue(test.run("spawn custom").contains("passed"));
            // A spawn from an egg is not cancelled; the creature is removed afterwards, and only
            // when the flag is set.
            assertEquals(flag, test.run("spawn egg").contains("[creature] removed"));
        }
    }

    @ParameterizedTest
    @ValueSource(strings = {"true", "false"})
    void joinResetsAndPlacesThePlayerAndTheVoidSendsThemBack(String tpLogin) throws Exception {
        try (TestServer test = new TestServer("Protections: {TpLogin: {Enabled: " + tpLogin + "}, Force-Join-Slot: {Enabled: true, Slot: 3}}\n")) {
            // what a player could bring along, before the reset at join
            Bukkit.getPluginManager().registerEvents(new Listener() {
                // LOWEST priority handlers run first in Bukkit, so these changes are in place
                // before HubCore's own join handling and must be undone by it.
                @EventHandler(priority = EventPriority.LOWEST)
                public void onJoin(PlayerJoinEvent event) {
                    event.getPlayer().setFireTicks(100);
                    event.getPlayer().setLevel(7);
                    event.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 4), true);
                }
            }, HubCore.getInstance());
            String join = test.run("join Steve");
            assertFalse(join.contains("joined the game"), join);
            // The teleport to 0.5 70.0 0.5 on join appears only with TpLogin enabled.
            assertEquals(tpLogin.equals("true"), join.contains("teleported to world 0.5 70.0 0.5"));
            String show = test.run("show Steve");
            assertTrue(show.contains("mode ADVENTURE") && show.contains("held slot 3") && show.contains("level 0, exp 0.0, fire 0"), show);
            assertFalse(show.contains("effect"), show);

            // Reaching y 0 sends the player back only with TpLogin on, while y 1 never does.
            assertEquals(tpLogin.equals("true"), test.run("move Steve 3 0 3").contains("teleported to world 0.5 70.0 0.5"));
            assertFalse(test.run("move Steve 3 1 3").contains("teleported"));
            assertFalse(test.run("quit Steve").contains("left the game"));
        }
    }
}
