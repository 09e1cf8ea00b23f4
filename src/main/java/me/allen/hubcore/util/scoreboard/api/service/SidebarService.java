/*
 * Contract for a service that tracks Cooldown entries per player, takes a SidebarProvider for
 * content, and can be disabled.
 */
package me.allen.hubcore.util.scoreboard.api.service;

import java.util.Set;

import me.allen.hubcore.util.scoreboard.api.scoreboard.provider.SidebarProvider;
import me.allen.hubcore.util.scoreboard.scoreboard.cooldown.Cooldown;

import org.bukkit.entity.Player;

public interface SidebarService {

    void disable();

    void addCooldown(Player player, Cooldown cooldown);

    void removeCooldown(Player player, String id);

    Set<Cooldown> getCooldowns(Player player);

    void setProvider(SidebarProvider sidebarProvider);

}
