/*
 * Bukkit listener that injects each joining player into its owner once, and closes the owner when
 * the owner's own plugin is disabled.
 */
package me.allen.ziggurat.impl.universal;

import io.netty.channel.Channel;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.PluginDisableEvent;

class UniversalJoinListener implements Listener {

	final UniversalPlayerBase owner;

	UniversalJoinListener(UniversalPlayerBase owner) {
		this.owner = owner;
	}

	/**
	 * LOWEST priority makes this run before other handlers of the same join event.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public final void onPlayerJoin(PlayerJoinEvent ev) {
		if (owner.closed) return;
		Channel channel = owner.getChannel(ev.getPlayer());
		// A channel the owner has already registered is skipped, so a player is never injected
		// twice.
		if (UniversalPlayerBase.getRegisteredChannels(owner).contains(channel)) return;
		owner.injectPlayer(ev.getPlayer());
	}

	@EventHandler
	public final void onPluginDisable(PluginDisableEvent event) {
		// Disables of any other plugin are ignored.
		if (event.getPlugin().equals(owner.plugin)) owner.close();
	}
}
