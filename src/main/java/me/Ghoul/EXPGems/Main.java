/*
 * Runs the plugin's startup, its admin join notice and its single command handler. onEnable prints
 * a banner, registers this class as a join listener, creates the other components, registers
 * bStats metrics, writes config defaults and starts an update check whose result is cached in
 * latestVersion. The update check's callback and onPlayerJoin share that cached value. onCommand
 * matches the first argument against fixed sub-command words: most admin words flip a boolean
 * config key and save it, and a "gem" form moves experience between two players through
 * transferXP.
 */
package me.Ghoul.EXPGems;

import ItemManager.CraftManager;
import ItemManager.CraftingHandler;
import ItemManager.Items;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

import org.bstats.bukkit.Metrics;

import utils.GuiMenu;
import utils.updatechecker;

public class Main extends JavaPlugin implements Listener{
	
	/**
	 * Starts every console and chat line this class sends; being public static, it can be read as
	 * Main.prefix without an instance.
	 */
	public static String prefix = "" + ChatColor.WHITE + "[" + ChatColor.AQUA + "Gem" + ChatColor.WHITE + "]";

	/**
	 * Only printed in the startup banner; both version comparisons below use the description
	 * version from getDescription() instead.
	 */
	double pluginVersion = 3.3;
	
	/**
	 * Written by the update-check callback and read by onPlayerJoin.
	 */
	private String latestVersion;
	
	@Override
	public void onEnable() {
	
		Bukkit.getConsoleSender().sendMessage(
		prefix + ChatColor.GOLD + "[-------------------------]");
		Bukkit.getConsoleSender().sendMessage(
		prefix + ChatColor.GOLD + this.getName() + ": " + ChatColor.AQUA + "Was Enabled!");
		Bukkit.getConsoleSender().sendMessage(
		prefix + ChatColor.GOLD + "Plugin Version: " + ChatColor.AQUA + pluginVersion);
		Bukkit.getConsoleSender().sendMessage(
		prefix + ChatColor.GOLD + "Author: " + ChatColor.AQUA + "ExampleAuthor");
		Bukkit.getConsoleSender().sendMessage(
		prefix + ChatColor.GOLD + "[-------------------------]");
		

		// Without this registration onPlayerJoin would never receive join events.
		Bukkit.getPluginManager().registerEvents(this, this);
	    // These instances are not kept, so any effect comes from their constructors, which each
	    // receive this plugin.
	    new ExpEvent(this);
		new GemDrop(this);
		new GuiMenu(this);
		new BlockExpEvents(this);
		new Items(this);
		new CraftingHandler(this);
		// Each of the manager's setup methods is called once, in this order, on the same instance.
		CraftManager gem = new CraftManager(this);
		gem.onGem2();
		gem.onGem3();
		gem.onGem4();
		gem.onGem5();
		gem.onGem6();
		gem.onExpTome();
		
	    // bStats Metrics is created with this plugin id and this plugin instance.
	    int pluginId = 13075; 
	    new Metrics(this, pluginId);
	    
	    
		// copyDefaults(true) followed by saveConfig writes default keys that the file lacks, and
		// reloadConfig then re-reads the saved file.
		this.getConfig().options().copyDefaults(true); 
		saveConfig();
		reloadConfig();
		checkForUpdates();
	
	}
	/**
	 * The updatechecker result arrives as a string through the callback and is compared
	 * case-insensitively with the description version. Any mismatch, whether older or newer,
	 * prints the out-of-date banner. For example, a description version of 3.3 against a fetched
	 * "3.4" gives the ERROR lines.
	 */
	private void checkForUpdates() {
				int resourceId = 96947;
				new updatechecker(this, resourceId).getVersion(version -> {
								latestVersion = version;
								if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
										Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.GOLD + "[---------------------------]");
										Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.AQUA + " ");
										Bukkit.getConsoleSender().sendMessage(prefix + " " + ChatColor.GRAY + "[" + ChatColor.GREEN + "SUCCESS" + ChatColor.GRAY + "] " + ChatColor.GOLD  + this.getName() + ChatColor.AQUA + " Is Up To Date!"); 
										Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.AQUA + " ");
										Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.GOLD + "[---------------------------]");
								} else {
										Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.GOLD + "[---------------------------]");
										Bukkit.getConsoleSender().sendMessage(prefix + " " + ChatColor.GRAY + "[" + ChatColor.RED + "ERROR"  + ChatColor.GRAY + "] " + ChatColor.GOLD  + this.getName() + ChatColor.AQUA + " Is Out Of Date! Please Update"); 
										Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.GOLD + "[---------------------------]");
								}
						});
	}
	
	@EventHandler
			public void onPlayerJoin(PlayerJoinEvent event) {
					// Only holders of gem.admin get the notice, and it reuses the version cached
					// at startup rather than checking again.
					if (event.getPlayer().hasPermission("gem.admin")) {
							if (this.getDescription().getVersion().equalsIgnoreCase(latestVersion)) {
							event.getPlayer().sendMessage(prefix + ChatColor.GRAY + "[" + ChatColor.GREEN + "SUCCESS" + ChatColor.GRAY + "] " + ChatColor.GOLD + this.getName() + ChatColor.AQUA + " is up to date!");
							} else {
							event.getPlayer().sendMessage(prefix + ChatColor.GRAY + "[" + ChatColor.RED + "ERROR" + ChatColor.GRAY + "] " + ChatColor.GOLD + this.getName() + ChatColor.AQUA + " is out of date! Please update.");
							}
					}
			}
	
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String CommandLable, String[] args) {
		// Suggestions are given only for the first argument, and the list is rebuilt on every
		// call.
		if(args.length == 1) {
		    List<String> args1 = new ArrayList<>();
		    args1.add("admin");
		    args1.add("timer");
			args1.add("rl");
			args1.add("ores");
			args1.add("crops");
			args1.add("names");
			args1.add("cost");
		    return args1;
		}
		// Returning null lets Bukkit fall back to its default completion, which is online player
		// names.
		return null;
	}
		

	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLable, String[] args) {
		
		// Console and other non-player senders get a reply here and go no further.
		if(!(sender instanceof Player)){sender.sendMessage("Only Players Can Send This Command!");return true;}
		Player p = (Player) sender;
		// With no arguments the command does nothing and still returns true, so no usage message
		// appears.
		if(args.length == 0){
			return true;
		}
		
		// The inner if and else-if test opposite values of the same key, so exactly one branch
		// runs and returns. A sender without gem.admin skips this block and falls through to the
		// later checks. The same pattern repeats for crops, names and cost.
		if(args.length == 1 && args[0].equalsIgnoreCase("ores") && p.hasPermission("gem.admin")) {
				if(!getConfig().getBoolean("Ore-EXP.Enabled")) {
				getConfig().set("Ore-EXP.Enabled", true);
				saveConfig();
				p.sendTitle(""+ChatColor.DARK_PURPLE + ChatColor.BOLD + "Ore Exp" ,"" + ChatColor.GREEN +ChatColor.BOLD + "Enabled");
				return true;
				}else
				if(getConfig().getBoolean("Ore-EXP.Enabled")) {
				getConfig().set("Ore-EXP.Enabled", false);
				saveConfig();
				p.sendTitle(""+ChatColor.DARK_PURPLE +ChatColor.BOLD + "Ore Exp" ,""+ChatColor.RED + ChatColor.BOLD + "Disabled");
				return true;
				}
			}
		
		if(args.length == 1 && args[0].equalsIgnoreCase("crops") && p.hasPermission("gem.admin")) {
		
				if(!getConfig().getBoolean("Crop-EXP.Enabled")) {
				getConfig().set("Crop-EXP.Enabled", true);
				saveConfig();
				p.sendTitle(""+ChatColor.DARK_PURPLE + ChatColor.BOLD + "Crop Exp" ,"" + ChatColor.GREEN +ChatColor.BOLD + "Enabled");
				return true;
				}else
				if(getConfig().getBoolean("Crop-EXP.Enabled")) {
				getConfig().set("Crop-EXP.Enabled", false);
				saveConfig();
				p.sendTitle(""+ChatColor.DARK_PURPLE +ChatColor.BOLD + "Crop Exp" ,""+ChatColor.RED + ChatColor.BOLD + "Disabled");
				return true;
				}
			}
		
		if(args.length == 1 && args[0].equalsIgnoreCase("names") && p.hasPermission("gem.admin")) {
				
				if(!getConfig().getBoolean("Gem-Names.Enabled")) {
				getConfig().set("Gem-Names.Enabled", true);
				saveConfig();
				p.sendTitle(""+ChatColor.DARK_PURPLE + ChatColor.BOLD + "Gem Names" ,"" + ChatColor.GREEN +ChatColor.BOLD + "Enabled");
				return true;
				}else
						if(getConfig().getBoolean("Gem-Names.Enabled")) {
						getConfig().set("Gem-Names.Enabled", false);
						saveConfig();
						p.sendTitle(""+ChatColor.DARK_PURPLE +ChatColor.BOLD + "Gem Names" ,""+ChatColor.RED + ChatColor.BOLD + "Disabled");
						return true;
						}
				}
		
		if(args.length == 1 && args[0].equalsIgnoreCase("cost") && p.hasPermission("gem.admin")) {
					
					if(!getConfig().getBoolean("Gem-Drop.Hidden-Reveal-Cost.Enabled")) {
					getConfig().set("Gem-Drop.Hidden-Reveal-Cost.Enabled", true);
					saveConfig();
					p.sendTitle(""+ChatColor.DARK_PURPLE + ChatColor.BOLD + "Hidden Gem Cost" ,"" + ChatColor.GREEN +ChatColor.BOLD + "Enabled");
					return true;
					}else
							if(getConfig().getBoolean("Gem-Drop.Hidden-Reveal-Cost.Enabled")) {
							getConfig().set("Gem-Drop.Hidden-Reveal-Cost.Enabled", false);
							saveConfig();
							p.sendTitle(""+ChatColor.DARK_PURPLE +ChatColor.BOLD + "Hidden Gem Cost" ,""+ChatColor.RED + ChatColor.BOLD + "Disabled");
							return true;
							}
					}
		
		// Unlike the toggles above, this word checks the permission inside the block, so a player
		// who lacks it gets an explicit refusal.
		if(args.length == 1 && args[0].equalsIgnoreCase("admin")) {
			if(!p.hasPermission("gem.admin")) {
				p.sendMessage(prefix + " " + ChatColor.RED + "You Don't Have Permision For That!");
				return true;
			}
			GuiMenu.openGUI(p);
			return true;
		}
		// "tome" is absent from the tab-completion list, so it only works when typed in full.
		if(args.length == 1 && args[0].equalsIgnoreCase("tome") && p.hasPermission("gem.admin")) {
					p.getInventory().addItem(Items.ExpStore());
					return true;	
				}
		// This word uses the gem.rl permission rather than gem.admin. The success message is sent
		// before the reload happens.
		if(args.length == 1 && args[0].equalsIgnoreCase("rl") && p.hasPermission("gem.rl")) {
			p.sendMessage(prefix + " "+ChatColor.AQUA+"Config Reload "+ChatColor.WHITE+"["+ChatColor.GREEN+"SUCESS"+ChatColor.WHITE+"]");
			reloadConfig();
			return true;
		}
		
 		// The cooldown map holds an expiry time in milliseconds for each UUID, and the remaining
 		// time is truncated to whole seconds. For example, an expiry 4500 ms away prints 4.
 		if(args.length == 1 && args[0].equalsIgnoreCase("timer")) {
			if(BlockExpEvents.cooldown.containsKey(p.getUniqueId()) && BlockExpEvents.cooldown.get(p.getUniqueId()) > System.currentTimeMillis()) {
				Long remainingTime = BlockExpEvents.cooldown.get(p.getUniqueId()) - System.currentTimeMillis();
			    p.sendMessage(prefix + " " + ChatColor.GOLD + "Anti EXP Exploit, Please Wait " + ChatColor.AQUA + remainingTime / 1000 + " " + ChatColor.GOLD + "Seconds");
			} else{
			    p.sendMessage(prefix + " " + ChatColor.GOLD + "You Dont Have An Exp Cooldown.");
			}
			return true;
		}
			// Bukkit.getPlayer resolves only online players. Integer.parseInt throws
			// NumberFormatException when args[2] is not an integer, and any arguments beyond the
			// third are ignored.
			if (args.length >= 3 && args[0].equalsIgnoreCase("gem")) {
			    String targetPlayerName = args[1];
			    int amount = Integer.parseInt(args[2]);
			    Player targetPlayer = Bukkit.getPlayer(targetPlayerName);

			    if (targetPlayer != null) {
			       boolean success = transferXP(p, targetPlayer, amount);
			       if (success) {
			          p.sendMessage("Successfully transferred " + amount + " XP to " + targetPlayer.getName());
			       } else {
			          p.sendMessage("Failed to transfer XP. Check if you have enough XP to transfer.");
			    }
			  } else {
				  p.sendMessage("Player not found.");
			  }
			  return true;
			  }
		// Reached by any input that matched none of the branches above, including permitted words
		// used without the required permission.
		sender.sendMessage("Only players can use this command.");
		return true;
	}
	
	/**
	 * The transfer works only when the sender's total experience is at least the amount, and an
	 * equal amount is allowed. For example, with 100 total and an amount of 30, the sender gets
	 * giveExp(-30) and the receiver gets giveExp(30). A null player on either side, or too little
	 * experience, returns false and changes nothing.
	 */
	public static boolean transferXP(Player sender, Player receiver, int amount) {
	    if (sender != null && receiver != null) {
	        int senderXP = sender.getTotalExperience();
	        if (senderXP >= amount) {
	            // Remove XP from sender and add it to receiver
	            sender.giveExp(-amount);
	            receiver.giveExp(amount);
	            return true;
	        }
	    }
	    return false;
	}
}
