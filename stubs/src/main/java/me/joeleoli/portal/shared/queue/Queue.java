// Stand-in (stubs/) for the Portal plug-in's queue: the stand-in Portal plug-in makes one per proxy server.
package me.joeleoli.portal.shared.queue;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Queue {

    private static final Map<String, Queue> queues = new ConcurrentHashMap<>();

    private final String name;
    private final List<UUID> players = new CopyOnWriteArrayList<>();

    public Queue(String name) {
        this.name = name;
        queues.put(name.toLowerCase(), this);
    }

    public static Queue getByName(String name) {
        return queues.get(name.toLowerCase());
    }

    /** The queue the player waits in, or null. */
    public static Queue getByPlayer(UUID uuid) {
        return queues.values().stream().filter(queue -> queue.players.contains(uuid)).findFirst().orElse(null);
    }

    public String getName() {
        return name;
    }

    public List<UUID> getPlayers() {
        return players;
    }
}
