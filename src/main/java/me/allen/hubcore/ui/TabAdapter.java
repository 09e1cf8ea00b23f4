/*
 * Supplies Ziggurat with the tab list's lines, passing each configured entry through MessageUtil
 * so its placeholders and colour codes are filled for the player.
 */
package me.allen.hubcore.ui;

import java.util.List;
import java.util.stream.Collectors;

import me.allen.hubcore.HubCore;
import me.allen.hubcore.util.MessageUtil;
import me.allen.ziggurat.ZigguratAdapter;

import org.bukkit.entity.Player;

/**
 * The tab's lines are Modules.Tab.Entries, placeholders filled for the player.
 */
public class TabAdapter implements ZigguratAdapter {

    @Override
    public List<String> getLines(Player player) {
        // The list is read from the config again on each call, and its order is kept.
        return HubCore.getInstance().getGeneral().getConfig().getStringList("Modules.Tab.Entries").stream()
                .map(line -> MessageUtil.buildMessage(player, line))
                .collect(Collectors.toList());
    }
}
