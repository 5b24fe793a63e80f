/*
 * Builds the plugin's custom items: six tiered gems, an unidentified gem and the tome, each a new
 * ItemStack made from config values on every call. Gems use the configured GemType material, a
 * colour-translated Tier-N name, lore showing that tier's Min-EXP and Max-EXP, and a hidden
 * enchantment so the item glows. The constructor stores the plugin in a static field that every
 * factory reads, so it must run before any factory is used. The class is also a listener: when the
 * tome is crafted, its handler replaces the output's meta with full lore and a random issue
 * number.
 */
package ItemManager;

import java.util.ArrayList;

import me.Ghoul.EXPGems.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Items implements Listener {

    /**
     * Static and shared by every factory method; it stays null until the constructor runs, so an
     * earlier factory call fails on the config lookup.
     */
    static Main plugin;

    public Items(Main plugin){

        Items.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);

    }

    public static ItemStack Tier1() {

        // GemType must spell a Material enum name; getMaterial returns null for an unknown name.
        ItemStack is = new ItemStack(Material.getMaterial(plugin.getConfig().getString("GemType")));

        ItemMeta im = is.getItemMeta();

        // The translated name ('&' codes turned into colour codes) is the exact string
        // CraftingHandler compares against.
        im.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Tier-1.Name")));

        ArrayList<String> Lore = new ArrayList<>();

        Lore.add(ChatColor.GREEN + "** Tier I **");
        Lore.add(" ");
        // With Tier-1.Min-EXP 10 and Tier-1.Max-EXP 50 this line reads "Exp Range (10 - 50)" in
        // colour; a missing key reads as 0.
        Lore.add(ChatColor.AQUA + "Exp Range " + ChatColor.GOLD + "(" + ChatColor.GOLD + plugin.getConfig().getInt("Tier-1.Min-EXP") + ChatColor.GOLD + " - " + plugin.getConfig().getInt("Tier-1.Max-EXP") + ChatColor.GOLD + ")");

        im.setLore(Lore);
        // Level 1 with the restriction check bypassed; HIDE_ENCHANTS then hides it, leaving only
        // the glow.
        im.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
        im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        im.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        // getItemMeta hands out a copy, so edits take effect only once written back here.
        is.setItemMeta(im);
        return is;
    }

    /**
     * Also used as a recipe result and ingredient by CraftManager, whose exact matching compares
     * every field built here, lore numbers included.
     */
    public static ItemStack Tier2() {

        ItemStack is = new ItemStack(Material.getMaterial(plugin.getConfig().getString("GemType")));

        ItemMeta im = is.getItemMeta();

        im.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Tier-2.Name")));

        ArrayList<String> Lore = new ArrayList<>();

        Lore.add(ChatColor.AQUA + "** Tier II **");
        Lore.add(" ");
        Lore.add(ChatColor.AQUA + "Exp Range " + ChatColor.GOLD + "(" + ChatColor.GOLD + plugin.getConfig().getInt("Tier-2.Min-EXP") + ChatColor.GOLD + " - " + plugin.getConfig().getInt("Tier-2.Max-EXP") + ChatColor.GOLD + ")");


        im.setLore(Lore);
        im.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
        im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        im.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        is.setItemMeta(im);
        return is;
    }

    /**
     * Same layout as Tier1 with Tier-3 config keys and a dark purple tier line.
     */
    public static ItemStack Tier3() {

        ItemStack is = new ItemStack(Material.getMaterial(plugin.getConfig().getString("GemType")));

        ItemMeta im = is.getItemMeta();

        im.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Tier-3.Name")));

        ArrayList<String> Lore = new ArrayList<>();

        Lore.add(ChatColor.DARK_PURPLE + "** Tier III **");
        Lore.add(" ");
        Lore.add(ChatColor.AQUA + "Exp Range " + ChatColor.GOLD + "(" + ChatColor.GOLD + plugin.getConfig().getInt("Tier-3.Min-EXP") + ChatColor.GOLD + " - " + plugin.getConfig().getInt("Tier-3.Max-EXP") + ChatColor.GOLD + ")");



        im.setLore(Lore);
        im.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
        im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        im.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        is.setItemMeta(im);
        return is;
    }

    /**
     * Same layout as Tier1 with Tier-4 config keys.
     */
    public static ItemStack Tier4() {

        ItemStack is = new ItemStack(Material.getMaterial(plugin.getConfig().getString("GemType")));

        ItemMeta im = is.getItemMeta();

        im.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Tier-4.Name")));

        ArrayList<String> Lore = new ArrayList<>();

        Lore.add(ChatColor.GOLD + "** Tier IV **");
        Lore.add(" ");
        Lore.add(ChatColor.AQUA + "Exp Range " + ChatColor.GOLD + "(" + ChatColor.GOLD + plugin.getConfig().getInt("Tier-4.Min-EXP") + ChatColor.GOLD + " - " + plugin.getConfig().getInt("Tier-4.Max-EXP") + ChatColor.GOLD + ")");


        im.setLore(Lore);
        im.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
        im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        im.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        is.setItemMeta(im);
        return is;
    }

    /**
     * Same layout as Tier1 with Tier-5 config keys.
     */
    public static ItemStack Tier5() {

        ItemStack is = new ItemStack(Material.getMaterial(plugin.getConfig().getString("GemType")));

        ItemMeta im = is.getItemMeta();

        im.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Tier-5.Name")));

        ArrayList<String> Lore = new ArrayList<>();

        Lore.add(ChatColor.GOLD + "** Tier V **");
        Lore.add(" ");
        Lore.add(ChatColor.AQUA + "Exp Range " + ChatColor.GOLD + "(" + ChatColor.GOLD + plugin.getConfig().getInt("Tier-5.Min-EXP") + ChatColor.GOLD + " - " + plugin.getConfig().getInt("Tier-5.Max-EXP") + ChatColor.GOLD + ")");


        im.setLore(Lore);
        im.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
        im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        im.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        is.setItemMeta(im);
        return is;
    }

    /**
     * Same layout as Tier1 with Tier-6 config keys and a bold gold tier line.
     */
    public static ItemStack Tier6() {

        ItemStack is = new ItemStack(Material.getMaterial(plugin.getConfig().getString("GemType")));

        ItemMeta im = is.getItemMeta();

        im.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Tier-6.Name")));

        ArrayList<String> Lore = new ArrayList<>();

        Lore.add(ChatColor.GOLD + "" + ChatColor.BOLD + "** Tier VI **");
        Lore.add(" ");
        Lore.add(ChatColor.AQUA + "Exp Range " + ChatColor.GOLD + "(" + ChatColor.GOLD + plugin.getConfig().getInt("Tier-6.Min-EXP") + ChatColor.GOLD + " - " + plugin.getConfig().getInt("Tier-6.Max-EXP") + ChatColor.GOLD + ")");


        im.setLore(Lore);
        im.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
        im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        im.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        is.setItemMeta(im);
        return is;
    }

    /**
     * Same material and glow as the tiered gems, but with a fixed name and no EXP range.
     */
    public static ItemStack Random() {

        ItemStack is = new ItemStack(Material.getMaterial(plugin.getConfig().getString("GemType")));

        ItemMeta im = is.getItemMeta();

        im.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Unidentified Gem");

        ArrayList<String> Lore = new ArrayList<>();

        Lore.add(" ");
        Lore.add(ChatColor.AQUA + "Use Levels To Identify These Gems");
        // The percentage is a double, so a config value of 10 shows as "10.0%" and 12.5 as
        // "12.5%".
        Lore.add(ChatColor.AQUA + "Exp Cost To Identify: " + ChatColor.GOLD + plugin.getConfig().getDouble("Gem-Drop.Hidden-Reveal-Cost.Exp-Percentage") + "%");


        im.setLore(Lore);
        im.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
        im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        im.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);


        is.setItemMeta(im);
        return is;
    }

    /**
     * Gives only a plain book with a name and no lore; this name is how onCraftItem recognises the
     * tome among crafted books.
     */
    public static ItemStack ExpStore(){

        ItemStack is = new ItemStack(Material.BOOK);

        ItemMeta im = is.getItemMeta();

        im.setDisplayName(ChatColor.DARK_PURPLE + "\u22c9\u22cb\u22b6\u22d9 " + ChatColor.GOLD + "" + ChatColor.BOLD + "Exp Tome " + ChatColor.DARK_PURPLE +  "\u22d8\u22b7\u22cc\u22ca");


        is.setItemMeta(im);
        return is;
    }

    @EventHandler
    public void onCraftItem(CraftItemEvent event) {
        // The stack in the result slot; the handler edits its meta in place.
        ItemStack is = event.getCurrentItem();
        int min = 1;
        int max = 1000;

        // Math.random() lies in [0,1); times 1000 plus 1 gives [1,1001), and floor yields an
        // integer from 1 to 1000, so issue numbers can repeat across tomes. It is drawn on every
        // craft, tome or not.
        int r = (int) Math.floor(Math.random()*(max-min+1)+min);

        if (is != null && is.getType() == Material.BOOK) {
            // The crafted tome gets its full lore and issue number applied here
            ItemMeta meta = is.getItemMeta();
            // The meta null check comes before comparing the name, and the exact name separates
            // the tome from other books.
            if (meta != null && meta.getDisplayName().equals(ChatColor.DARK_PURPLE + "\u22c9\u22cb\u22b6\u22d9 " + ChatColor.GOLD + "" + ChatColor.BOLD + "Exp Tome " + ChatColor.DARK_PURPLE +  "\u22d8\u22b7\u22cc\u22ca")) {
                // Shift-click is refused for the tome, so it can only be taken with a normal
                // click, which reaches the lore step below.
                if (event.isShiftClick()){
                    event.setCancelled(true);
                    return;
                }
                ItemMeta im = is.getItemMeta();

                // Sets the same name again on this meta before the lore is added.
                im.setDisplayName(ChatColor.DARK_PURPLE + "\u22c9\u22cb\u22b6\u22d9 " + ChatColor.GOLD + "" + ChatColor.BOLD + "Exp Tome " + ChatColor.DARK_PURPLE +  "\u22d8\u22b7\u22cc\u22ca");

                ArrayList<String> Lore = new ArrayList<>();

                Lore.add(" ");
                // Each new tome starts with zero stored experience.
                Lore.add(ChatColor.AQUA + "Stored Experience: " + ChatColor.GOLD + "0");
                Lore.add(" ");
                Lore.add(ChatColor.AQUA + "Tome Issue " + ChatColor.GOLD + "#" + r);
                Lore.add(" ");
                Lore.add(ChatColor.AQUA + "Right Click To Store Exp");
                Lore.add(ChatColor.AQUA+ "Left click To Recieve Exp");

                im.setLore(Lore);
                im.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
                im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                im.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

                // Custom model data 1 lets a resource pack give the crafted tome its own model.
                im.setCustomModelData(1);

                is.setItemMeta(im);
            }
        }
    }

}
