/*
 * Answers permission, group, prefix and suffix queries from the LuckPerms user loaded for the
 * player's UUID, with the API found through the Bukkit services manager. A player with no loaded
 * user gets false for permissions and an empty string for the other lookups, and rank color is
 * always empty.
 */
package me.allen.hubcore.permission.impl;

import me.allen.hubcore.permission.IPermission;
import me.lucko.luckperms.api.Contexts;
import me.lucko.luckperms.api.LuckPermsApi;
import me.lucko.luckperms.api.User;
import me.lucko.luckperms.api.caching.UserData;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class LuckPermsPermissionImpl implements IPermission {

    private LuckPermsApi luckPermsApi;

    public LuckPermsPermissionImpl() {
        // A LuckPermsApi service must already be registered when this is constructed, because the
        // registration is dereferenced at once.
        RegisteredServiceProvider<LuckPermsApi> provider = Bukkit.getServicesManager().getRegistration(LuckPermsApi.class);
        this.luckPermsApi = provider.getProvider();
    }

    @Override
    public boolean hasPermission(Player player, String permission) {
        final User user = this.luckPermsApi.getUser(player.getUniqueId());
        if (user == null) {
            return false;
        }
        // The permission data is taken for all contexts, and asBoolean turns an unset permission
        // into false.
        return user.getCachedData().getPermissionData(Contexts.allowAll()).getPermissionValue(permission).asBoolean();

    }

    @Override
    public String getRankColor(Player player) {
        return "";
    }

    @Override
    public String getGroupName(Player player) {
        final User user = this.luckPermsApi.getUser(player.getUniqueId());
        if (user == null) {
            return "";
        }
        return user.getPrimaryGroup();
    }

    @Override
    public String getPrefix(Player player) {
        final User user = this.luckPermsApi.getUser(player.getUniqueId());
        if (user == null) {
            return "";
        }
        final UserData data = user.getCachedData();
        // The prefix comes from the meta data cached for all contexts, the same lookup that
        // getSuffix uses.
        return data.getMetaData(Contexts.allowAll()).getPrefix();
    }

    @Override
    public String getSuffix(Player player) {
        final User user = this.luckPermsApi.getUser(player.getUniqueId());
        if (user == null) {
            return "";
        }
        final UserData data = user.getCachedData();
        return data.getMetaData(Contexts.allowAll()).getSuffix();
    }
}
