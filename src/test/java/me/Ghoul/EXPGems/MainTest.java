/*
 * Checks enabling: the startup message, the defaults written to config.yml, the six recipe keys in
 * order, and the metrics config file. It also checks how the update check's result is reported on
 * the console and to an admin who joins. The update check is answered by a local HTTP server that
 * reports either the current or a newer version.
 */
package me.Ghoul.EXPGems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class MainTest extends ServerTestBase {

	@Test
	void enablingWritesTheDefaultsAddsTheRecipesAndStartsMetrics() throws Exception {
		assertTrue(output().contains("[Gem]EXPGems: Was Enabled!"), output());
		YamlConfiguration saved = savedConfig();
		assertEquals("GHAST_TEAR", saved.getString("GemType"));
		assertEquals(1000, saved.getInt("Tier-6.Max-EXP"));
		assertEquals(15, saved.getInt("Exploits.Blocks.Cooldown_in_Seconds"));
		assertEquals("Basic", saved.getString("Gem-Drop.Type"));
		assertEquals(List.of("expgems:gem2", "expgems:gem3", "expgems:gem4", "expgems:gem5", "expgems:gem6", "expgems:tome1"),
				Bukkit.getServer().getRecipes().stream().map(recipe -> recipe.getKey().toString()).toList());
		// bStats writes its own config holding a serverUuid once metrics start.
		assertTrue(Files.readString(new File(root, "plugins/bStats/config.yml").toPath()).contains("serverUuid"));
	}

	@Test
	void anUpToDateVersionIsSaidOnTheConsoleAndToAnAdminWhoJoins() throws Exception {
		// The update check runs on a separate thread, so the test waits for its console line
		// first.
		waitFor("Is Up To Date!");
		assertTrue(output().contains("[SUCCESS] EXPGems Is Up To Date!"), output());
		String said = run("join Ann gem.admin", "join Bob");
		assertTrue(said.contains("[Ann] [Gem][SUCCESS] EXPGems is up to date!"), said);
		assertFalse(said.contains("[Bob]"), said);
	}

	@Test
	void anotherVersionIsOutOfDate() throws Exception {
		// Resource 96947 answers 3.4 here, against 3.3 from the shared server in ServerTestBase,
		// and the plugin reports that as out of date.
		HttpServer api = standin.UpdateApi.start(0, java.util.Map.of("96947", "3.4"));
		try {
			enable(api);
			waitFor("Is Out Of Date!");
			assertTrue(output().contains("[ERROR] EXPGems Is Out Of Date! Please Update"), output());
			assertTrue(run("join Ann op").contains("[Ann] [Gem][ERROR] EXPGems is out of date! Please update."));
		} finally {
			// Stopping the server in finally frees it even when an assertion fails.
			api.stop(0);
		}
	}
}
