// Stand-in for the server API's org.bukkit.event.inventory.CraftItemEvent: a click on the result
// slot (slot 0) of a crafting inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ShapedRecipe;

public class CraftItemEvent extends InventoryClickEvent {

    private final ShapedRecipe recipe;

    public CraftItemEvent(Player whoClicked, Inventory craftingInventory, ShapedRecipe recipe, boolean shiftClick) {
        super(whoClicked, new InventoryView(craftingInventory, whoClicked.getInventory()), 0, shiftClick);
        this.recipe = recipe;
    }

    public ShapedRecipe getRecipe() {
        return recipe;
    }
}
