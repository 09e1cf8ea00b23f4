// Stand-in (stubs/): the Bukkit 1.8 API, as far as HubCore calls it.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** The handler methods registered for one event type, run in priority order, then in order of registration. */
public class HandlerList {

    private static final List<HandlerList> ALL = new CopyOnWriteArrayList<>();

    private final List<Registered> handlers = new CopyOnWriteArrayList<>();

    public HandlerList() {
        ALL.add(this);
    }

    /** Stand-in: adds one @EventHandler method of a listener. */
    public void register(Plugin plugin, Listener listener, Method method, EventHandler handler) {
        method.setAccessible(true);
        handlers.add(new Registered(plugin, listener, method, handler));
        handlers.sort(Comparator.comparing(registered -> registered.handler.priority()));
    }

    public static void unregisterAll(Plugin plugin) {
        ALL.forEach(list -> list.handlers.removeIf(registered -> registered.plugin.equals(plugin)));
    }

    /** Stand-in: runs the handlers for the event; a handler's exception is logged and the rest still run. */
    public void call(Event event) {
        for (Registered registered : handlers) {
            if (registered.handler.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                registered.method.invoke(registered.listener, event);
            } catch (InvocationTargetException | IllegalAccessException ex) {
                Bukkit.getLogger().severe("Could not pass event " + event.getEventName() + " to " + registered.plugin.getName() + ": " + ex.getCause());
                (ex.getCause() != null ? ex.getCause() : ex).printStackTrace();
            }
        }
    }

    private static final class Registered {
        final Plugin plugin;
        final Listener listener;
        final Method method;
        final EventHandler handler;

        Registered(Plugin plugin, Listener listener, Method method, EventHandler handler) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.handler = handler;
        }
    }
}
