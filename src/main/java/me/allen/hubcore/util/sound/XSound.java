package me.allen.hubcore.util.sound;

import java.util.stream.Stream;

import org.bukkit.Sound;

/**
 * Sound names of newer versions mapped to the 1.8 sound they stand for. Holds only the names
 * HubCore's bundled files use.
 */
public enum XSound {

    ENTITY_ENDER_DRAGON_FLAP("ENDERDRAGON_WINGS"),
    UI_BUTTON_CLICK("CLICK");

    private final String legacyName;

    XSound(String legacyName) {
        this.legacyName = legacyName;
    }

    public Sound bukkitSound() {
        return Sound.valueOf(legacyName);
    }

    /**
     * The 1.8 sound for a name of this enum or a 1.8 name, in any case.
     *
     * @throws IllegalArgumentException for an unknown name
     */
    public static Sound parseSound(String name) {
        return Stream.of(values()).filter(sound -> sound.name().equalsIgnoreCase(name.trim()) || sound.legacyName.equalsIgnoreCase(name.trim()))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("Unknown sound \"" + name + "\"")).bukkitSound();
    }
}
