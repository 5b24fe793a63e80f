/*
 * Gates gem upgrades by permission through five handlers, one per tier 2 to 6, each run for every
 * craft event. Without gem.tierN, a craft whose result has the configured GemType material and the
 * translated Tier-N name is cancelled with a message to the player. With the permission, only the
 * name is checked, and a match sends a success message while the craft goes ahead. The constructor
 * registers the listener itself, so building the object is all that is needed to activate it.
 */
package ItemManager;

import me.Ghoul.EXPGems.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;

public class CraftingHandler implements Listener {

    Main plugin;

    public CraftingHandler(Main plugin){

        this.plugin = plugin;

        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

/*


                TIER 2 CRAFTING HANDLING


 */
    @EventHandler
    public void onTier2Craft(CraftItemEvent e){

        // The clicker is treated as a Player so its permissions and chat are available.
        Player p = (Player) e.getWhoClicked();

        // Permission is checked first and picks the branch; the permitted branch never cancels.
        if (!p.hasPermission("gem.tier2")){

            // Denial needs both checks: the result type must be the GemType and the name must equal
            // Tier-2.Name.
            if (e.getRecipe().getResult().getType() == Material.getMaterial(plugin.getConfig().getString("GemType"))){

                // The config name is translated the same way Items.Tier2 sets it, so the strings
                // match as long as Tier-2.Name is unchanged between making the item and crafting
                // it.
                if (e.getRecipe().getResult().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Tier-2.Name")))) {

                    p.sendMessage(Main.prefix + " " + ChatColor.RED + "You Dont Have Permission To Craft This!");
                    // Cancelling stops the craft, so the nine lower-tier gems stay in the grid.
                    e.setCancelled(true);

                    return;
                }

            }
        } else{

            // Only the display name is compared here, not the material, so any result named
            // exactly like Tier-2.Name triggers the message.
            if (e.getRecipe().getResult().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&',  plugin.getConfig().getString("Tier-2.Name")))){

                // The '&' codes in the name become colours; the success text follows in green.
                p.sendMessage(Main.prefix + " " + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Tier-2.Name") + " " + ChatColor.GREEN + "Craft Successful!"));

                return;
            }
        }
    }
/*


                TIER 3 CRAFTING HANDLING


 */
    @EventHandler
    public void onTier3Craft(CraftItemEvent e){

        Player p = (Player) e.getWhoClicked();

        // Same logic as the tier 2 handler but with gem.tier3 and Tier-3.Name. Handlers are
        // independent: a player with gem.tier3 but not gem.tier2 making a tier 2 gem is cancelled
        // by the tier 2 handler, while this one finds no name match and does nothing.
        if (!p.hasPermission("gem.tier3")){

            if (e.getRecipe().getResult().getType() == Material.getMaterial(plugin.getConfig().getString("GemType"))){

                if (e.getRecipe().getResult().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Tier-3.Name")))){

                    p.sendMessage(Main.prefix + " " + ChatColor.RED + "You Dont Have Permission To Craft This!");
                    e.setCancelled(true);

                    return;
                }
            }
        }else{

            if (e.getRecipe().getResult().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&',  plugin.getConfig().getString("Tier-3.Name")))){

                p.sendMessage(Main.prefix + " " + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Tier-3.Name") + " " + ChatColor.GREEN + "Craft Successful!"));

                return;
            }
        }
    }
/*


                TIER 4 CRAFTING HANDLING


 */
    @EventHandler
    public void onTier4Craft(CraftItemEvent e){

        Player p = (Player) e.getWhoClicked();

        // Same logic as the tier 2 handler, with gem.tier4 and Tier-4.Name.
        if (!p.hasPermission("gem.tier4")){

            if (e.getRecipe().getResult().getType() == Material.getMaterial(plugin.getConfig().getString("GemType"))){

                if (e.getRecipe().getResult().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Tier-4.Name")))){

                    p.sendMessage(Main.prefix + " " + ChatColor.RED + "You Dont Have Permission To Craft This!");
                    e.setCancelled(true);

                    return;
                }
            }
        }else{

            if (e.getRecipe().getResult().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Tier-4.Name")))){

                p.sendMessage(Main.prefix + " " + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Tier-4.Name") + " " + ChatColor.GREEN + "Craft Successful!"));

                return;
            }
        }
    }
/*


                TIER 5 CRAFTING HANDLING


 */
    @EventHandler
    public void onTier5Craft(CraftItemEvent e){

        Player p = (Player) e.getWhoClicked();

        // Same logic as the tier 2 handler, with gem.tier5 and Tier-5.Name.
        if (!p.hasPermission("gem.tier5")){

            if (e.getRecipe().getResult().getType() == Material.getMaterial(plugin.getConfig().getString("GemType"))){

                if (e.getRecipe().getResult().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Tier-5.Name")))){

                    p.sendMessage(Main.prefix + " " + ChatColor.RED + "You Dont Have Permission To Craft This!");
                    e.setCancelled(true);

                    return;
                }
            }
        }else{

            if (e.getRecipe().getResult().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Tier-5.Name")))){

                p.sendMessage(Main.prefix + " " + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Tier-5.Name") + " " + ChatColor.GREEN + "Craft Successful!"));

                return;
            }
        }
    }
/*


                TIER 6 CRAFTING HANDLING


 */
    @EventHandler
    public void onTier6Craft(CraftItemEvent e){

        Player p = (Player) e.getWhoClicked();

        // Same logic as the tier 2 handler, with gem.tier6 and Tier-6.Name; if two tiers shared a
        // name in config, both handlers would act on the same craft.
        if (!p.hasPermission("gem.tier6")){

            if (e.getRecipe().getResult().getType() == Material.getMaterial(plugin.getConfig().getString("GemType"))){

                if (e.getRecipe().getResult().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Tier-6.Name")))){

                    p.sendMessage(Main.prefix + " " + ChatColor.RED + "You Dont Have Permission To Craft This!");
                    e.setCancelled(true);

                    return;
                }
            }
        }else{

            if (e.getRecipe().getResult().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Tier-6.Name")))){

                p.sendMessage(Main.prefix + " " + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Tier-6.Name") + " " + ChatColor.GREEN + "Craft Successful!"));

                return;
            }
        }
    }

}
