// Stand-in (stubs/): the Bukkit 1.8 API, as far as HubCore calls it.
package org.bukkit;

import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Unlike Bukkit's, extends neither ServerOperator nor ConfigurationSerializable.
 */
public interface OfflinePlayer {

    boolean isOnline();

    String getName();

    UUID getUniqueId();

    boolean isBanned();

    void setBanned(boolean banned);

    boolean isWhitelisted();

    void setWhitelisted(boolean whitelisted);

    Player getPlayer();

    long getFirstPlayed();

    long getLastPlayed();

    boolean hasPlayedBefore();

    Location getBedSpawnLocation();

    Map<String, Object> serialize();

    boolean isOp();

    void setOp(boolean op);
}
