package me.allen.hubcore.util;

import org.bukkit.entity.Player;

public class PlayerUtil {

    /**
     * Empties the inventory and armour, fills health and food, removes effects, fire and
     * experience. Flight is left as it is.
     */
    public static void reset(Player player) {
        player.getInventory().clear();
        player.getInventory().setArmorContents(null);
        player.setHealth(player.getMaxHealth());
        player.setFoodLevel(20);
        player.getActivePotionEffects().forEach(effect -> player.removePotionEffect(effect.getType()));
        player.setFireTicks(0);
        player.setExp(0);
        player.setLevel(0);
    }
}
