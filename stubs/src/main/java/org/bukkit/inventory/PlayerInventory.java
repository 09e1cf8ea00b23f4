// Stand-in (stubs/): the Bukkit 1.8 API, as far as HubCore calls it.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {

    void setArmorContents(ItemStack[] items);

    void setHeldItemSlot(int slot);
}
