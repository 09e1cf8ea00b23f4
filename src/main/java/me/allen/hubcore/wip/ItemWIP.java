/*
 * Mutable pair of a menu slot and its item stack, with Lombok accessors.
 */
package me.allen.hubcore.wip;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.bukkit.inventory.ItemStack;

@Data
@AllArgsConstructor
public class ItemWIP {

    private Integer slot;
    private ItemStack itemStack;

}
