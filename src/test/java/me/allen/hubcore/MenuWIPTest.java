/*
 * Drives the MenuWIP editor by clicks. A menu named Lobby with 2 is built on the server thread and
 * opened for Steve. Clicking one of its slots opens a paged material picker for that slot. Picking
 * an item returns to the editor with that material placed, and slots never picked keep red stained
 * glass.
 */
package me.allen.hubcore;

import static org.junit.jupiter.api.Assertions.assertTrue;

import me.allen.hubcore.wip.MenuWIP;

import org.junit.jupiter.api.Test;

class MenuWIPTest {

    @Test
    void eachSlotShowsTheMaterialPickedForIt() throws Exception {
        try (TestServer test = new TestServer(null)) {
            test.run("join Steve");
            // The menu is built and opened inside server.call, on the server side, and call
            // returns null because no value is needed.
            test.server.call(() -> {
                new MenuWIP("Lobby", 2).load().openMenu(test.server.getPlayer("Steve"));
                return null;
            });
            String menu = test.run("show Steve");
            // 2 gives 18 slots, 2 × 9, with slot 17 still the default red glass.
            assertTrue(menu.contains("menu \"&eCreating Menu &7(Lobby)\" (18 slots)") && menu.contains("menu slot 17: STAINED_GLASS:14"), menu);

            String picker = test.run("click Steve 4", "show Steve");
            // The picker has 45 slots and is on page 1 of 11 for slot 4.
            assertTrue(picker.contains("opened \"&eSelecting Materials &7(Slot: 4)&r (1/11)\" (45 slots)"), picker);
            assertTrue(picker.contains("menu slot 8: ARROW:0 x1 \"&7Next Page\"") && picker.contains("menu slot 10: GRASS:0"), picker);
            assertTrue(test.run("click Steve 10").contains("opened \"&eCreating Menu &7(Lobby)\""));

            // Slot 5 opens the picker, 8 is its Next Page arrow, and 9 on page 2 picks
            // YELLOW_FLOWER, so the page turn carried over into the choice.
            String built = test.run("click Steve 5", "click Steve 8", "click Steve 9", "show Steve");
            assertTrue(built.contains("menu slot 4: GRASS:0") && built.contains("menu slot 5: YELLOW_FLOWER:0"), built);
            assertTrue(built.contains("menu slot 6: STAINED_GLASS:14"), built);
        }
    }
}
