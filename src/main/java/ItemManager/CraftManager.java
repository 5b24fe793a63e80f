/*
 * Registers shaped crafting recipes with the server: five gem upgrades, each turning a full 3x3
 * grid of one tier's gem into one gem of the next tier, plus a recipe for the tome book. Each
 * method builds its result and ingredients from the static Items factories, which read the plugin
 * config, so the config must be loaded and Items' static plugin field set before any of these
 * methods runs.
 */
package ItemManager;

import me.Ghoul.EXPGems.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.ShapedRecipe;

public class CraftManager {

    /**
     * Used only as the namespace owner of each recipe key.
     */
    Main plugin;

    public CraftManager(Main plugin){

        this.plugin = plugin;

    }

    /**
     * The ingredient is an ExactChoice of a full Tier1 stack, so plain items of the gem material
     * do not match; name, lore and enchant must all equal what Tier1 builds from the current
     * config.
     */
    public void onGem2(){

        ItemStack is = new ItemStack(Items.Tier2());

        // Each recipe has its own key string within the plugin namespace, which keeps the six
        // recipes apart.
        NamespacedKey key = new NamespacedKey(plugin, "Gem2");
        ShapedRecipe r = new ShapedRecipe(key, is);

        // All nine slots use the same symbol, so one craft takes nine gems of the lower tier for
        // one gem of the higher tier.
        r.shape("GGG", "GGG", "GGG");
        r.setIngredient('G', new RecipeChoice.ExactChoice(Items.Tier1()));

        Bukkit.addRecipe(r);
    }
    public void onGem3(){

        ItemStack is = new ItemStack(Items.Tier3());

        NamespacedKey key = new NamespacedKey(plugin, "Gem3");
        ShapedRecipe r = new ShapedRecipe(key, is);

        r.shape("GGG", "GGG", "GGG");
        r.setIngredient('G', new RecipeChoice.ExactChoice(Items.Tier2()));

        Bukkit.addRecipe(r);

    }
    public void onGem4(){

        ItemStack is = new ItemStack(Items.Tier4());

        NamespacedKey key = new NamespacedKey(plugin, "Gem4");
        ShapedRecipe r = new ShapedRecipe(key, is);

        r.shape("GGG", "GGG", "GGG");
        r.setIngredient('G', new RecipeChoice.ExactChoice(Items.Tier3()));

        Bukkit.addRecipe(r);

    }
    public void onGem5(){

        ItemStack is = new ItemStack(Items.Tier5());

        NamespacedKey key = new NamespacedKey(plugin, "Gem5");
        ShapedRecipe r = new ShapedRecipe(key, is);

        r.shape("GGG", "GGG", "GGG");
        r.setIngredient('G', new RecipeChoice.ExactChoice(Items.Tier4()));

        Bukkit.addRecipe(r);

    }
    public void onGem6(){

        ItemStack is = new ItemStack(Items.Tier6());

        NamespacedKey key = new NamespacedKey(plugin, "Gem6");
        ShapedRecipe r = new ShapedRecipe(key, is);

        r.shape("GGG", "GGG", "GGG");
        r.setIngredient('G', new RecipeChoice.ExactChoice(Items.Tier5()));

        Bukkit.addRecipe(r);

    }

    public void onExpTome(){

        ItemStack is = new ItemStack(Items.ExpStore());

        NamespacedKey key = new NamespacedKey(plugin, "Tome1");
        ShapedRecipe r = new ShapedRecipe(key, is);

        // Amethyst in the corners, leather top and bottom centre, lapis left and right of centre,
        // paper in the middle; plain Material ingredients, so any such items match.
        r.shape("AGA", "LPL", "AGA");
        r.setIngredient('G', Material.LEATHER);
        r.setIngredient('P', Material.PAPER);
        r.setIngredient('A', Material.AMETHYST_SHARD);
        r.setIngredient('L', Material.LAPIS_LAZULI);

        // The result is the bare named book; Items.onCraftItem adds the lore when it is taken.
        Bukkit.addRecipe(r);

    }



}
