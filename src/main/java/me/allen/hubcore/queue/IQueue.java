package me.allen.hubcore.queue;

import org.bukkit.entity.Player;

/**
 * A queue plugin, through which players join servers.
 */
public interface IQueue {

    boolean isQueuing(Player player);

    void addToQueue(Player player, String server);
}
