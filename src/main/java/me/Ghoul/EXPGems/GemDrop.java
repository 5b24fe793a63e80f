/*
 * Adds gem items to the drops of listed hostile mobs, and gives dropped items carrying a damage
 * enchantment a visible, glowing name. On each death, onMobDeath checks isHostileMob and then
 * reads Gem-Drop.Type. "Basic" picks a tier by weighted chance through getRandomGems, while
 * "hidden" rolls Gem-Drop.Hidden-Chance and adds Items.Random(). The constructor stores the plugin
 * in a static field that getRandomGems reads, so a GemDrop must be constructed before that static
 * method is called.
 */
package me.Ghoul.EXPGems;

import ItemManager.Items;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Monster;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GemDrop implements Listener {

    /**
     * Static so that the static getRandomGems can read the configuration; each new GemDrop
     * overwrites it and registers itself again.
     */
    static Main plugin;
    public GemDrop(Main plugin) { GemDrop.plugin = plugin; Bukkit.getPluginManager().registerEvents(this, plugin); }

    @EventHandler
    public void onMobDeath(EntityDeathEvent e) {
        Entity entity = e.getEntity();
        if (isHostileMob(entity)) {
            if (plugin.getConfig().getString("Gem-Drop.Type").equalsIgnoreCase("Basic")) {
                if (e.getEntity() instanceof Monster) {
                    ItemStack gem = getRandomGems();
                    e.getDrops().add(gem);
                }
            } else if (plugin.getConfig().getString("Gem-Drop.Type").equalsIgnoreCase("hidden")) {
                Random ran = new Random();
                // r runs from 1 to 100, so a Hidden-Chance of 25 passes for 25 of the 100 values,
                // 0 never drops and 100 or more always drops.
                int r = ran.nextInt(100) + 1;
                if (r <= plugin.getConfig().getInt("Gem-Drop.Hidden-Chance")) {
                    e.getDrops().add(Items.Random());
                }
            }
        }
    }
    @SuppressWarnings("deprecation")
    public boolean isHostileMob(Entity entity) {
        EntityType type = entity.getType();
        switch (type) {
            case BLAZE:
            case CREEPER:
            case DROWNED:
            case ELDER_GUARDIAN:
            case ENDERMAN:
            case EVOKER:
            case GHAST:
            case GUARDIAN:
            case HOGLIN:
            case PHANTOM:
            case PIGLIN_BRUTE:
            case PILLAGER:
            case SKELETON:
            case SPIDER:
            case VEX:
            case VINDICATOR:
            case WITCH:
            case STRAY:
            case WITHER_SKELETON:
            case ZOGLIN:
            case ZOMBIE:
                return true;
            default:
                return false;
        }
    }

    public static ItemStack getRandomGems() {
        List<ItemStack> itemList = new ArrayList<>();
        itemList.add(Items.Tier1());
        itemList.add(Items.Tier2());
        itemList.add(Items.Tier3());
        itemList.add(Items.Tier4());
        itemList.add(Items.Tier5());
        itemList.add(Items.Tier6());

        // The weights line up by index with itemList, so Tier-N.Chance sets the odds of the Nth
        // tier relative to the others, not as a percentage.
        int[] weights = {
                plugin.getConfig().getInt("Tier-1.Chance"),
                plugin.getConfig().getInt("Tier-2.Chance"),
                plugin.getConfig().getInt("Tier-3.Chance"),
                plugin.getConfig().getInt("Tier-4.Chance"),
                plugin.getConfig().getInt("Tier-5.Chance"),
                plugin.getConfig().getInt("Tier-6.Chance")
        };

        int totalWeight = 0;
        for (int weight : weights) {
            totalWeight += weight;
        }

        Random random = new Random();
        // The chances must sum to more than zero, since nextInt rejects a bound of zero or less.
        int randomWeight = random.nextInt(totalWeight);

        int cumulativeWeight = 0;
        ItemStack selectedGem = null;

        // Walks the running total until it passes the roll; with weights 50, 30, 10, 5, 4, 1 a
        // roll of 85 first passes at 90 and picks Tier3.
        for (int i = 0; i < weights.length; i++) {
            cumulativeWeight += weights[i];
            if (randomWeight < cumulativeWeight) {
                selectedGem = itemList.get(i);
                break;
            }
        }

        return selectedGem;
    }


    @EventHandler
    public void onItemSpawn(ItemSpawnEvent event) {
        //Gem Display Names
        ItemStack itemStack = event.getEntity().getItemStack();
        if (plugin.getConfig().getBoolean("Gem-Names.Enabled")) {
            // Any spawning item stack with this enchantment, gem or not, gets its display name
            // shown and glows.
            if (itemStack.containsEnchantment(Enchantment.DAMAGE_ALL)) {
                Item itemEntity = event.getEntity();
                ItemMeta itemMeta = itemStack.getItemMeta();
                itemEntity.setCustomName(itemMeta.getDisplayName());
                itemEntity.setCustomNameVisible(true);
                itemEntity.setGlowing(true);
            }
        }
    }
}
