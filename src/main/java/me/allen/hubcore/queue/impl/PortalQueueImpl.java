/*
 * Connects the queue interface to the Portal plugin: queuing is read from Portal's queue lookup,
 * and joining goes through a command.
 */
package me.allen.hubcore.queue.impl;

import me.allen.hubcore.queue.IQueue;
import me.joeleoli.portal.shared.queue.Queue;

import org.bukkit.entity.Player;

public class PortalQueueImpl implements IQueue {

    @Override
    public boolean isQueuing(Player player) {
        // Non-null means Portal returned a queue for the player's unique id.
        return Queue.getByPlayer(player.getUniqueId()) != null;
    }

    /**
     * Joins through Portal's own command, as the player would.
     */
    @Override
    public void addToQueue(Player player, String server) {
        player.performCommand("joinqueue " + server);
    }
}
