package me.Ghoul.EXPGems;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import standin.Console;

/** Enables the plug-in from target/classes on a new stand-in server, as the server loads it, and drives it by console lines. */
abstract class ServerTestBase {

	static HttpServer upToDateApi;

	@TempDir
	File root;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Main plugin;

	private Console console;

	@BeforeEach
	void enable() throws Exception {
		if (upToDateApi == null) {
			upToDateApi = standin.UpdateApi.start(0, Map.of("96947", "3.3"));
		}
		enable(upToDateApi);
	}

	/** Enables the plug-in with its update check pointed at this stand-in update API. */
	void enable(HttpServer updateApi) throws Exception {
		System.setProperty("updatechecker.url", "http://localhost:" + updateApi.getAddress().getPort());
		BlockExpEvents.cooldown.clear();
		console = new Console(root, new PrintStream(out, true, StandardCharsets.UTF_8));
		plugin = (Main) console.load(new File("target/classes"));
		waitFor("Date!");
	}

	/** Runs the console lines and returns what they printed. */
	String run(String... lines) {
		int from = output().length();
		for (String line : lines) {
			console.run(line);
		}
		return output().substring(from);
	}

	String repeat(int times, String line) {
		return run(java.util.Collections.nCopies(times, line).toArray(new String[0]));
	}

	String output() {
		return out.toString(StandardCharsets.UTF_8);
	}

	void waitFor(String text) throws InterruptedException {
		for (int i = 0; i < 100 && !output().contains(text); i++) {
			Thread.sleep(100);
		}
	}

	int exp(String player) {
		return Bukkit.getPlayer(player).getTotalExperience();
	}

	ItemStack slot(String player, int slot) {
		return Bukkit.getPlayer(player).getInventory().getItem(slot);
	}

	/** The slot's amount and display name without colors, as "2 Tier I Exp Gem"; "empty" for an empty slot. */
	String gem(String player, int slot) {
		ItemStack item = slot(player, slot);
		return item == null ? "empty" : item.getAmount() + " " + ChatColor.stripColor(item.getItemMeta().getDisplayName());
	}

	YamlConfiguration savedConfig() {
		return YamlConfiguration.loadConfiguration(new File(root, "plugins/EXPGems/config.yml"));
	}
}
