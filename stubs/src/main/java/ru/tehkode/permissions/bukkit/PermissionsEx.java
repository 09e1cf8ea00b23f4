// Stand-in (stubs/) for the PermissionsEx plug-in: users and groups come from the stand-in server's settings file.
package ru.tehkode.permissions.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionUser;
import standin.Settings;

public class PermissionsEx extends JavaPlugin {

    public static PermissionUser getUser(Player player) {
        return new PermissionUser(Settings.user(player.getName()));
    }
}
