package me.Ghoul.EXPGems;

import ItemManager.Items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Handles the items in a player's hand: a right-clicked gem pays EXP in its tier's range, a
 * right-clicked unidentified gem becomes a random tier gem, and the Exp Tome stores the player's EXP
 * on a right click and gives it back on a left click.
 */
public class ExpEvent implements Listener {

	Main plugin;

	public ExpEvent(Main plugin) {
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onUse(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		ItemStack item = p.getInventory().getItemInMainHand();
		ItemMeta im = item.getItemMeta();
		if (im == null) return;
		boolean right = e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK;

		if (item.getType() == Material.BOOK && Items.ExpStore().getItemMeta().getDisplayName().equals(im.getDisplayName())) {
			e.setCancelled(true);
			onTome(p, item, im, right);
			return;
		}
		if (!right || item.getType() != Material.getMaterial(plugin.getConfig().getString("GemType"))) return;

		if (Items.Random().getItemMeta().getDisplayName().equals(im.getDisplayName())) {
			e.setCancelled(true);
			if (plugin.getConfig().getBoolean("Gem-Drop.Hidden-Reveal-Cost.Enabled")) {
				if (p.getTotalExperience() <= 0) {
					p.sendMessage(Main.prefix + " " + ChatColor.RED + "You Need Exp To Identify This Gem!");
					return;
				}
				// The cost is a share of the player's total EXP, taken as transferXP takes it.
				p.giveExp(-(int) (p.getTotalExperience() * plugin.getConfig().getDouble("Gem-Drop.Hidden-Reveal-Cost.Exp-Percentage") / 100));
			}
			item.setAmount(item.getAmount() - 1);
			ItemStack gem = GemDrop.getRandomGems();
			p.getInventory().addItem(gem);
			p.sendMessage(Main.prefix + " " + ChatColor.GOLD + "You Identified A " + gem.getItemMeta().getDisplayName());
			return;
		}
		for (int tier = 1; tier <= 6; tier++) {
			if (ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Tier-" + tier + ".Name")).equals(im.getDisplayName())) {
				e.setCancelled(true);
				int min = plugin.getConfig().getInt("Tier-" + tier + ".Min-EXP");
				int max = plugin.getConfig().getInt("Tier-" + tier + ".Max-EXP");
				int r = (int) (Math.floor(Math.random()*(max-min+1)+min));
				item.setAmount(item.getAmount() - 1);
				p.giveExp(r);
				p.sendMessage(Main.prefix + " " + ChatColor.GOLD + "You Gained " + ChatColor.AQUA + r + ChatColor.GOLD + " Exp");
				return;
			}
		}
	}

	/**
	 * The stored amount is the number after the "Stored Experience: " lore line (index 1) that
	 * Items.onCraftItem writes; a tome without that line holds 0 and gets it on its first store.
	 */
	private void onTome(Player p, ItemStack tome, ItemMeta im, boolean store) {
		String line = ChatColor.AQUA + "Stored Experience: " + ChatColor.GOLD;
		List<String> lore = im.getLore() == null ? new ArrayList<>(Arrays.asList(" ", line + 0)) : im.getLore();
		int stored = lore.get(1).startsWith(line) ? Integer.parseInt(lore.get(1).substring(line.length())) : 0;
		int exp = p.getTotalExperience();
		if (store ? exp <= 0 : stored <= 0) {
			p.sendMessage(Main.prefix + " " + ChatColor.RED + (store ? "You Have No Exp To Store!" : "This Tome Has No Stored Exp!"));
			return;
		}
		if (store) {
			p.giveExp(-exp);
			lore.set(1, line + (stored + exp));
			p.sendMessage(Main.prefix + " " + ChatColor.GOLD + "Stored " + ChatColor.AQUA + exp + ChatColor.GOLD + " Exp In Your Tome");
		} else {
			p.giveExp(stored);
			lore.set(1, line + 0);
			p.sendMessage(Main.prefix + " " + ChatColor.GOLD + "You Recieved " + ChatColor.AQUA + stored + ChatColor.GOLD + " Exp From Your Tome");
		}
		im.setLore(lore);
		tome.setItemMeta(im);
	}
}
