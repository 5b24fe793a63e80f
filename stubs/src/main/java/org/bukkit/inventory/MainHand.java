// Stand-in for the server API's org.bukkit.inventory.MainHand.
package org.bukkit.inventory;

public enum MainHand {
    LEFT, RIGHT
}
