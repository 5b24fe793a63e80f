// Stand-in for the server API's org.bukkit.inventory.ItemFlag: the flags used.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS, HIDE_ATTRIBUTES
}
