/*
 * Loads expansion classes found under "modules", creates each one by reflection, checks and sets
 * it up, and adds each one that enables to the module manager under its name. registerExpansion
 * rejects an expansion whose name or version is empty, or that lists a dependency plugin that is
 * not enabled. Otherwise it registers the expansion as a listener, starts it as a task and merges
 * its defaults into the general config, each step only when the expansion has that type. onEnable
 * runs after this setup, and the console is told the outcome for each class.
 */
package me.allen.hubcore.expansions;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import me.allen.hubcore.HubCore;
import me.allen.hubcore.annotations.Init;
import me.allen.hubcore.expansions.extendeds.Configurable;
import me.allen.hubcore.expansions.extendeds.Taskable;
import me.allen.hubcore.util.C;
import me.allen.hubcore.util.FileUtil;
import me.allen.hubcore.util.ReflectionUtil;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.Listener;

@Init
public class ExpansionManager {

    public void init() {
        // Each returned class is passed through createInstance, which checks its type again.
        List<Class<?>> modules = FileUtil.getClasses("modules", Expansion.class);
        modules.forEach(module -> {
            Expansion expansion = createInstance(module);
            // A class that could not be created was logged by createInstance and is skipped.
            if (expansion == null) return;
            // onEnable runs only for an accepted expansion, once its keys are in the config.
            if (registerExpansion(expansion) && expansion.onEnable()) {
                HubCore.getInstance()
                        .getModuleManager()
                        .addModule(expansion.getName(), expansion);
                Bukkit.getConsoleSender()
                        .sendMessage(C.C("&e[HubCore] Registered Expansion \"" + expansion.getName() + "\"!"));
            } else {
                Bukkit.getConsoleSender()
                        .sendMessage(C.C("&e[HubCore] Cannot Register Expansion \"" + expansion.getName() + "\"!"));
            }
        });
    }

    /**
     * Returns null for a null class, for a class that is not an Expansion, or for one that fails
     * to instantiate; only the exception message is logged.
     */
    private Expansion createInstance(Class<?> clazz) {
        if(clazz == null) {
            return null;
        }
        Expansion expansion = null;

        if(!Expansion.class.isAssignableFrom(clazz)) {
            return null;
        }

        try {
            expansion = (Expansion) ReflectionUtil.instantiateObject(clazz);
        } catch(Exception ex) {
            Bukkit.getLogger().severe("[HubCore] Failed to load Module in Class \"" + clazz.getSimpleName() + "\", StackTrace Below ->");
            Bukkit.getLogger().severe(ex.getMessage());
        }
        return expansion;
    }

    private boolean registerExpansion(Expansion expansion) {
        boolean canRegister = true;
        // An empty or null name or version rejects the expansion before any setup, as does any
        // listed dependency that is not an enabled plugin.
        if (StringUtils.isEmpty(expansion.getName()) || StringUtils.isEmpty(expansion.getVersion())) {
            canRegister = false;
        } else if (!expansion.getDependencies().isEmpty() &&
                expansion.getDependencies().stream().anyMatch(dependency -> !Bukkit.getPluginManager().isPluginEnabled(dependency))) {
            canRegister = false;
        }

        if (!canRegister) {
            return false;
        }
        // Listener registration and task start happen here, before init calls onEnable.
        if (expansion instanceof Listener) {
            Bukkit.getPluginManager().registerEvents((Listener) expansion, HubCore.getInstance());
        }
        if (expansion instanceof Taskable) {
            ((Taskable)expansion).start();
        }

        if (expansion instanceof Configurable) {
            Configurable configurable = (Configurable) expansion;
            Map<String, Object> keys = configurable.getKeys();
            // Keys live under "expansions.<name>."; for example, key "delay" of expansion "Foo"
            // becomes "expansions.Foo.delay".
            String pre = "expansions." + expansion.getName() + ".";
            FileConfiguration cfg = HubCore.getInstance().getGeneral().getConfig();
            boolean save = false;
            for (Map.Entry<String, Object> entry : keys.entrySet()) {
                // Null or empty keys are skipped.
                if (entry.getKey() == null || entry.getKey().isEmpty()) {
                    continue;
                }
                // A null default deletes the key if it is present; a non-null default is written
                // only when the key is absent, so values already in the config are kept.
                if (entry.getValue() == null) {
                    if (cfg.contains(pre + entry.getKey())) {
                        save = true;
                        cfg.set(pre + entry.getKey(), null);
                    }
                } else if (!cfg.contains(pre + entry.getKey())) {
                    save = true;
                    cfg.set(pre + entry.getKey(), entry.getValue());
                }
            }
            // Nothing is written or reloaded unless a key was added or removed; a failed save is
            // printed and the reload still runs.
            if (save) {
                try {
                    cfg.save(HubCore.getInstance().getGeneral().getFile());
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                HubCore.getInstance().reloadConfig();
            }
        }
        return true;
    }
}
