package me.allen.hubcore.util.scoreboard.scoreboard.cooldown;

import java.util.concurrent.TimeUnit;

import lombok.Getter;

/**
 * A timed entry of a sidebar, known by its id; the service drops it once it has expired.
 */
public class Cooldown {

    @Getter
    private final String id;
    private final long expiresAt;

    public Cooldown(String id, long duration, TimeUnit unit) {
        this.id = id;
        this.expiresAt = System.currentTimeMillis() + unit.toMillis(duration);
    }

    public boolean hasExpired() {
        return System.currentTimeMillis() >= expiresAt;
    }
}
