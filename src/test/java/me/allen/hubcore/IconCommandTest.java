/*
 * Checks that a single execution line on the item in slot 0 is split at semicolons and run step by
 * step in order. Each step is a "tag: argument" pair, and an unknown tag is logged as a warning
 * and skipped.
 */
package me.allen.hubcore;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class IconCommandTest {

    @Test
    void oneLineRunsItsCommandsInOrderAndSkipsUnknownTags() throws Exception {
        // jump is the one tag expected to be unknown. previous and close carry an empty argument
        // after the colon.
        String line = "sound: UI_BUTTON_CLICK; sound: NOTE_PLING; jump: high; openmenu: serverselector; previous: ; queue: Practice; close: ; server: UHC";
        try (TestServer test = new TestServer("Modules: {Basics: {Items: {'0': {Executions: ['" + line + "']}}}}\n")) {
            test.run("join Steve");
            String output = test.run("use Steve 0", "wait 1", "show Steve");
            // The warning for jump is expected first in the output, before the sounds.
            String[] expected = {"[WARNING] [HubCore] Unknown icon command \"jump\"", "[Steve] sound CLICK", "[Steve] sound NOTE_PLING",
                    "[Steve] opened \"&8Server Selector\"",
                    "[Steve] closed \"&8Server Selector\"", "[Steve] opened \"&8Server Selector\"", "[Steve] You joined the Practice queue.",
                    "[Steve] closed \"&8Server Selector\"", "[Steve] sent to UHC by the proxy"};
            // at moves past each match, so a step found only before the previous one makes indexOf
            // return -1 or a smaller index and fails the order check.
            int at = 0;
            for (String step : expected) {
                int found = output.indexOf(step, at);
                assertTrue(found >= at, step + " in order in " + output);
                at = found + step.length();
            }
        }
    }
}
