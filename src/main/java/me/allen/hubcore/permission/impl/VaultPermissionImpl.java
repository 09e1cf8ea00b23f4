/*
 * Sends permission checks to the Vault permission service and sends group, prefix and suffix
 * lookups to the Vault chat service. Both services are found through the Bukkit services manager,
 * and rank color is always empty.
 */
package me.allen.hubcore.permission.impl;

import me.allen.hubcore.permission.IPermission;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class VaultPermissionImpl implements IPermission {
    
    private Permission permission;
    private Chat chat;

    public VaultPermissionImpl() {
        // Both the Permission and the Chat providers must be registered before construction,
        // because each registration is dereferenced at once.
        this.permission = Bukkit.getServer().getServicesManager().getRegistration(Permission.class).getProvider();
        this.chat = Bukkit.getServer().getServicesManager().getRegistration(Chat.class).getProvider();
    }

    @Override
    public boolean hasPermission(Player player, String permission) {
        return this.permission.has(player, permission);
    }

    @Override
    public String getRankColor(Player player) {
        return "";
    }

    @Override
    public String getGroupName(Player player) {
        // The group name comes from the chat service's primary group, not from the permission
        // service.
        return this.chat.getPrimaryGroup(player);
    }

    @Override
    public String getPrefix(Player player) {
        return this.chat.getPlayerPrefix(player);
    }

    @Override
    public String getSuffix(Player player) {
        return this.chat.getPlayerSuffix(player);
    }
}
