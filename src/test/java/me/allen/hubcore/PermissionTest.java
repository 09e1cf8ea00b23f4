/*
 * Runs one join and two chats for each permission system setting and checks that the expected
 * system is logged and used. It also checks what that system gives Vic as rank, prefix, suffix and
 * colour.
 */
package me.allen.hubcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class PermissionTest {

    /**
     * Columns: configured PermissionType, the plugin list given to the server, the system expected
     * in the log, and the expected join line. The last row asks for PermissionsEx with no plugins
     * and expects the Bukkit fallback with Undefined values.
     */
    @ParameterizedTest
    @CsvSource(delimiter = ';', value = {
            "Bukkit; [PermissionsEx, Vault, LuckPerms, Core, Portal]; Bukkit; Undefined|Undefined|Undefined|",
            "PermissionsEx; [PermissionsEx]; PermissionsEx; vip|&d[Vic] | &a*|",
            "Core; [Core]; Core; vip|&a[VIP] ||&a",
            "Vault; [Vault]; Vault; vip|&a[VIP] | &a*|",
            "LuckPerms; [LuckPerms]; LuckPerms; vip|&a[VIP] | &a*|",
            "PermissionsEx; []; Bukkit; Undefined|Undefined|Undefined|"})
    void eachSystemGivesItsRankPrefixSuffixColourAndChecks(String type, String plugins, String logged, String values) throws Exception {
        // The join message template joins the four values with "|" so one line shows all of them.
        String config = "PermissionType: " + type + "\nModules: {Basics: {Join-Message: {Entries: ['<player_rank>|<player_prefix>|<player_suffix>|<player_color>']}}}\n";
        try (TestServer test = new TestServer(config, plugins)) {
            assertTrue(test.server.getOutput().contains("Registered \"" + logged + "\" (Permission)"));
            assertTrue(test.run("join Vic").contains("[Vic] " + values));
            assertTrue(test.run("chat Vic hi").contains("passed"));
            test.run("join Steve");
            // Under every row Vic's chat passes and Steve's is cancelled, including the Bukkit
            // fallback.
            assertTrue(test.run("chat Steve hi").contains("cancelled"));
            // The implementation's simple class name, with "PermissionImpl" removed, must equal
            // the logged system name.
            assertEquals(logged, HubCore.getInstance().getPermission().getClass().getSimpleName().replace("PermissionImpl", ""));
        }
    }
}
