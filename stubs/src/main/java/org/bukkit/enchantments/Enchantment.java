// Stand-in for the server API's org.bukkit.enchantments.Enchantment: the enchantments used.
package org.bukkit.enchantments;

public enum Enchantment {
    DAMAGE_ALL, SILK_TOUCH
}
