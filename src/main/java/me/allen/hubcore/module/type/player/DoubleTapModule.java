/*
 * Turns a non-creative player's flight toggle into a forward launch, using allowFlight as the
 * trigger. Joining or standing on the ground grants flight. The toggle handler then cancels the
 * flight, removes the permission and pushes the player. A per-player cooldown in seconds, kept by
 * UUID, limits how often launches happen. The cooldown length and optional sound come from the
 * "Modules.DoubleTap" section, which both onEnable and reload read.
 */
package me.allen.hubcore.module.type.player;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import me.allen.hubcore.HubCore;
import me.allen.hubcore.annotations.HubModule;
import me.allen.hubcore.module.AbstractModule;
import me.allen.hubcore.util.Cooldown;
import me.allen.hubcore.util.sound.XSound;

import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;

@HubModule(name = "Double Tap")
public class DoubleTapModule extends AbstractModule implements Listener {

    private FileConfiguration configuration;
    private int cooldownTime;
    /**
     * Each launch replaces the player's entry and nothing removes entries; only reload discards
     * them all.
     */
    private Map<UUID, Cooldown> doubleTapCooldown;
    private boolean soundEnabled;
    private Sound sound;
    private float volume, pitch;

    @Override
    public boolean onEnable() {
        String prefix = "Modules.DoubleTap.";
        configuration = HubCore.getInstance().getGeneral().getConfig();

        // When disabled, onEnable returns false before any setting or the map is loaded.
        if(!configuration.getBoolean(prefix + "Enabled")) return false;

        cooldownTime = configuration.getInt(prefix + "Cooldown");
        doubleTapCooldown = Maps.newHashMap();

        soundEnabled = configuration.getBoolean(prefix + "Sound.Enabled");
        sound = XSound.valueOf(configuration.getString(prefix + "Sound.Name")).bukkitSound();
        volume = (float)configuration.getDouble(prefix + "Sound.Volume1");
        // The pitch value is read from the "Sound.Volume2" key.
        pitch = (float)configuration.getDouble(prefix + "Sound.Volume2");

        return true;
    }

    @Override
    public boolean onDisable() {
        return true;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        event.getPlayer().setAllowFlight(true);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        // Landing gives back the flight that a launch took, so the next double jump fires again.
        if (event.getPlayer().isOnGround()) event.getPlayer().setAllowFlight(true);
    }

    @EventHandler
    public void onToggleFlight(PlayerToggleFlightEvent event) {
        Player player = event.getPlayer();

        // Creative players are left alone, so their normal flight toggling is unaffected.
        if(player.getGameMode() == GameMode.CREATIVE) return;

        // Cancelling and removing flight happen before the cooldown check, so even a toggle during
        // the cooldown leaves the player without flight until onMove sees them on the ground.
        event.setCancelled(true);
        player.setAllowFlight(false);
        player.setFlying(false);

        if(isOnTapCooldown(player)) return;

        doubleTapCooldown.put(player.getUniqueId(), new Cooldown(TimeUnit.SECONDS, cooldownTime));

        // The look direction is scaled by 2 and its Y is set to 0.8, so looking level gives a
        // horizontal speed of 2 with an upward push of 0.8.
        player.setVelocity(player.getLocation().getDirection().multiply(2.0).setY(0.8));

        if(soundEnabled) {
            player.playSound(player.getLocation(), sound, volume, pitch);
        }
    }

    private boolean isOnTapCooldown(Player player) {
        // True only when an entry exists and has not expired yet.
        return doubleTapCooldown.containsKey(player.getUniqueId()) && !getTapCooldown(player).hasExpired();
    }

    private Cooldown getTapCooldown(Player player) {
        return doubleTapCooldown.get(player.getUniqueId());
    }

    @Override
    public void reload() {
        String prefix = "Modules.DoubleTap.";
        configuration = HubCore.getInstance().getGeneral().getConfig();

        cooldownTime = configuration.getInt(prefix + "Cooldown");
        // A new map means every player's cooldown resets on reload.
        doubleTapCooldown = Maps.newHashMap();

        soundEnabled = configuration.getBoolean(prefix + "Sound.Enabled");
        sound = XSound.valueOf(configuration.getString(prefix + "Sound.Name")).bukkitSound();
        volume = (float)configuration.getDouble(prefix + "Sound.Volume1");
        pitch = (float)configuration.getDouble(prefix + "Sound.Volume2");
    }
}
