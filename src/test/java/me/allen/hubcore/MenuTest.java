/*
 * Checks the menu module. The default serverselector file is written at startup and /openmenu
 * opens it with its items, slot 11 showing player count, status and glow. Clicks on filler panes
 * are cancelled, and unknown names or a missing argument are answered. After the file is edited,
 * reloadmodule Menu makes the edited file be read again.
 */
package me.allen.hubcore;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MenuTest {

    @Test
    void menusOpenFromTheirFilesAndRunTheirButtons() throws Exception {
        // A Player-Count interval of 1 lets the counts in the lore be filled within the 80-tick
        // wait below.
        try (TestServer test = new TestServer("Intervals: {Player-Count: 1}\n")) {
            assertTrue(test.read("plugins/HubCore/menus/serverselector.yml").contains("Server Selector"));
            test.run("join Steve", "wait 80");
            assertTrue(test.run("cmd Steve /openmenu serverselector").contains("[Steve] opened \"&8Server Selector\" (27 slots)"));
            String show = test.run("show Steve");
            assertTrue(show.contains("menu slot 11: DIAMOND_SWORD:0 x1 \"&bPractice\" lore[&7Players: &f12, &7Status: &fOnline] +Glow"), show);
            // Slots 9 and 26 hold grey glass panes, so the filler covers the inventory's border
            // row ends.
            assertTrue(show.contains("menu slot 15: GRASS:0") && show.contains("menu slot 9: STAINED_GLASS_PANE:7 x1 \" \"") && show.contains("menu slot 26: STAINED_GLASS_PANE:7"), show);

            String click = test.run("click Steve 9", "show Steve");
            // A click on a filler pane is cancelled and the pane stays in place.
            assertTrue(click.contains("cancelled") && click.contains("menu slot 9: STAINED_GLASS_PANE:7"), click);

            assertTrue(test.run("cmd Steve /openmenu lobby").contains("[Steve] &6Menu doesn't exist."));
            // With no argument the player gets the command usage back.
            assertTrue(test.run("cmd Steve /openmenu").contains("[Steve] /openmenu"));

            String menu = test.read("plugins/HubCore/menus/serverselector.yml");
            // The title and the BARRIER material are changed on disk. The later check finds ARROW
            // in slot 22, so the reload rebuilt the items from the file.
            test.write("plugins/HubCore/menus/serverselector.yml", menu.replace("&8Server Selector", "&8Pick a Server").replace("BARRIER", "ARROW"));
            test.run("cmd console /hubcore reloadmodule Menu");
            assertTrue(test.run("cmd Steve /openmenu serverselector", "show Steve").matches("(?s).*opened \"&8Pick a Server\".*menu slot 22: ARROW:0.*"));
            // Slot 15 holds the GRASS item, whose click sends the player to UHC.
            assertTrue(test.run("click Steve 15", "wait 1").contains("sent to UHC by the proxy"));
        }
    }
}
