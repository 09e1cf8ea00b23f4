/*
 * Collects the plugin's own classes into a shared list once, when ClassUtil is first used. It
 * finds where HubCore was loaded from and lists entry names, either by walking a folder or from
 * the jar's entries. It then keeps the names ending in ".class" and loads each one without running
 * its static initialisers. A class that fails to load is logged and left out, but failing to read
 * the source throws, so ClassUtil itself fails to initialise.
 */
package me.allen.hubcore.util;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import me.allen.hubcore.HubCore;

import org.bukkit.Bukkit;

public class ClassUtil {

    /**
     * Every class of the plugin, read from its jar (or from its classes folder when it runs
     * unpacked, as in tests), sorted by name and not yet initialised.
     */
    public static final List<Class<?>> CACHED_ALL_CLASSES = loadClasses();

    private static List<Class<?>> loadClasses() {
        List<String> names;
        try {
            // The code source location is the jar file, or the classes folder when the plugin runs
            // unpacked.
            File source = new File(HubCore.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (source.isDirectory()) {
                try (Stream<Path> paths = Files.walk(source.toPath())) {
                    // Paths are made relative to the folder and use '/' separators, so they match
                    // jar entry names such as "me/allen/hubcore/HubCore.class".
                    names = paths.map(path -> source.toPath().relativize(path).toString().replace(File.separatorChar, '/')).collect(Collectors.toList());
                }
            } else {
                try (JarFile jar = new JarFile(source)) {
                    names = jar.stream().map(JarEntry::getName).collect(Collectors.toList());
                }
            }
        } catch (IOException | URISyntaxException ex) {
            throw new IllegalStateException("Cannot read the plugin's classes", ex);
        }

        List<Class<?>> classes = new ArrayList<>();
        names.stream().filter(name -> name.endsWith(".class")).sorted().forEach(name -> {
            // "me/allen/hubcore/HubCore.class" becomes "me.allen.hubcore.HubCore".
            String className = name.substring(0, name.length() - ".class".length()).replace('/', '.');
            try {
                // Passing false keeps static initialisers from running here, and HubCore's loader
                // resolves the class.
                classes.add(Class.forName(className, false, HubCore.class.getClassLoader()));
            } catch (ClassNotFoundException | LinkageError ex) {
                Bukkit.getLogger().warning("[HubCore] Cannot load class " + className + ": " + ex);
            }
        });
        return classes;
    }
}
