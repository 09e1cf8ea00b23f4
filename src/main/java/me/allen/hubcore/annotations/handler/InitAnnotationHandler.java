/*
 * Calls the Init method of every annotated class in the cached class list. A static method is
 * invoked with a null target; otherwise it runs on a new instance made by ReflectionUtil, and that
 * instance is not kept anywhere afterwards. Failures are logged per class.
 */
package me.allen.hubcore.annotations.handler;

import java.lang.reflect.Modifier;

import me.allen.hubcore.annotations.Init;
import me.allen.hubcore.util.ClassUtil;
import me.allen.hubcore.util.ReflectionUtil;

import org.bukkit.Bukkit;

public class InitAnnotationHandler {

    public static void register() {
        ClassUtil.CACHED_ALL_CLASSES.stream().filter(filt -> filt.isAnnotationPresent(Init.class)).forEach(clazz -> {
            try {
                Init init = clazz.getAnnotation(Init.class);

                // Whatever fails here, including a method that cannot be found or invoked, ends in
                // the catch below and only affects this class.
                if (Modifier.isStatic(ReflectionUtil.getMethod(clazz, init.method()).getModifiers()))
                    ReflectionUtil.invokeMethod(null, clazz, init.method());
                else ReflectionUtil.invokeMethod(ReflectionUtil.instantiateObject(clazz), clazz, init.method());
            } catch (Exception ex) {
                Bukkit.getLogger().severe("[HubCore] Error on Initiating Class \"" + clazz.getSimpleName() + "\"");
                ex.printStackTrace();
            }

        });
    }
}
