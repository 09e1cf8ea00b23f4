/*
 * Answers permission, group, prefix and suffix queries through the PermissionsEx user for the
 * player, while rank color is always empty.
 */
package me.allen.hubcore.permission.impl;

import me.allen.hubcore.permission.IPermission;

import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class PermissionsExPermissionImpl implements IPermission {

    @Override
    public boolean hasPermission(Player player, String permission) {
        final PermissionUser user = PermissionsEx.getUser(player);
        return user.has(permission);
    }

    @Override
    public String getRankColor(Player player) {
        return "";
    }

    @Override
    public String getGroupName(Player player) {
        final PermissionUser user = PermissionsEx.getUser(player);
        // Only the first entry of the user's group array is used as the group name.
        return user.getGroups()[0].getName();
    }

    @Override
    public String getPrefix(Player player) {
        final PermissionUser user = PermissionsEx.getUser(player);
        // A prefix set directly on the user wins, and getPrefix is consulted only when that prefix
        // is null; getSuffix below follows the same rule.
        return (user.getOwnPrefix() == null) ? user.getPrefix() : user.getOwnPrefix();
    }

    @Override
    public String getSuffix(Player player) {
        final PermissionUser user = PermissionsEx.getUser(player);
        return (user.getOwnSuffix() == null) ? user.getSuffix() : user.getOwnSuffix();
    }
}
