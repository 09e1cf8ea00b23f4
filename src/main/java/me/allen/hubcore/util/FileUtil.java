/*
 * Loads add-on classes from the jars in a subfolder of the plugin's data folder. Each jar's
 * entries are scanned, every ".class" entry is loaded through that jar's own class loader, and
 * only concrete subtypes of the requested type are kept.
 */
package me.allen.hubcore.util;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import me.allen.hubcore.HubCore;

import org.bukkit.Bukkit;

public class FileUtil {

    /**
     * The concrete classes extending or implementing type in the jars of the data folder's
     * folder, for example "modules". Each jar gets a class loader whose parent is the plugin's, so
     * its classes see HubCore's.
     */
    public static List<Class<?>> getClasses(String folder, Class<?> type) {
        List<Class<?>> classes = new ArrayList<>();
        // A missing folder, or a path that is not a folder, makes listFiles return null, so the
        // result is an empty list.
        File[] jars = new File(HubCore.getInstance().getDataFolder(), folder).listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars == null) {
            return classes;
        }

        for (File jar : jars) {
            try (JarFile file = new JarFile(jar)) {
                // Each jar gets a separate loader, so a jar's classes can reach HubCore's classes
                // through the parent but not the classes of another jar.
                ClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, HubCore.class.getClassLoader());
                for (JarEntry entry : Collections.list(file.entries())) {
                    if (!entry.getName().endsWith(".class")) {
                        continue;
                    }
                    // The entry path becomes a binary name, for example "a/b/C.class" gives
                    // "a.b.C"; loadClass does not initialise the class.
                    Class<?> clazz = loader.loadClass(entry.getName().substring(0, entry.getName().length() - ".class".length()).replace('/', '.'));
                    if (type.isAssignableFrom(clazz) && !Modifier.isAbstract(clazz.getModifiers())) {
                        classes.add(clazz);
                    }
                }
            } catch (IOException | ReflectiveOperationException | LinkageError ex) {
                // Any failure stops the scan of this jar and moves on to the next one; classes
                // already added from this jar stay in the result.
                Bukkit.getLogger().severe("[HubCore] Cannot read the classes of \"" + jar.getName() + "\": " + ex);
            }
        }
        return classes;
    }
}
