// Stand-in for the server API's org.bukkit.Material: the materials used; crops carry their maximum age.
package org.bukkit;

import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;

public enum Material {
    AIR, AMETHYST_SHARD, BARRIER, BOOK, DIAMOND_PICKAXE, GHAST_TEAR, LAPIS_LAZULI, LEATHER, NAME_TAG,
    NETHER_STAR, PAPER,
    COAL_ORE, DEEPSLATE_COAL_ORE, COPPER_ORE, DEEPSLATE_COPPER_ORE, IRON_ORE, DEEPSLATE_IRON_ORE,
    LAPIS_ORE, DEEPSLATE_LAPIS_ORE, REDSTONE_ORE, DEEPSLATE_REDSTONE_ORE, GOLD_ORE, DEEPSLATE_GOLD_ORE,
    EMERALD_ORE, DEEPSLATE_EMERALD_ORE, DIAMOND_ORE, DEEPSLATE_DIAMOND_ORE, NETHER_QUARTZ_ORE,
    NETHER_GOLD_ORE,
    WHEAT(7), POTATOES(7), CARROTS(7), BEETROOTS(3), NETHER_WART(3), COCOA(2), SUGAR_CANE, MELON, PUMPKIN;

    private final int maximumAge;

    Material() {
        this(0);
    }

    Material(int maximumAge) {
        this.maximumAge = maximumAge;
    }

    /** The exact name, or null when no material has it. */
    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    public BlockData createBlockData() {
        return maximumAge > 0 ? new Ageable(maximumAge) : new BlockData();
    }
}
