// Stand-in for the server API's org.bukkit.inventory.RecipeChoice: what an ingredient slot takes.
package org.bukkit.inventory;

import java.util.function.Predicate;

public interface RecipeChoice extends Predicate<ItemStack> {

    /** Takes a stack similar to the given one. */
    class ExactChoice implements RecipeChoice {

        private final ItemStack item;

        public ExactChoice(ItemStack item) {
            this.item = new ItemStack(item);
        }

        @Override
        public boolean test(ItemStack stack) {
            return item.isSimilar(stack);
        }
    }
}
