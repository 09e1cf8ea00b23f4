/*
 * Each test starts a TestServer with a config fragment, feeds it text commands through run and
 * checks the output that comes back. The first test covers the join message, the hotbar items, the
 * menu lock and chat blocking. The second checks that turning off Join-Items drops only the
 * compass.
 */
package me.allen.hubcore;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BasicsTest {

    @Test
    void joinMessagesItemsChatAndTheInventoryLock() throws Exception {
        try (TestServer test = new TestServer("PermissionType: PermissionsEx\n")) {
            String join = test.run("join Steve");
            assertTrue(join.contains("[Steve] &eWelcome to the hub, Steve&e!"), join);
            String show = test.run("show Steve");
            assertTrue(show.contains("slot 0: COMPASS:0 x1 \"&aServer Selector &7(Right Click)\""), show);
            assertTrue(show.contains("slot 7: INK_SACK:8") && show.contains("slot 8: SULPHUR:0"), show);

            // Using slot 0, the compass, opens the selector menu.
            assertTrue(test.run("use Steve 0").contains("[Steve] opened \"&8Server Selector\""));
            // A click in the open menu passes, while a click in the player's own inventory is
            // cancelled until the player is in creative mode.
            assertFalse(test.run("click Steve 32").contains("cancelled"));
            test.run("close Steve");
            assertTrue(test.run("click Steve 5").contains("cancelled"));
            test.run("gamemode Steve creative");
            assertTrue(test.run("click Steve 5").contains("passed"));

            // The first player's chat is blocked, but a second player's message reaches the first
            // in the chat format.
            String blocked = test.run("chat Steve hello");
            assertTrue(blocked.contains("[Steve] &cChat is disabled in the hub.") && blocked.contains("cancelled"), blocked);
            test.run("join Vic");
            String chat = test.run("chat Vic hello all");
            assertTrue(chat.contains("[Steve] &d[Vic] Vic&7: &fhello all"), chat);
        }
    }

    @Test
    void withoutJoinItemsOnlyTheOtherModulesItemsAreGiven() throws Exception {
        try (TestServer test = new TestServer("Modules: {Basics: {Join-Items: false}}\n")) {
            String show = test.run("join Steve", "show Steve");
            assertFalse(show.contains("COMPASS"), show);
            assertTrue(show.contains("slot 7: INK_SACK:8") && show.contains("slot 8: SULPHUR:0"), show);
        }
    }
}
