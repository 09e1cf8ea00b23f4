// Stand-in (stubs/): the Bukkit 1.8 API, as far as HubCore calls it.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public interface Entity {

    Location getLocation();

    boolean teleport(Location location);

    void setVelocity(Vector velocity);

    boolean isOnGround();

    void setFireTicks(int ticks);

    UUID getUniqueId();

    void remove();
}
