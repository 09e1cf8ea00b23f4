/*
 * Keeps the interface's default Bukkit permission check and returns fixed values for any player:
 * an empty rank color and "Undefined" for group, prefix and suffix.
 */
package me.allen.hubcore.permission.impl;

import me.allen.hubcore.permission.IPermission;

import org.bukkit.entity.Player;

public class BukkitPermissionImpl implements IPermission {

    @Override
    public String getRankColor(Player player) {
        return "";
    }

    @Override
    public String getGroupName(Player player) {
        return "Undefined";
    }

    @Override
    public String getPrefix(Player player) {
        return "Undefined";
    }

    @Override
    public String getSuffix(Player player) {
        return "Undefined";
    }
}
