/*
 * Holds the registered interactable items in one list that the listener scans on every
 * interaction.
 */
package me.allen.hubcore.util.item;

import com.google.common.collect.Lists;

import java.util.List;

public class InteractableItemManager {

    private List<InteractableItem> interactableItems;

    public InteractableItemManager() {
        interactableItems = Lists.newArrayList();
    }

    public void addInteractableItem(InteractableItem interactableItem) {
        // Duplicates are allowed, and remove drops only the first equal entry.
        interactableItems.add(interactableItem);
    }

    public void removeInteractableItem(InteractableItem interactableItem) {
        interactableItems.remove(interactableItem);
    }

    public List<InteractableItem> getInteractableItems() {
        // Returns the live list, so callers' changes affect it directly.
        return interactableItems;
    }
}
