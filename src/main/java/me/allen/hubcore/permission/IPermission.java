package me.allen.hubcore.permission;

import org.bukkit.entity.Player;

/**
 * The interface serves as a permission utility for the
 * permission and group manager systems used by the plugin.
 */
public interface IPermission {

    /**
     * This function checks to see if the player has the given
     * permission and uses the Bukkit player permission check
     * by default.
     *
     * @param player player in question
     * @param permission permission to check for
     * @return boolean if they have the permission
     */
    default boolean hasPermission(Player player, String permission) {
        // Implementations that do not override this use Bukkit's own check: BukkitPermissionImpl
        // and CorePermissionImpl. LuckPerms, PermissionsEx and Vault implementations replace it
        // with their plugin's check.
        return player.hasPermission(permission);
    }

    /**
     * This function gets the color for the player's rank.
     *
     * @param player player in question
     * @return color as a String
     */
    String getRankColor(Player player);

    /**
     * This function gets the group name the player belongs to.
     *
     * @param player player in question
     * @return group name as a String
     */
    String getGroupName(Player player);

    /**
     * This function gets the prefix the player has.
     *
     * @param player player in question
     * @return player's prefix as a String
     */
    String getPrefix(Player player);

    /**
     * This function gets the suffix the player has.
     *
     * @param player player in question
     * @return player's suffix as a String
     */
    String getSuffix(Player player);
}
