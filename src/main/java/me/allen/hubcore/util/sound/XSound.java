package me.allen.hubcore.util.sound;

import com.google.common.collect.ImmutableMap;

import java.util.Locale;
import java.util.Map;

import org.bukkit.Sound;

/**
 * A sound by its name in newer versions or in 1.8, with the 1.8 sound it stands for.
 */
public final class XSound {

    /** Newer names mapped to their 1.8 sound; only the names HubCore's bundled files use. */
    private static final Map<String, String> NEWER_NAMES = ImmutableMap.of(
            "ENTITY_ENDER_DRAGON_FLAP", "ENDERDRAGON_WINGS",
            "UI_BUTTON_CLICK", "CLICK");

    private final Sound sound;

    private XSound(Sound sound) {
        this.sound = sound;
    }

    public Sound bukkitSound() {
        return sound;
    }

    /**
     * The sound of a newer name the table knows, else of a 1.8 name, in any case.
     *
     * @throws IllegalArgumentException for an unknown name
     */
    public static XSound valueOf(String name) {
        String upper = name.trim().toUpperCase(Locale.ROOT);
        return new XSound(Sound.valueOf(NEWER_NAMES.getOrDefault(upper, upper)));
    }

    public static Sound parseSound(String name) {
        return valueOf(name).bukkitSound();
    }
}
