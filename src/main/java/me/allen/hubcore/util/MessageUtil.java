package me.allen.hubcore.util;

import me.allen.hubcore.HubCore;

import org.bukkit.entity.Player;

public class MessageUtil {

    /**
     * Fills the player's and the network's &lt;key&gt; placeholders, then the colour codes.
     */
    public static String buildMessage(Player player, String text) {
        return C.C(HubCore.getInstance().getPlaceholderManager().getHandler(player).apply(text));
    }
}
