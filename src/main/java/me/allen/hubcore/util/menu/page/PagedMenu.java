/*
 * Splits a large set of buttons into pages inside a 45-slot menu. getButtons sorts every button by
 * key and places the current page's slice in slots 9 to 44, with the page arrows in slots 0 and 8.
 * The page number belongs to the menu instance, so turning a page changes it and reopens this same
 * menu.
 */
package me.allen.hubcore.util.menu.page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.allen.hubcore.util.ItemBuilder;
import me.allen.hubcore.util.menu.Button;
import me.allen.hubcore.util.menu.Menu;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

/**
 * A menu of more buttons than fit: 36 a page in the rows below a top row whose first and last
 * slots turn the page. The buttons go in the order of their keys.
 */
public abstract class PagedMenu extends Menu {

    private static final int PER_PAGE = 36;

    /**
     * The page shown, from 1.
     */
    private int page = 1;

    public abstract String getPrePaginatedTitle(Player player);

    public abstract Map<Integer, Button> getAllPagesButtons(Player player);

    @Override
    public String getTitle(Player player) {
        // With 80 buttons, on page 2 the title ends with " (2/3)".
        return getPrePaginatedTitle(player) + " (" + page + "/" + getPages(player) + ")";
    }

    @Override
    public int getSize() {
        return 9 + PER_PAGE;
    }

    @Override
    public Map<Integer, Button> getButtons(Player player) {
        // The TreeMap orders buttons by key and gaps between keys are dropped, so keys 1, 5 and 9
        // fill slots 9, 10 and 11.
        List<Button> all = new ArrayList<>(new TreeMap<>(getAllPagesButtons(player)).values());
        Map<Integer, Button> buttons = new HashMap<>();
        // Page 2 covers indexes 36 to 71, each placed at slot 9 + i % 36, so index 36 lands in
        // slot 9 and index 71 in slot 44.
        for (int i = (page - 1) * PER_PAGE; i < Math.min(all.size(), page * PER_PAGE); i++) {
            buttons.put(9 + i % PER_PAGE, all.get(i));
        }
        buttons.put(0, new PageButton(-1));
        buttons.put(8, new PageButton(1));
        return buttons;
    }

    private int getPages(Player player) {
        // This is ceiling division with a minimum of 1: 0 buttons give 1 page, 36 give 1 and 37
        // give 2.
        return Math.max(1, (getAllPagesButtons(player).size() + PER_PAGE - 1) / PER_PAGE);
    }

    private class PageButton extends Button {

        private final int change;

        PageButton(int change) {
            this.change = change;
        }

        @Override
        public ItemStack getButtonItem(Player player) {
            return new ItemBuilder(Material.ARROW).name(change < 0 ? "&7Previous Page" : "&7Next Page").build();
        }

        @Override
        public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
            // Both arrows show on every page, and a click that would go below 1 or past the last
            // page does nothing.
            if (page + change >= 1 && page + change <= getPages(player)) {
                page += change;
                openMenu(player);
            }
        }
    }
}
