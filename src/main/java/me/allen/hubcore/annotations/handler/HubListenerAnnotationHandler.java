/*
 * Scans the cached class list for classes that carry HubListener and implement Listener. It
 * creates each one through ReflectionUtil, runs its named setup method when one is given, and
 * registers it for Bukkit events under the plugin. An exception for one class is logged with its
 * simple name and skipped, so the remaining classes still load.
 */
package me.allen.hubcore.annotations.handler;

import me.allen.hubcore.HubCore;
import me.allen.hubcore.annotations.HubListener;
import me.allen.hubcore.util.ClassUtil;
import me.allen.hubcore.util.ReflectionUtil;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

public class HubListenerAnnotationHandler {

    public static void register() {
        // A class with the annotation that does not implement Listener is dropped by the filter
        // without any log line.
        ClassUtil.CACHED_ALL_CLASSES.stream().filter(filt -> filt.isAnnotationPresent(HubListener.class) && Listener.class.isAssignableFrom(filt)).forEach(clazz -> {
            try {
                HubListener hubListener = clazz.getAnnotation(HubListener.class);
                Listener listener = (Listener) ReflectionUtil.instantiateObject(clazz);

                // The setup method runs before registerEvents, so it finishes before any event can
                // reach the listener.
                if (!StringUtils.isEmpty(hubListener.method()))
                    ReflectionUtil.invokeMethod(listener, hubListener.method());

                Bukkit.getPluginManager().registerEvents(listener, HubCore.getInstance());
            } catch (Exception ex) {
                Bukkit.getLogger().severe("[HubCore] Error on Registering Listener \"" + clazz.getSimpleName() + "\"");
                ex.printStackTrace();
            }
        });
    }
}
