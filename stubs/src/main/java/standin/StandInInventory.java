// Stand-in (stubs/) for an inventory: a chest-like menu, or a player's own (Own).
package standin;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Slots are a plain array; in Own the four armour slots are kept apart, so clear and describe
 * leave armour as it is, and a null setArmorContents gives four empty slots.
 */
class StandInInventory implements Inventory {

    private final ItemStack[] items;
    private final String title;

    StandInInventory(int size, String title) {
        items = new ItemStack[size];
        this.title = title;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    @Override
    public void clear() {
        java.util.Arrays.fill(items, null);
    }

    /** One line a filled slot. */
    String describe(String label) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                text.append(label).append(i).append(": ").append(items[i]).append('\n');
            }
        }
        return text.toString();
    }

    /** A player's own inventory: 36 slots, the first 9 the hotbar, and 4 armour slots. */
    static final class Own extends StandInInventory implements PlayerInventory {

        private ItemStack[] armor = new ItemStack[4];
        private int held;

        Own() {
            super(36, "container.inventory");
        }

        @Override
        public void setArmorContents(ItemStack[] items) {
            armor = items == null ? new ItemStack[4] : items.clone();
        }

        int getHeldItemSlot() {
            return held;
        }

        @Override
        public void setHeldItemSlot(int slot) {
            if (slot < 0 || slot > 8) {
                throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
            }
            held = slot;
        }

        ItemStack getItemInHand() {
            return getItem(held);
        }
    }
}
