/*
 * Rewards players with extra experience for breaking ores and harvesting crops. Building the
 * listener registers it with the Bukkit plugin manager, and from then on the server calls every
 * handler for each uncancelled block break. Each handler rolls a random amount from its own
 * Min/Max config pair, then acts only when the broken block's Material is one it checks. Ore
 * handlers cut the vanilla orb drop to 1 and skip Silk Touch tools, and crop handlers pay only for
 * fully grown Ageable crops. The sugar cane, melon and pumpkin handlers share one static
 * per-player cooldown map, and amounts, switches and action-bar text are read from the live config
 * at each break.
 */
package me.Ghoul.EXPGems;

import java.util.HashMap;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Listener that grants extra EXP for mined ores and harvested crops, with all amounts, switches
 * and messages read from the plugin config on every break. Every handler receives every uncancelled
 * BlockBreakEvent, and only the one whose Material matches does anything.
 */
public class BlockExpEvents implements Listener {
	/**
	 * Plugin instance whose config supplies every amount, switch and message; it is set once, in
	 * the constructor.
	 */
	Main plugin;
	public BlockExpEvents(Main plugin) {
		 this.plugin = plugin;
		 // Registering from the constructor means creating one instance does all the wiring. After
		 // that, each @EventHandler method below receives every BlockBreakEvent on its own, so a
		 // single break runs through all of them and each filters by Material.
		 Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	/**
	 * ignoreCancelled skips breaks already cancelled by another listener, so no EXP is paid for a
	 * block that does not actually break.
	 */
	@EventHandler(ignoreCancelled = true)
	public void onCoalBreak(BlockBreakEvent e) {
		Block b = e.getBlock();
		Player p = e.getPlayer();
		// The held item's meta is needed for the Silk Touch lookup. An empty hand is AIR, whose
		// meta is null, so bare-handed mining stops at the next checks with no bonus and the
		// vanilla drop unchanged.
		ItemStack item = p.getInventory().getItemInMainHand();
		if (p.getInventory().getItemInMainHand() == null) {
			return;}
		if (p.getInventory().getItemInMainHand().getItemMeta() == null) {
			return;}
		// Bukkit's getInt returns 0 for a missing key, so an absent Min or Max acts as 0.
		int min = plugin.getConfig().getInt("Ore-EXP.Coal.EXP.Min");
		int max = plugin.getConfig().getInt("Ore-EXP.Coal.EXP.Max");
		// Inclusive roll between Min and Max. With Min 2 and Max 5, Math.random()*4 + 2 lies in
		// [2, 6), and floor gives 2, 3, 4 or 5 with equal chance. The formula relies on Max being
		// at least Min.
		int r = (int) (Math.floor(Math.random()*(max-min+1)+min));
		// getBoolean reads a missing Ore-EXP.Enabled as false, which turns off every ore handler
		// at once.
		if(plugin.getConfig().getBoolean("Ore-EXP.Enabled")) {
			// With Silk Touch the handler returns before touching the event, so neither the orb
			// drop nor the player's EXP changes. The check runs before the Material test, but it
			// only ends this handler.
			if (item.getItemMeta().getEnchants().containsKey(Enchantment.SILK_TOUCH)) return;
			// The stone and deepslate variants both count as the same ore.
			if(b.getType() == Material.COAL_ORE || b.getType() == Material.DEEPSLATE_COAL_ORE) {
				// The vanilla orb drop is replaced with a single point. The configured roll is
				// then added straight to the player with giveExp rather than dropped as orbs.
				e.setExpToDrop(1);
				p.giveExp(r);
				// The action bar shows the prefix, the &-coded text from OreExp.Coal-Ore
				// translated to section colour codes, and the rolled amount. Message text comes
				// from the OreExp section, which is separate from the Ore-EXP amounts.
				p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(Main.prefix +" "+ChatColor.GOLD+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("OreExp.Coal-Ore"))+" "+ChatColor.GOLD+"+"+r));
			}
		}
	}

	@EventHandler(ignoreCancelled = true)
	public void onCopperBreak(BlockBreakEvent e) {
		Block b = e.getBlock();
		Player p = e.getPlayer();
		ItemStack item = p.getInventory().getItemInMainHand();
		if (p.getInventory().getItemInMainHand() == null) {
			return;}
		if (p.getInventory().getItemInMainHand().getItemMeta() == null) {
			return;}
		int min = plugin.getConfig().getInt("Ore-EXP.Copper.EXP.Min");
		int max = plugin.getConfig().getInt("Ore-EXP.Copper.EXP.Max");
		// Each handler rolls on every break, even when its Material never matches, so one break
		// draws a separate roll in every handler of this class.
		int r = (int) (Math.floor(Math.random()*(max-min+1)+min));
		if(plugin.getConfig().getBoolean("Ore-EXP.Enabled")) {
			if (item.getItemMeta().getEnchants().containsKey(Enchantment.SILK_TOUCH)) return;
			if(b.getType() == Material.COPPER_ORE || b.getType() == Material.DEEPSLATE_COPPER_ORE) {
				// Example: with Min 0 and Max 0 the roll is always 0, so the player gets only the
				// one-point orb drop and sees "+0".
				e.setExpToDrop(1);
				p.giveExp(r);
				p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(Main.prefix +" "+ChatColor.GOLD+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("OreExp.Copper-Ore"))+" "+ChatColor.GOLD+"+"+r));
			}
		}
	}

	@EventHandler(ignoreCancelled = true)
	public void onIronBreak(BlockBreakEvent e) {
		Block b = e.getBlock();
		Player p = e.getPlayer();
		ItemStack item = p.getInventory().getItemInMainHand();
		if (p.getInventory().getItemInMainHand() == null) {
			return;}
		if (p.getInventory().getItemInMainHand().getItemMeta() == null) {
			return;}
		int min = plugin.getConfig().getInt("Ore-EXP.Iron.EXP.Min");
		int max = plugin.getConfig().getInt("Ore-EXP.Iron.EXP.Max");
		int r = (int) (Math.floor(Math.random()*(max-min+1)+min));
		if(plugin.getConfig().getBoolean("Ore-EXP.Enabled")) {
			if (item.getItemMeta().getEnchants().containsKey(Enchantment.SILK_TOUCH)) return;
			// Only the two iron ore blocks match here; every other block passes through untouched.
			if(b.getType() == Material.IRON_ORE || b.getType() == Material.DEEPSLATE_IRON_ORE) {
				e.setExpToDrop(1);
				p.giveExp(r);
				p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(Main.prefix +" "+ChatColor.GOLD+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("OreExp.Iron-Ore"))+" "+ChatColor.GOLD+"+"+r));
			}
		}
	}

	@EventHandler(ignoreCancelled = true)
	public void onLapisBreak(BlockBreakEvent e) {
		Block b = e.getBlock();
		Player p = e.getPlayer();
		ItemStack item = p.getInventory().getItemInMainHand();
		if (p.getInventory().getItemInMainHand() == null) {
			return;}
		if (p.getInventory().getItemInMainHand().getItemMeta() == null) {
			return;}
		int min = plugin.getConfig().getInt("Ore-EXP.Lapis.EXP.Min");
		int max = plugin.getConfig().getInt("Ore-EXP.Lapis.EXP.Max");
		int r = (int) (Math.floor(Math.random()*(max-min+1)+min));
		if(plugin.getConfig().getBoolean("Ore-EXP.Enabled")) {
			if (item.getItemMeta().getEnchants().containsKey(Enchantment.SILK_TOUCH)) return;
			// Lapis uses the same inclusive roll and one-point orb drop as the other ores, with
			// its own Lapis amounts.
			if(b.getType() == Material.LAPIS_ORE || b.getType() == Material.DEEPSLATE_LAPIS_ORE) {
				e.setExpToDrop(1);
				p.giveExp(r);
				p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(Main.prefix +" "+ChatColor.GOLD+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("OreExp.Lapis-Ore"))+" "+ChatColor.GOLD+"+"+r));
			}
		}
	}

	@EventHandler(ignoreCancelled = true)
	public void onRedstoneBreak(BlockBreakEvent e) {
		Block b = e.getBlock();
		Player p = e.getPlayer();
		ItemStack item = p.getInventory().getItemInMainHand();
		if (p.getInventory().getItemInMainHand() == null) {
			return;}
		if (p.getInventory().getItemInMainHand().getItemMeta() == null) {
			return;}
		int min = plugin.getConfig().getInt("Ore-EXP.Redstone.EXP.Min");
		int max = plugin.getConfig().getInt("Ore-EXP.Redstone.EXP.Max");
		int r = (int) (Math.floor(Math.random()*(max-min+1)+min));
		if(plugin.getConfig().getBoolean("Ore-EXP.Enabled")) {
			if (item.getItemMeta().getEnchants().containsKey(Enchantment.SILK_TOUCH)) return;
			// Both redstone ore Materials are tested as stored block types, with no distinction by
			// block state.
			if(b.getType() == Material.REDSTONE_ORE || b.getType() == Material.DEEPSLATE_REDSTONE_ORE) {
				e.setExpToDrop(1);
				p.giveExp(r);
				p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(Main.prefix +" "+ChatColor.GOLD+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("OreExp.Redstone-Ore"))+" "+ChatColor.GOLD+"+"+r));
			}
		}
	}

	@EventHandler(ignoreCancelled = true)
	public void onGoldBreak(BlockBreakEvent e) {
		Block b = e.getBlock();
		Player p = e.getPlayer();
		ItemStack item = p.getInventory().getItemInMainHand();
		if (p.getInventory().getItemInMainHand() == null) {
			return;}
		if (p.getInventory().getItemInMainHand().getItemMeta() == null) {
			return;}
		int min = plugin.getConfig().getInt("Ore-EXP.Gold.EXP.Min");
		int max = plugin.getConfig().getInt("Ore-EXP.Gold.EXP.Max");
		int r = (int) (Math.floor(Math.random()*(max-min+1)+min));
		if(plugin.getConfig().getBoolean("Ore-EXP.Enabled")) {
			if (item.getItemMeta().getEnchants().containsKey(Enchantment.SILK_TOUCH)) return;
			// Only GOLD_ORE and DEEPSLATE_GOLD_ORE match. NETHER_GOLD_ORE is paid by its own
			// handler from a separate config section, so no block is rewarded by both.
			if(b.getType() == Material.GOLD_ORE || b.getType() == Material.DEEPSLATE_GOLD_ORE) {
				e.setExpToDrop(1);
				p.giveExp(r);
				p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(Main.prefix +" "+ChatColor.GOLD+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("OreExp.Gold-Ore"))+" "+ChatColor.GOLD+"+"+r));
			}
		}
	}

	@EventHandler(ignoreCancelled = true)
	public void onEmeraldBreak(BlockBreakEvent e) {
		Block b = e.getBlock();
		Player p = e.getPlayer();
		ItemStack item = p.getInventory().getItemInMainHand();
		if (p.getInventory().getItemInMainHand() == null) {
			return;}
		if (p.getInventory().getItemInMainHand().getItemMeta() == null) {
			return;}
		int min = plugin.getConfig().getInt("Ore-EXP.Emerald.EXP.Min");
		int max = plugin.getConfig().getInt("Ore-EXP.Emerald.EXP.Max");
		int r = (int) (Math.floor(Math.random()*(max-min+1)+min));
		if(plugin.getConfig().getBoolean("Ore-EXP.Enabled")) {
			if (item.getItemMeta().getEnchants().containsKey(Enchantment.SILK_TOUCH)) return;
			// Emerald follows the same pattern: the vanilla drop is set to 1 and the roll from
			// Ore-EXP.Emerald goes directly to the player.
			if(b.getType() == Material.EMERALD_ORE || b.getType() == Material.DEEPSLATE_EMERALD_ORE) {
				e.setExpToDrop(1);
				p.giveExp(r);
				p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(Main.prefix +" "+ChatColor.GOLD+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("OreExp.Emerald-Ore"))+" "+ChatColor.GOLD+"+"+r));
			}
		}
	}

	@EventHandler(ignoreCancelled = true)
	public void onDiamondBreak(BlockBreakEvent e) {
		Block b = e.getBlock();
		Player p = e.getPlayer();
		ItemStack item = p.getInventory().getItemInMainHand();
		if (p.getInventory().getItemInMainHand() == null) {
			return;}
		if (p.getInventory().getItemInMainHand().getItemMeta() == null) {
			return;}
		int min = plugin.getConfig().getInt("Ore-EXP.Diamond.EXP.Min");
		int max = plugin.getConfig().getInt("Ore-EXP.Diamond.EXP.Max");
		int r = (int) (Math.floor(Math.random()*(max-min+1)+min));
		if(plugin.getConfig().getBoolean("Ore-EXP.Enabled")) {
			if (item.getItemMeta().getEnchants().containsKey(Enchantment.SILK_TOUCH)) return;
			// Diamond amounts come from Ore-EXP.Diamond; the action-bar text comes from
			// OreExp.Diamond-Ore.
			if(b.getType() == Material.DIAMOND_ORE || b.getType() == Material.DEEPSLATE_DIAMOND_ORE) {
				e.setExpToDrop(1);
				p.giveExp(r);
				p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(Main.prefix +" "+ChatColor.GOLD+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("OreExp.Diamond-Ore"))+" "+ChatColor.GOLD+"+"+r));
			}
		}
	}

	@EventHandler(ignoreCancelled = true)
	public void onNetherQuarts(BlockBreakEvent e) {
		Block b = e.getBlock();
		Player p = e.getPlayer();
		ItemStack item = p.getInventory().getItemInMainHand();
		if (p.getInventory().getItemInMainHand() == null) {
			return;}
		if (p.getInventory().getItemInMainHand().getItemMeta() == null) {
			return;}
		int min = plugin.getConfig().getInt("Ore-EXP.Nether-Quartz.EXP.Min");
		int max = plugin.getConfig().getInt("Ore-EXP.Nether-Quartz.EXP.Max");
		int r = (int) (Math.floor(Math.random()*(max-min+1)+min));
		if(plugin.getConfig().getBoolean("Ore-EXP.Enabled")) {
			if (item.getItemMeta().getEnchants().containsKey(Enchantment.SILK_TOUCH)) return;
			// Nether quartz has a single ore Material, so only one type is tested.
			if(b.getType() == Material.NETHER_QUARTZ_ORE) {
				e.setExpToDrop(1);
				p.giveExp(r);
				p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(Main.prefix +" "+ChatColor.GOLD+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("OreExp.Nether-Quartz"))+" "+ChatColor.GOLD+"+"+r));
			}
		}
	}

	@EventHandler(ignoreCancelled = true)
	public void onNetherGold(BlockBreakEvent e) {
		Block b = e.getBlock();
		Player p = e.getPlayer();
		ItemStack item = p.getInventory().getItemInMainHand();
		if (p.getInventory().getItemInMainHand() == null) {
			return;}
		if (p.getInventory().getItemInMainHand().getItemMeta() == null) {
			return;}
		int min = plugin.getConfig().getInt("Ore-EXP.Nether-Gold.EXP.Min");
		int max = plugin.getConfig().getInt("Ore-EXP.Nether-Gold.EXP.Max");
		int r = (int) (Math.floor(Math.random()*(max-min+1)+min));
		if(plugin.getConfig().getBoolean("Ore-EXP.Enabled")) {
			if (item.getItemMeta().getEnchants().containsKey(Enchantment.SILK_TOUCH)) return;
				// Nether gold likewise has one Material; its message key is OreExp.Nether-Gold,
				// without an -Ore suffix.
				if(b.getType() == Material.NETHER_GOLD_ORE) {
					e.setExpToDrop(1);
					p.giveExp(r);
					p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(Main.prefix +" "+ChatColor.GOLD+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("OreExp.Nether-Gold"))+" "+ChatColor.GOLD+"+"+r));
			}
		}
	}

	@EventHandler(ignoreCancelled = true)
	public void onWheatBreak(BlockBreakEvent e) {
		Block b = e.getBlock();
		Player p = e.getPlayer();
		// Crop handlers make no item checks, so any tool or an empty hand works and enchantments
		// are never considered.
		int min = plugin.getConfig().getInt("Crop-EXP.Wheat.EXP.Min");
		int max = plugin.getConfig().getInt("Crop-EXP.Wheat.EXP.Max");
		int r = (int) (Math.floor(Math.random()*(max-min+1)+min));
		// Crop-EXP.Enabled is a separate switch from Ore-EXP.Enabled, so crops and ores can be
		// turned on and off independently.
		if(plugin.getConfig().getBoolean("Crop-EXP.Enabled")) {
			if(b.getType() == Material.WHEAT) {
				// The cast comes after the type test because wheat's block data implements
				// Ageable. Done before the test, it would throw ClassCastException for blocks
				// whose data does not.
				Ageable ag = (Ageable) b.getBlockData();
				// The data is read while the event runs, before the block is removed, so it shows
				// the crop as it was broken. Only the last stage pays: wheat at age 7 of 7 pays,
				// but at 6 it does not.
				if(ag.getAge() == ag.getMaximumAge()){
					// There is no setExpToDrop call for crops, so whatever the game drops is left
					// as it is.
					p.giveExp(r);
					p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(Main.prefix +" "+ChatColor.GOLD+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("CropExp.Wheat"))+" "+ChatColor.GOLD+"+"+r));
				}
			}
		}
	}

	@EventHandler(ignoreCancelled = true)
	public void onPotatoBreak(BlockBreakEvent e) {
		Block b = e.getBlock();
		Player p = e.getPlayer();
		int min = plugin.getConfig().getInt("Crop-EXP.Potato.EXP.Min");
		int max = plugin.getConfig().getInt("Crop-EXP.Potato.EXP.Max");
		int r = (int) (Math.floor(Math.random()*(max-min+1)+min));
		if(plugin.getConfig().getBoolean("Crop-EXP.Enabled")) {
			if(b.getType() == Material.POTATOES) {
				Ageable ag = (Ageable) b.getBlockData();
				// Comparing with getMaximumAge rather than a fixed number lets each crop use its
				// own limit; the same comparison serves potatoes, carrots and the rest.
				if(ag.getAge() == ag.getMaximumAge()){
					p.giveExp(r);
					p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(Main.prefix +" "+ChatColor.GOLD+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("CropExp.Potato"))+" "+ChatColor.GOLD+"+"+r));
				}
			}
		}
	}

	@EventHandler(ignoreCancelled = true)
	public void onCarrotBreak(BlockBreakEvent e) {
		Block b = e.getBlock();
		Player p = e.getPlayer();
		int min = plugin.getConfig().getInt("Crop-EXP.Carrot.EXP.Min");
		int max = plugin.getConfig().getInt("Crop-EXP.Carrot.EXP.Max");
		int r = (int) (Math.floor(Math.random()*(max-min+1)+min));
		if(plugin.getConfig().getBoolean("Crop-EXP.Enabled")) {
			if(b.getType() == Material.CARROTS) {
				Ageable ag = (Ageable) b.getBlockData();
				// Harvesting an unripe carrot pays nothing and sends no message; the block still
				// breaks normally.
				if(ag.getAge() == ag.getMaximumAge()){
					p.giveExp(r);
					p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(Main.prefix +" "+ChatColor.GOLD+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("CropExp.Carrot"))+" "+ChatColor.GOLD+"+"+r));
				}
			}
		}
	}

	@EventHandler(ignoreCancelled = true)
	public void onBeetrootBreak(BlockBreakEvent e) {
		Block b = e.getBlock();
		Player p = e.getPlayer();
		int min = plugin.getConfig().getInt("Crop-EXP.Beetroot.EXP.Min");
		int max = plugin.getConfig().getInt("Crop-EXP.Beetroot.EXP.Max");
		int r = (int) (Math.floor(Math.random()*(max-min+1)+min));
		if(plugin.getConfig().getBoolean("Crop-EXP.Enabled")) {
			if(b.getType() == Material.BEETROOTS) {
				Ageable ag = (Ageable) b.getBlockData();
				// Beetroot matures at maximum age 3, lower than wheat, which the getMaximumAge
				// comparison handles without change.
				if(ag.getAge() == ag.getMaximumAge()){
					p.giveExp(r);
					p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(Main.prefix +" "+ChatColor.GOLD+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("CropExp.Beetroot"))+" "+ChatColor.GOLD+"+"+r));
				}
			}
		}
	}

	@EventHandler(ignoreCancelled = true)
	public void onNetherWartBreak(BlockBreakEvent e) {
		Block b = e.getBlock();
		Player p = e.getPlayer();
		// This config section is spelled Nether_Wart with an underscore, unlike the hyphenated ore
		// sections.
		int min = plugin.getConfig().getInt("Crop-EXP.Nether_Wart.EXP.Min");
		int max = plugin.getConfig().getInt("Crop-EXP.Nether_Wart.EXP.Max");
		int r = (int) (Math.floor(Math.random()*(max-min+1)+min));
		if(plugin.getConfig().getBoolean("Crop-EXP.Enabled")) {
			if(b.getType() == Material.NETHER_WART) {
				Ageable ag = (Ageable) b.getBlockData();
				if(ag.getAge() == ag.getMaximumAge()){
					p.giveExp(r);
					p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(Main.prefix +" "+ChatColor.GOLD+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("CropExp.Nether_Wart"))+" "+ChatColor.GOLD+"+"+r));
				}
			}
		}
	}

	@EventHandler(ignoreCancelled = true)
	public void onCocoaBeanBreak(BlockBreakEvent e) {
		Block b = e.getBlock();
		Player p = e.getPlayer();
		// Amounts come from Crop-EXP.cocoa_bean, while the message comes from CropExp.Cocoa_Beans.
		int min = plugin.getConfig().getInt("Crop-EXP.cocoa_bean.EXP.Min");
		int max = plugin.getConfig().getInt("Crop-EXP.cocoa_bean.EXP.Max");
		int r = (int) (Math.floor(Math.random()*(max-min+1)+min));
		if(plugin.getConfig().getBoolean("Crop-EXP.Enabled")) {
			// COCOA is the pod block, whose Ageable data is checked against its own maximum below.
			if(b.getType() == Material.COCOA) {
				Ageable ag = (Ageable) b.getBlockData();
				if(ag.getAge() == ag.getMaximumAge()){
					p.giveExp(r);
					p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(Main.prefix +" "+ChatColor.GOLD+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("CropExp.Cocoa_Beans"))+" "+ChatColor.GOLD+"+"+r));
				}
			}
		}
	}

	/**
	 * Per-player cooldown expiry, stored as an epoch-millisecond timestamp and keyed by UUID. The
	 * sugar cane, melon and pumpkin handlers share it, so a payout from any one of them starts the
	 * wait for all three. Because the field is static, there is one map for the whole server
	 * process.
	 */
	public static HashMap<UUID, Long> cooldown = new HashMap<>();

	@EventHandler(ignoreCancelled = true)
	public void onSugarCaneBreak(BlockBreakEvent e) {
		Block b = e.getBlock();
		Player p = e.getPlayer();
		int min = plugin.getConfig().getInt("Crop-EXP.Sugar_Cane.EXP.Min");
		int max = plugin.getConfig().getInt("Crop-EXP.Sugar_Cane.EXP.Max");
		int r = (int) (Math.floor(Math.random()*(max-min+1)+min));
		if (p.getMainHand() == null) {
			return;}
		if(plugin.getConfig().getBoolean("Crop-EXP.Enabled")) {
			// Sugar cane has no age check, so any break of a SUGAR_CANE block qualifies, and only
			// the cooldown limits repeated payouts.
			if(b.getType() == Material.SUGAR_CANE) {
				// A stored expiry still in the future blocks the reward. An expired entry stays in
				// place and is overwritten after the next payout.
				if(cooldown.containsKey(p.getUniqueId()) && cooldown.get(p.getUniqueId()) > System.currentTimeMillis()) {
					// Remaining time is in milliseconds and is divided by 1000 below with integer
					// division. So 14,500 ms left shows as 14 seconds, and anything under a second
					// shows as 0.
					Long remainingTime = cooldown.get(p.getUniqueId()) - System.currentTimeMillis();
					p.sendMessage(Main.prefix+" "+ChatColor.GOLD+"Anti Exploit, Please Wait "+ChatColor.AQUA+(remainingTime/1000)+" "+ChatColor.GOLD+"Seconds");
					// Returning here withholds only the EXP. The event is not cancelled, so the
					// cane still breaks and drops normally, and the player gets a chat message
					// instead of the action bar.
					return;}
				p.giveExp(r);
				p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(Main.prefix +" "+ChatColor.GOLD+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("CropExp.Sugar_Cane"))+" "+ChatColor.GOLD+"+"+r));
				// The expiry is set only after a payout, from Exploits.Blocks.Cooldown_in_Seconds
				// with a default of 15. A break at time T stores T + 15000, and breaks before that
				// report the seconds left.
				cooldown.put(p.getUniqueId(), System.currentTimeMillis() + ((plugin.getConfig().getInt("Exploits.Blocks.Cooldown_in_Seconds", 15))*1000));
			}
		}
	}

	@EventHandler(ignoreCancelled = true)
	public void onMelonBreak(BlockBreakEvent e) {
		Block b = e.getBlock();
		Player p = e.getPlayer();
		int min = plugin.getConfig().getInt("Crop-EXP.Melon.EXP.Min");
		int max = plugin.getConfig().getInt("Crop-EXP.Melon.EXP.Max");
		int r = (int) (Math.floor(Math.random()*(max-min+1)+min));
		if (p.getMainHand() == null) {
			return;}
		if(plugin.getConfig().getBoolean("Crop-EXP.Enabled")) {
			// Melon blocks have no growth stage, so, as with sugar cane, only the shared cooldown
			// limits payouts. A melon broken within the window after a sugar cane payout also gets
			// nothing.
			if(b.getType() == Material.MELON) {
				if(cooldown.containsKey(p.getUniqueId()) && cooldown.get(p.getUniqueId()) > System.currentTimeMillis()) {
					Long remainingTime = cooldown.get(p.getUniqueId()) - System.currentTimeMillis();
					p.sendMessage(Main.prefix+" "+ChatColor.GOLD+"Anti Exploit, Please Wait "+ChatColor.AQUA+(remainingTime/1000)+" "+ChatColor.GOLD+"Seconds");
					return;}
				p.giveExp(r);
				p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(Main.prefix +" "+ChatColor.GOLD+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("CropExp.Melon"))+" "+ChatColor.GOLD+"+"+r));
				cooldown.put(p.getUniqueId(), System.currentTimeMillis() + ((plugin.getConfig().getInt("Exploits.Blocks.Cooldown_in_Seconds", 15))*1000));
			}
		}
	}

	@EventHandler(ignoreCancelled = true)
	public void onPumpkinBreak(BlockBreakEvent e) {
		Block b = e.getBlock();
		Player p = e.getPlayer();
		int min = plugin.getConfig().getInt("Crop-EXP.Pumpkin.EXP.Min");
		int max = plugin.getConfig().getInt("Crop-EXP.Pumpkin.EXP.Max");
		int r = (int) (Math.floor(Math.random()*(max-min+1)+min));
		if (p.getMainHand() == null) {
			return;}
		if(plugin.getConfig().getBoolean("Crop-EXP.Enabled")) {
			// Only the plain PUMPKIN block matches, and the same cooldown map and config key apply
			// as for sugar cane and melon.
			if(b.getType() == Material.PUMPKIN) {
				if(cooldown.containsKey(p.getUniqueId()) && cooldown.get(p.getUniqueId()) > System.currentTimeMillis()) {
					Long remainingTime = cooldown.get(p.getUniqueId()) - System.currentTimeMillis();
					p.sendMessage(Main.prefix+" "+ChatColor.GOLD+"Anti Exploit, Please Wait "+ChatColor.AQUA+(remainingTime/1000)+" "+ChatColor.GOLD+"Seconds");
					return;}
				p.giveExp(r);
				p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(Main.prefix +" "+ChatColor.GOLD+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("CropExp.Pumpkin"))+" "+ChatColor.GOLD+"+"+r));
				cooldown.put(p.getUniqueId(), System.currentTimeMillis() + ((plugin.getConfig().getInt("Exploits.Blocks.Cooldown_in_Seconds", 15))*1000));
			}
		}
	}
}
