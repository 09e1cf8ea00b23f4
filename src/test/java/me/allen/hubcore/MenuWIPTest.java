package me.allen.hubcore;

import static org.junit.jupiter.api.Assertions.assertTrue;

import me.allen.hubcore.wip.MenuWIP;

import org.junit.jupiter.api.Test;

class MenuWIPTest {

    @Test
    void aSlotClickOpensTheMaterialPickerForThatSlot() throws Exception {
        try (TestServer test = new TestServer(null)) {
            test.run("join Steve");
            test.server.call(() -> {
                new MenuWIP("Shop", 3).load().openMenu(test.server.getPlayer("Steve"));
                return null;
            });
            String menu = test.run("show Steve");
            assertTrue(menu.contains("menu \"&eCreating Menu &7(Shop)\" (27 slots)") && menu.contains("menu slot 26: STAINED_GLASS:14"), menu);

            String picker = test.run("click Steve 12", "show Steve");
            assertTrue(picker.contains("opened \"&eSelecting Materials &7(Slot: 12)&r (1/1)\" (45 slots)"), picker);
            assertTrue(picker.contains("menu slot 8: ARROW:0 x1 \"&7Next Page\"") && picker.contains("menu slot 9: GRASS:0"), picker);
            assertTrue(test.run("click Steve 9").contains("opened \"&eCreating Menu &7(Shop)\""));
        }
    }
}
