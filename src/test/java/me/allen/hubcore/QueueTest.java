/*
 * Checks how the queue item acts with and without the Portal queue system. With the default
 * plugins Portal is registered and using slot 0 joins its Practice queue. With an empty plugin
 * list the queue is Unknown and null, and the player is sent straight to Practice through the
 * proxy.
 */
package me.allen.hubcore;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class QueueTest {

    /**
     * Slot 0's item runs the single command queue: Practice.
     */
    private static final String CONFIG = "Modules: {Basics: {Items: {'0': {Executions: ['queue: Practice']}}}}\n";

    @Test
    void queueJoinsPortalsQueue() throws Exception {
        try (TestServer test = new TestServer(CONFIG)) {
            assertTrue(test.server.getOutput().contains("Registered \"Portal\" (Queue)"));
            test.run("join Steve");
            // A fresh player is not queuing until the item is used.
            assertFalse(HubCore.getInstance().getQueue().isQueuing(test.server.getPlayer("Steve")));
            assertTrue(test.run("use Steve 0").contains("[Steve] You joined the Practice queue."));
            assertTrue(HubCore.getInstance().getQueue().isQueuing(test.server.getPlayer("Steve")));
        }
    }

    @Test
    void withoutPortalQueueSendsDirectly() throws Exception {
        try (TestServer test = new TestServer(CONFIG, "[]")) {
            assertTrue(test.server.getOutput().contains("Registered \"Unknown\" (Queue)"));
            assertNull(HubCore.getInstance().getQueue());
            test.run("join Steve");
            // The wait of one tick is needed before the proxy send shows up in the output.
            assertTrue(test.run("use Steve 0", "wait 1").contains("[Steve] sent to Practice by the proxy"));
        }
    }
}
