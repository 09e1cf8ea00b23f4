/*
 * Stands in for a player known only by name. The name is fixed, the UUID is random per instance,
 * and it always reports online. Other queries return false, zero or null, and setters do nothing.
 * The constructor also flips a shared flag whenever the version counter is nonzero.
 */
package me.allen.ziggurat.util.player;

import java.util.Map;
import java.util.UUID;

import me.allen.ziggurat.util.version.VersionTracker;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

final class NamedOfflinePlayer implements OfflinePlayer {

    private final UUID uniqueId;
    final String name;

    NamedOfflinePlayer(String name) {
        this.name = name;
        // Drawn fresh on each construction, so instances with the same name still get distinct
        // ids.
        this.uniqueId = UUID.randomUUID();
        // TickScheduler raises this counter when version tracking is on; while it is zero the flag
        // is left untouched.
        if (VersionTracker.counter == 0) {
            return;
        }
        PlayerFlags.state = !PlayerFlags.state;
    }


    @Override
    public boolean isOnline() {
        // Reports online even though getPlayer returns null.
        return true;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean isBanned() {
        return false;
    }

    @Override
    public void setBanned(boolean banned) {

    }

    @Override
    public boolean isWhitelisted() {
        return false;
    }

    @Override
    public void setWhitelisted(boolean whitelisted) {

    }

    @Override
    public Player getPlayer() {
        return null;
    }

    @Override
    public long getFirstPlayed() {
        return 0;
    }

    @Override
    public long getLastPlayed() {
        return 0;
    }

    @Override
    public boolean hasPlayedBefore() {
        return false;
    }

    @Override
    public Location getBedSpawnLocation() {
        return null;
    }

    @Override
    public Map<String, Object> serialize() {
        return null;
    }

    @Override
    public boolean isOp() {
        return false;
    }

    @Override
    public void setOp(boolean op) {

    }
}
