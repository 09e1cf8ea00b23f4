/*
 * Checks that expansion classes packed in a jar under the modules folder are loaded, registered as
 * modules and wired into the server. The prepare hook writes a jar of three compiled test classes
 * before the server output is read. The assertions then follow the log, the module map, Sample's
 * static call record, a join, a module reload, a config reload and the stop. Broken throws in its
 * constructor and Needy names a dependency no module provides, so Sample is the one expansion
 * expected to register.
 */
package me.allen.hubcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import me.allen.hubcore.expansions.Expansion;
import me.allen.hubcore.expansions.extendeds.Configurable;
import me.allen.hubcore.expansions.extendeds.Taskable;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.junit.jupiter.api.Test;

class ExpansionTest {

    @Test
    void expansionJarsAreRegisteredAsModulesWithTheirKeysInTheConfig() throws Exception {
        // The config already sets delay to 9 but has no message, so the later config checks show
        // that existing values are kept and missing defaults from getKeys are added.
        try (TestServer test = new TestServer("expansions: {Sample: {delay: 9}}\n", "[]") {
            @Override
            void prepare() throws IOException {
                // The jar has to exist when the startup output, checked right after construction,
                // is produced, so it is built here rather than later in the test body.
                Files.createDirectories(folder.resolve("plugins/HubCore/modules"));
                try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(folder.resolve("plugins/HubCore/modules/sample.jar")))) {
                    for (Class<?> type : new Class<?>[]{Broken.class, Sample.class, Needy.class}) {
                        // An entry name follows the class file layout:
                        // me.allen.hubcore.ExpansionTest$Sample becomes
                        // me/allen/hubcore/ExpansionTest$Sample.class. The bytes are read from
                        // target/test-classes, so the test depends on compiled classes under that
                        // relative path.
                        String name = type.getName().replace('.', '/') + ".class";
                        jar.putNextEntry(new JarEntry(name));
                        jar.write(Files.readAllBytes(Paths.get("target/test-classes", name)));
                    }
                }
            }
        }) {
            String log = test.server.getOutput();
            // Broken is first in the jar, yet Sample and Needy must still be reached and logged.
            assertTrue(log.contains("Registered Expansion \"Sample\"") && log.contains("Cannot Register Expansion \"Needy\""), log);
            assertFalse(HubCore.getInstance().getModuleManager().getModuleMap().containsKey("Needy"));
            // start is recorded before onEnable, and onEnable already reads the merged default
            // "hi" from the config.
            assertEquals(Arrays.asList("Sample start", "Sample enable hi"), Sample.calls);
            String join = test.run("join Steve");
            // The join message shows Sample was registered as a listener, while Needy, which
            // inherits the same handler, was not.
            assertTrue(join.contains("[Steve] Sample saw Steve") && !join.contains("Needy"), join);
            assertTrue(test.run("cmd console /hubcore reloadmodule Sample").contains("Module \"Sample\""));

            test.run("cmd console /hubcore reload");
            String config = test.read("plugins/HubCore/config.yml");
            // Keys are written in getKeys order under the expansion's name: delay keeps the
            // configured 9 instead of the default 5, and message is added as "hi".
            assertTrue(config.contains("expansions:\n  Sample:\n    delay: 9\n    message: hi"), config);
            assertEquals("hi", HubCore.getInstance().getGeneral().getConfig().getString("expansions.Sample.message"));
            test.run("stop");
            // stop must be the last lifecycle call, after the reloads above.
            assertEquals("Sample stop", Sample.calls.get(Sample.calls.size() - 1));
        }
    }

    /**
     * Test expansion that records start, stop and enable into a shared list and greets joining
     * players, so lifecycle order and listener registration can be observed.
     */
    public static class Sample extends Expansion implements Configurable, Taskable, Listener {
        /**
         * Static, so subclasses and every instance the loader makes append to the same list, and
         * it is never cleared between tests.
         */
        static List<String> calls = new ArrayList<>();

        @Override
        public String getAuthor() {
            return "Tester";
        }

        @Override
        public String getName() {
            return "Sample";
        }

        @Override
        public String getVersion() {
            return "1.0";
        }

        @Override
        public List<String> getDependencies() {
            return Collections.emptyList();
        }

        @Override
        public Map<String, Object> getKeys() {
            // LinkedHashMap keeps insertion order, which the config text check needs to find delay
            // before message.
            Map<String, Object> keys = new LinkedHashMap<>();
            keys.put("delay", 5);
            keys.put("message", "hi");
            return keys;
        }

        @Override
        public void start() {
            calls.add(getName() + " start");
        }

        @Override
        public void stop() {
            calls.add(getName() + " stop");
        }

        @EventHandler
        public void onJoin(PlayerJoinEvent event) {
            event.getPlayer().sendMessage(getName() + " saw " + event.getPlayer().getName());
        }

        @Override
        public boolean onEnable() {
            calls.add(getName() + " enable " + HubCore.getInstance().getGeneral().getConfig().getString("expansions.Sample.message"));
            return true;
        }

        @Override
        public boolean onDisable() {
            return true;
        }
    }

    /**
     * Its constructor always throws, so the loader cannot create it.
     */
    public static class Broken extends Sample {
        public Broken() {
            throw new IllegalStateException("broken");
        }
    }

    /**
     * Depends on "Missing", which no loaded module supplies, so its registration must be refused.
     */
    public static class Needy extends Sample {
        @Override
        public String getName() {
            return "Needy";
        }

        @Override
        public List<String> getDependencies() {
            return Arrays.asList("Missing");
        }
    }
}
