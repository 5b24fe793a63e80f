// Stand-in for the server API's org.bukkit.inventory.Inventory: titled slots; a stack whose amount
// falls to 0 leaves its slot empty. Items stack up to 64.
package org.bukkit.inventory;

public class Inventory {

    private final ItemStack[] items;
    private final String title;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        ItemStack item = items[slot];
        return item == null || item.getAmount() <= 0 ? null : item;
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    /** Fills similar stacks first, then empty slots; what finds no room is lost. */
    public void addItem(ItemStack... add) {
        for (ItemStack item : add) {
            int left = item.getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int slot = 0; slot < items.length && left > 0; slot++) {
                    ItemStack stack = getItem(slot);
                    if (pass == 0 ? stack != null && stack.isSimilar(item) : stack == null) {
                        if (stack == null) {
                            stack = items[slot] = new ItemStack(item);
                            stack.setAmount(0);
                        }
                        int moved = Math.min(left, 64 - stack.getAmount());
                        stack.setAmount(stack.getAmount() + moved);
                        left -= moved;
                    }
                }
            }
        }
    }
}
