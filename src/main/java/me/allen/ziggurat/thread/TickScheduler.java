/*
 * Runs every registered tickable on one background thread at a fixed rate, starting at once, with
 * a period of the owner's tick count times 50 ms. The task shuts its own executor down when the
 * plugin reports disabled. The constructor bumps the shared version counter when tracking is on.
 */
package me.allen.ziggurat.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import me.allen.ziggurat.Tickable;
import me.allen.ziggurat.Ziggurat;
import me.allen.ziggurat.util.version.VersionTracker;

public class TickScheduler {

    private ScheduledExecutorService executor;
    public static boolean versionTracking;

    public TickScheduler(Ziggurat ziggurat) {
        // Read once before scheduling, so the counter update below follows the flag as it stood at
        // construction.
        boolean tracking = versionTracking;
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleAtFixedRate(() -> {
                    // Stops with the plugin, so a disable or reload leaves no ticking thread.
                    if (!ziggurat.getPlugin().isEnabled()) {
                        executor.shutdown();
                        return;
                    }
                    try {
                        // One try wraps the whole loop, so a throwing tickable skips the rest for
                        // this run. Catching keeps later runs alive, since a fixed-rate task that
                        // throws is not run again.
                        ziggurat.getTickables().values().forEach(Tickable::tick);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                0L, ziggurat.getTicks() * 50L, TimeUnit.MILLISECONDS);
        if (tracking) VersionTracker.counter++;
    }

    public ScheduledExecutorService getExecutor() {
        return executor;
    }
}
