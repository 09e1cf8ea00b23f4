/*
 * Drives an in-game menu editor. load builds creatingMenu, a grid of rows times nine slots where
 * each slot shows either a stored button or the waitForEdit placeholder. Clicking any slot records
 * it in editingItem and opens materialMenu, a paged list of materials. Clicking a material stores
 * a new button for that slot in the shared buttons map and reopens creatingMenu, which rebuilds
 * its buttons from that map. load must run before either menu is used, since buttons and
 * creatingMenu stay null until then, and materialMenu reads editingItem, which only a slot click
 * sets.
 */
package me.allen.hubcore.wip;

import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Map;

import lombok.Getter;

import me.allen.hubcore.util.C;
import me.allen.hubcore.util.ItemBuilder;
import me.allen.hubcore.util.material.XMaterial;
import me.allen.hubcore.util.menu.Button;
import me.allen.hubcore.util.menu.Menu;
import me.allen.hubcore.util.menu.page.PagedMenu;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class MenuWIP {

    @Getter
    private final String menuName;
    @Getter
    private final int rows;

    /**
     * Placeholder shown in unset slots; getButtons also compares rendered items against it with
     * isSimilar to decide whether a slot still counts as unset.
     */
    @Getter
    public Button waitForEdit = new Button() {
        @Override
        public ItemStack getButtonItem(Player player) {
            return new ItemBuilder(XMaterial.RED_STAINED_GLASS.parseItem())
                    .name("&7Waiting For Modify... &7&8&9&0&1")
                    .lore("&7Click me to Select Material")
                    .build();
        }
    };

    @Getter
    private Menu creatingMenu;

    /**
     * Slot currently being edited, replaced by each slot click; its stack is overwritten on every
     * material render.
     */
    @Getter
    private ItemWIP editingItem;

    @Getter
    PagedMenu materialMenu = new PagedMenu() {
        @Override
        public String getPrePaginatedTitle(Player player) {
            return C.C("&eSelecting Materials &7(Slot: " + editingItem.getSlot() + ")&r");
        }

        @Override
        public Map<Integer, Button> getAllPagesButtons(Player player) {
            Map<Integer, Button> buttonMap = Maps.newHashMap();
            // Map keys are Material ordinals, so the AIR index is simply left out of the pages.
            for (int i = 0; i < Material.values().length; i++) {
                // Copied to an effectively final local so the anonymous button can capture it.
                int value = i;
                if (!Material.values()[i].equals(Material.AIR)) {
                    buttonMap.put(i, new Button() {
                        @Override
                        public ItemStack getButtonItem(Player player) {
                            Material material = Material.values()[value];
                            ItemStack targetMaterial = new ItemBuilder(material).lore(
                                    Arrays.asList(
                                            "",
                                            C.C("&eClick to set this material to slot " + editingItem.getSlot()),
                                            ""
                                    )
                            ).build();
                            editingItem.setItemStack(targetMaterial);
                            return targetMaterial;
                        }

                        @Override
                        public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
                            // editingItem's stack is re-set by every render, so the clicked one is kept here.
                            ItemStack chosen = getButtonItem(player);
                            // Keyed by editingItem's slot at click time; a later choice for the
                            // same slot replaces this one.
                            buttons.put(editingItem.getSlot(), new Button() {
                                @Override
                                public ItemStack getButtonItem(Player player) {
                                    // editingItem is read when this renders, so the slot number in
                                    // the lore follows whichever slot is being edited at that
                                    // moment.
                                    return new ItemBuilder(chosen).lore(
                                            Arrays.asList(
                                                    "",
                                                    C.C("&eClick to set this material to slot " + editingItem.getSlot()),
                                                    ""
                                            )
                                    ).build();
                                }
                            });
                            // Reopening rebuilds creatingMenu's buttons from the map, so the new
                            // choice shows immediately.
                            creatingMenu.openMenu(player);
                        }
                    });
                }
            }
            return buttonMap;
        }
    };

    /**
     * Chosen buttons by slot, shared between both menus and read by creatingMenu on every render.
     */
    @Getter
    private Map<Integer, Button> buttons;

    public MenuWIP(String menuName, int rows) {
        this.menuName = menuName;
        this.rows = rows;
    }

    public Menu load() {
        // A second load therefore starts from a blank grid and a fresh creatingMenu, discarding
        // earlier choices.
        buttons = Maps.newHashMap();
        creatingMenu = new Menu() {
            @Override
            public String getTitle(Player player) {
                return C.C("&eCreating Menu &7(" + menuName + ")");
            }

            @Override
            public Map<Integer, Button> getButtons(Player player) {
                Map<Integer, Button> buttonMap = Maps.newHashMap();
                // Walks every slot index; e.g. rows 3 gives 27 slots, indices 0 to 26.
                for(int i = 0; i < getSize(); i++) {
                    int value = i;
                    Button target = buttons.get(i);
                    // A slot counts as unset when nothing is stored, its item is null, or its item
                    // matches the placeholder.
                    if(target == null || target.getButtonItem(player) == null || target.getButtonItem(player).isSimilar(waitForEdit.getButtonItem(player))) {
                        target = new Button() {
                            @Override
                            public ItemStack getButtonItem(Player player) {
                                return waitForEdit.getButtonItem(player);
                            }

                            @Override
                            public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
                                editingItem = new ItemWIP(slot, null);
                                materialMenu.openMenu(player);
                            }
                        };
                    } else {
                        // Delegates to the map at render time, so the latest button stored for
                        // this slot is the one shown.
                        target = new Button() {
                            @Override
                            public ItemStack getButtonItem(Player player) {
                                return buttons.get(value).getButtonItem(player);
                            }

                            @Override
                            public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
                                // Clicking a filled slot also reopens material selection, so its
                                // choice can be replaced.
                                editingItem = new ItemWIP(slot, null);
                                materialMenu.openMenu(player);
                            }
                        };
                    }
                    if(target != null && target.getButtonItem(player) != null)
                        buttonMap.put(i, target);
                }
                return buttonMap;
            }

            @Override
            public int getSize() {
                return rows * 9;
            }
        };
        return creatingMenu;
    }

    public void save() {

    }
}
