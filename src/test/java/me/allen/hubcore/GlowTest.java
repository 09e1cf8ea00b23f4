/*
 * Checks that the ItemGlow enchantment is already registered at startup, without an error logged.
 * A second registration then fails with IllegalArgumentException as a duplicate, and after
 * stopAcceptingRegistrations it fails with IllegalStateException instead.
 */
package me.allen.hubcore;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import me.allen.hubcore.util.enchantment.ItemGlow;

import org.bukkit.enchantments.Enchantment;
import org.junit.jupiter.api.Test;

class GlowTest {

    @Test
    void theGlowIsRegisteredAtTheStartPastTheServersLock() throws Exception {
        try (TestServer test = new TestServer(null)) {
            assertFalse(test.server.getOutput().contains("Error on Initiating Class"));
            assertThrows(IllegalArgumentException.class, () -> Enchantment.registerEnchantment(new ItemGlow()));
            Enchantment.stopAcceptingRegistrations();
            assertThrows(IllegalStateException.class, () -> Enchantment.registerEnchantment(new ItemGlow()));
        }
    }
}
