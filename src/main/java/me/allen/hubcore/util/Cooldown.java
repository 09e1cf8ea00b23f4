package me.allen.hubcore.util;

import java.util.concurrent.TimeUnit;

/**
 * A time span starting when it is made.
 */
public class Cooldown {

    private final long expiresAt;

    public Cooldown(TimeUnit unit, long duration) {
        this.expiresAt = System.currentTimeMillis() + unit.toMillis(duration);
    }

    public boolean hasExpired() {
        return System.currentTimeMillis() >= expiresAt;
    }

    /**
     * The whole seconds left, rounded up, so 2.1 seconds left gives 3.
     */
    public long getTimeLeft() {
        return (long) Math.ceil(Math.max(0, expiresAt - System.currentTimeMillis()) / 1000.0);
    }
}
