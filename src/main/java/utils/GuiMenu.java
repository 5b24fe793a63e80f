/*
 * Builds a three-row admin chest menu and reacts to clicks inside it. openGUI fills fixed slots
 * with the gem tier items, four config toggle buttons, a reload button, an info item and a close
 * button, then opens it for one player. onClick is subscribed by the constructor; it recognises
 * the menu by title, cancels the click, and dispatches on slot number plus item type to hand out a
 * gem, reload or save the config, or close the menu. Both methods read the static plugin set by
 * the constructor, so a GuiMenu must be constructed before either runs.
 */
package utils;

import ItemManager.Items;

import java.util.ArrayList;

import me.Ghoul.EXPGems.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GuiMenu implements Listener{
/**
 * Shared by all players and replaced on every openGUI call; onClick never reads it.
 */
public static Inventory gui;
static Main plugin;
	public GuiMenu(Main plugin) {
		// openGUI reads the config through this field, so calling it before construction throws a
		// NullPointerException when the info lore is built.
		GuiMenu.plugin  = plugin;
		// Registers onClick; each extra GuiMenu registers another listener, and each click would
		// then be handled once per listener, flipping a toggle twice.
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	
	
	public static void openGUI(Player p){
		// 9*3 gives 27 slots, indices 0 to 26, with the bottom row at 18 to 26; the title must
		// match the check in onClick exactly, colour code included.
		gui = Bukkit.createInventory(null, 9*3,  ChatColor.DARK_PURPLE + "Admin Panel");
		// Slots 0 to 5 show tiers 1 to 6 and slot 8 the random gem; slots 6 and 7 stay empty.
		gui.setItem(0, Items.Tier1());
		gui.setItem(1, Items.Tier2());
		gui.setItem(2, Items.Tier3());
		gui.setItem(3, Items.Tier4());
		gui.setItem(4, Items.Tier5());
		gui.setItem(5, Items.Tier6());
		gui.setItem(8, Items.Random());
		
		// Each button is given a name, a one-line lore and an enchantment whose line is hidden, so
		// the item shows only its glint.
		ItemStack is = new ItemStack(Material.NAME_TAG);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(ChatColor.GOLD + "Item Names");
		ArrayList<String> Lore = new ArrayList<String>();
		Lore.add(ChatColor.AQUA + "Enable/Disable");
		im.setLore(Lore);
		// The true argument allows the enchantment regardless of level limits and item type.
		im.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
		im.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		is.setItemMeta(im);

		// The four toggles sit at 20 to 23 in the middle of the bottom row.
		gui.setItem(20,is);
		
		ItemStack is2 = new ItemStack(Material.DIAMOND_ORE);
		ItemMeta im2 = is2.getItemMeta();
		im2.setDisplayName(ChatColor.GOLD + "Ore Exp");
		ArrayList<String> Lore2 = new ArrayList<String>();
		Lore2.add(ChatColor.AQUA + "Enable/Disable");
		im2.setLore(Lore2);
		im2.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
		im2.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		is2.setItemMeta(im2);

		gui.setItem(21,is2);
		
		ItemStack is3 = new ItemStack(Material.WHEAT);
		ItemMeta im3 = is3.getItemMeta();
		im3.setDisplayName(ChatColor.GOLD + "Crop Exp");
		ArrayList<String> Lore3 = new ArrayList<String>();
		Lore3.add(ChatColor.AQUA + "Enable/Disable");
		im3.setLore(Lore3);
		im3.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
		im3.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		is3.setItemMeta(im3);

		gui.setItem(22,is3);
		
		ItemStack is4 = new ItemStack(Material.BOOK);
		ItemMeta im4 = is4.getItemMeta();
		im4.setDisplayName(ChatColor.GOLD + "Hidden Gem Cost");
		ArrayList<String> Lore4 = new ArrayList<String>();
		Lore4.add(ChatColor.AQUA + "Enable/Disable");
		im4.setLore(Lore4);
		im4.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
		im4.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		is4.setItemMeta(im4);

		gui.setItem(23,is4);
		
		ItemStack is5 = new ItemStack(Material.PAPER);
		ItemMeta im5 = is5.getItemMeta();
		im5.setDisplayName(ChatColor.GOLD+"Admin Button: "+ChatColor.AQUA +""+ChatColor.BOLD+"Reload");
		ArrayList<String> Lore5 = new ArrayList<String>();
		Lore5.add(ChatColor.AQUA+"Click To Reload The Config");
		im5.setLore(Lore5);
		im5.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
		im5.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		is5.setItemMeta(im5);

		gui.setItem(25,is5);
		
		ItemStack is6 = new ItemStack(Material.NETHER_STAR);
		ItemMeta im6 = is6.getItemMeta();
		im6.setDisplayName(ChatColor.GOLD +""+ ChatColor.BOLD + "Plugin Info:");
		ArrayList<String> Lore6 = new ArrayList<String>();
		Lore6.add(ChatColor.AQUA+"Created By "+ChatColor.GOLD+"ExampleDev");
		// getDouble yields 0.0 when the Version key is missing.
		Lore6.add(ChatColor.AQUA+"Plugin Version: "+ChatColor.GOLD + plugin.getConfig().getDouble("Version"));
		im6.setLore(Lore6);
		im6.addEnchant(Enchantment.DAMAGE_ALL, 1, true);
		im6.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		is6.setItemMeta(im6);

		gui.setItem(26,is6);
		
		// Unlike the other buttons, the close item gets no enchantment and so no glint.
		ItemStack is7 = new ItemStack(Material.BARRIER);
		ItemMeta im7 = is7.getItemMeta();
		im7.setDisplayName(ChatColor.GOLD +""+ ChatColor.BOLD + "Close Menu");
		ArrayList<String> Lore7 = new ArrayList<String>();
		Lore7.add(ChatColor.AQUA+"Click To Close Menu");
		im7.setLore(Lore7);
		is7.setItemMeta(im7);

		gui.setItem(18,is7);

		p.openInventory(gui);
	}
	@EventHandler
	public void onClick(InventoryClickEvent e){
		// The cast assumes a player did the clicking.
		Player p = (Player) e.getWhoClicked();
		// The menu is known by its title, since gui holds only the menu opened last.
		if(!e.getView().getTitle().equals(ChatColor.DARK_PURPLE + "Admin Panel")) return;
		// These returns happen before the cancel, so clicks on empty slots or unnamed items are
		// not cancelled.
		if(e.getCurrentItem() == null) return;
		if(e.getCurrentItem().getItemMeta() == null) return;
		if(e.getCurrentItem().getItemMeta().getDisplayName() == null) return;
		// Cancelling keeps the clicked item where it is, whether it was in the menu or the
		// player's inventory.
		e.setCancelled(true);
		// getSlot counts within whichever inventory was clicked; the player's own holds no buttons.
		if(e.getRawSlot() >= e.getInventory().getSize()) return;
		// Each branch checks both the slot and the expected material, so a stack moved into a
		// button's slot does nothing.
		if(e.getSlot() == 25) {
			// Reloading needs gem.rl, unlike every other button, which needs gem.admin.
			if((e.getCurrentItem().getType() == Material.PAPER) && p.hasPermission("gem.rl")) {
				p.sendMessage(Main.prefix + " "+ChatColor.AQUA+"Config Reload "+ChatColor.WHITE+"["+ChatColor.GREEN+"SUCESS"+ChatColor.WHITE+"]");
				plugin.reloadConfig();
			}
		}
		if(e.getSlot() == 18) {
			if(e.getCurrentItem().getType() == Material.BARRIER) {
				p.closeInventory();
			}
		}
		if(e.getSlot() == 0) {
			// The material is looked up from GemType at click time; if the name matches no
			// material, getMaterial gives null and nothing is handed out.
			if(e.getCurrentItem().getType() == Material.getMaterial(plugin.getConfig().getString("GemType")) && p.hasPermission("gem.admin")) {
				// A fresh item from Items is given rather than the clicked stack; whatever does
				// not fit is returned by addItem and dropped here.
				p.getInventory().addItem(Items.Tier1());
			}
		}
		
		if(e.getSlot() == 1) {
			if(e.getCurrentItem().getType() == Material.getMaterial(plugin.getConfig().getString("GemType")) && p.hasPermission("gem.admin")) {
				p.getInventory().addItem(Items.Tier2());
			}
		}
		
		if(e.getSlot() == 2) {
			if(e.getCurrentItem().getType() == Material.getMaterial(plugin.getConfig().getString("GemType")) && p.hasPermission("gem.admin")) {
				p.getInventory().addItem(Items.Tier3());
			}
		}
		if(e.getSlot() == 3) {
			if(e.getCurrentItem().getType() == Material.getMaterial(plugin.getConfig().getString("GemType")) && p.hasPermission("gem.admin")) {
				p.getInventory().addItem(Items.Tier4());
			}
		}if(e.getSlot() == 4) {
			if(e.getCurrentItem().getType() == Material.getMaterial(plugin.getConfig().getString("GemType")) && p.hasPermission("gem.admin")) {
				p.getInventory().addItem(Items.Tier5());
			}
		}if(e.getSlot() == 5) {
			if(e.getCurrentItem().getType() == Material.getMaterial(plugin.getConfig().getString("GemType")) && p.hasPermission("gem.admin")) {
				p.getInventory().addItem(Items.Tier6());
			}
		}
		// Slot 8 hands out a fresh random gem under the same GemType and permission check.
		if(e.getSlot() == 8) {
			if(e.getCurrentItem().getType() == Material.getMaterial(plugin.getConfig().getString("GemType")) && p.hasPermission("gem.admin")) {
				p.getInventory().addItem(Items.Random());
			}
		}
		
		// The toggle reads the flag, which is false when absent, writes its opposite and saves;
		// for example, false becomes true with an Enabled message, and the next click sets it back
		// to false.
		if(e.getSlot() == 20) {
			if((e.getCurrentItem().getType() == Material.NAME_TAG) && p.hasPermission("gem.admin")) {
				if(!plugin.getConfig().getBoolean("Gem-Names.Enabled")) {
					plugin.getConfig().set("Gem-Names.Enabled", true);
					// Saving straight away writes the change to disk, so a later reload from slot
					// 25 keeps it.
					plugin.saveConfig();
					p.sendMessage(Main.prefix+" "+ChatColor.GOLD+"Gem Names "+ChatColor.GREEN+"Enabled");
				} else if (plugin.getConfig().getBoolean("Gem-Names.Enabled")){
					plugin.getConfig().set("Gem-Names.Enabled", false);
					plugin.saveConfig();
					p.sendMessage(Main.prefix+" "+ChatColor.GOLD+"Gem Names "+ChatColor.RED+"Disabled");
				}
				
				
			}
		}
		// Ore Exp toggles Ore-EXP.Enabled in the same way.
		if(e.getSlot() == 21) {
			if((e.getCurrentItem().getType() == Material.DIAMOND_ORE) && p.hasPermission("gem.admin")) {
				if(!plugin.getConfig().getBoolean("Ore-EXP.Enabled")) {
					plugin.getConfig().set("Ore-EXP.Enabled", true);
					plugin.saveConfig();
					p.sendMessage(Main.prefix+" "+ChatColor.GOLD+"Ore Exp "+ChatColor.GREEN+"Enabled");
				} else if (plugin.getConfig().getBoolean("Ore-EXP.Enabled")){
					plugin.getConfig().set("Ore-EXP.Enabled", false);
					plugin.saveConfig();
					p.sendMessage(Main.prefix+" "+ChatColor.GOLD+"Ore Exp "+ChatColor.RED+"Disabled");
				}				
				
			}
		}
		// Crop Exp toggles Crop-EXP.Enabled in the same way.
		if(e.getSlot() == 22) {
			if((e.getCurrentItem().getType() == Material.WHEAT) && p.hasPermission("gem.admin")) {
				if(!plugin.getConfig().getBoolean("Crop-EXP.Enabled")) {
					plugin.getConfig().set("Crop-EXP.Enabled", true);
					plugin.saveConfig();
					p.sendMessage(Main.prefix+" "+ChatColor.GOLD+"Crop Exp "+ChatColor.GREEN+"Enabled");
				} else if (plugin.getConfig().getBoolean("Crop-EXP.Enabled")){
					plugin.getConfig().set("Crop-EXP.Enabled", false);
					plugin.saveConfig();
					p.sendMessage(Main.prefix+" "+ChatColor.GOLD+"Crop Exp "+ChatColor.RED+"Disabled");
				}				
				
			}
		}
		// The hidden gem cost flag sits three levels deep, under Gem-Drop.Hidden-Reveal-Cost.
		if(e.getSlot() == 23) {
			if((e.getCurrentItem().getType() == Material.BOOK) && p.hasPermission("gem.admin")) {
				if(!plugin.getConfig().getBoolean("Gem-Drop.Hidden-Reveal-Cost.Enabled")) {
					plugin.getConfig().set("Gem-Drop.Hidden-Reveal-Cost.Enabled", true);
					plugin.saveConfig();
					p.sendMessage(Main.prefix+" "+ChatColor.GOLD+"Hidden Gem Cost "+ChatColor.GREEN+"Enabled");
				} else if (plugin.getConfig().getBoolean("Gem-Drop.Hidden-Reveal-Cost.Enabled")){
					plugin.getConfig().set("Gem-Drop.Hidden-Reveal-Cost.Enabled", false);
					plugin.saveConfig();
					p.sendMessage(Main.prefix+" "+ChatColor.GOLD+"Hidden Gem Cost "+ChatColor.RED+"Disabled");
				}				
				
			}
		}
	}
}
