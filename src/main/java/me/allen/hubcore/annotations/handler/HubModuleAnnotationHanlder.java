/*
 * Scans the cached classes for AbstractModule subclasses annotated with HubModule, instantiates
 * each one and calls onEnable. Only when onEnable returns true is the module stored in the
 * ModuleManager under its annotated name, registered for events if it is also a Listener, and
 * announced on the console. A false result discards the instance without a message. Exceptions are
 * logged per class, and the scan goes on.
 */
package me.allen.hubcore.annotations.handler;

import me.allen.hubcore.HubCore;
import me.allen.hubcore.annotations.HubModule;
import me.allen.hubcore.module.AbstractModule;
import me.allen.hubcore.util.C;
import me.allen.hubcore.util.ClassUtil;
import me.allen.hubcore.util.ReflectionUtil;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

public class HubModuleAnnotationHanlder {

    public static void register() {
        ClassUtil.CACHED_ALL_CLASSES.stream().filter(filt -> filt.isAnnotationPresent(HubModule.class) && AbstractModule.class.isAssignableFrom(filt)).forEach(clazz -> {
            try {
                HubModule hubModule = clazz.getAnnotation(HubModule.class);
                AbstractModule abstractModule = (AbstractModule) ReflectionUtil.instantiateObject(clazz);

                // onEnable runs before the module is added to the map, so during it the module
                // cannot be found through the manager.
                if (abstractModule.onEnable()) {
                    HubCore.getInstance().getModuleManager().addModule(hubModule.name(), abstractModule);

                    if (abstractModule instanceof Listener)
                        Bukkit.getPluginManager().registerEvents((Listener) abstractModule, HubCore.getInstance());

                    Bukkit.getConsoleSender().sendMessage(C.C("&e[HubCore] Registered Module &7(" + hubModule.name() + ")"));
                }
            } catch (Exception ex) {
                Bukkit.getLogger().severe("[HubCore] Error on Registering Module \"" + clazz.getSimpleName() + "\"");
                ex.printStackTrace();
            }
        });
    }
}
