/*
 * Turns a location into one comma-separated line of text and back again, keeping the world by its
 * name.
 */
package me.allen.hubcore.util;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class LocationUtil {

    /**
     * "world,x,y,z,yaw,pitch", for example "world,0.5,70.0,0.5,90.0,0.0".
     */
    public static String serialize(Location location) {
        // The location must have a world, because getWorld().getName() is called on it.
        return location.getWorld().getName() + "," + location.getX() + "," + location.getY() + "," + location.getZ()
                + "," + location.getYaw() + "," + location.getPitch();
    }

    /**
     * The location that serialize wrote, or null for no text.
     */
    public static Location deserialize(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        String[] parts = text.split(",");
        // A world that is not loaded makes Bukkit.getWorld return null, which gives a location
        // without a world; text with fewer than six parts throws.
        return new Location(Bukkit.getWorld(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]),
                Double.parseDouble(parts[3]), Float.parseFloat(parts[4]), Float.parseFloat(parts[5]));
    }
}
