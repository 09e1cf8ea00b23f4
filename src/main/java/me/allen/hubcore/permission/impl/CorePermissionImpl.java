/*
 * Reads rank color, group name and prefix from the rank the core API reports for the player.
 * Permission checks use the interface's default Bukkit check, and the suffix is always empty.
 */
package me.allen.hubcore.permission.impl;

import land.potion.core.api.CoreAPI;

import me.allen.hubcore.permission.IPermission;

import org.bukkit.entity.Player;

public class CorePermissionImpl implements IPermission {

    private CoreAPI coreAPI;

    /**
     * The API instance is fetched once here and reused by every lookup.
     */
    public CorePermissionImpl() {
        this.coreAPI = CoreAPI.getInstance();
    }

    @Override
    public String getRankColor(Player player) {
        return this.coreAPI.getRank(player).getColor();
    }

    @Override
    public String getGroupName(Player player) {
        return this.coreAPI.getRank(player).getName();
    }

    @Override
    public String getPrefix(Player player) {
        return this.coreAPI.getRank(player).getPrefix();
    }

    @Override
    public String getSuffix(Player player) {
        return "";
    }
}
