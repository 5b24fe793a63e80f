/*
 * Runs /gem subcommands as players and as the console and checks what is printed and saved. It
 * covers tab completion, the four toggles and their saved switches, refusal of the console, the
 * permissions behind admin and rl, the tome, the cooldown timer, and EXP transfer between players.
 */
package me.Ghoul.EXPGems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class CommandTest extends ServerTestBase {

	@Test
	void tabCompletionOffersTheFirstArgument() {
		// The first printed line belongs to the join, so only the text after it is compared.
		assertEquals("suggestions: [admin, timer, rl, ores, crops, names, cost]\n", run("join Ann", "tab Ann /gem").split("\n", 2)[1]);
	}

	@Test
	void theTogglesFlipAndSaveTheirSwitchesWithTitles() {
		String[][] toggles = {{"ores", "Ore Exp", "Ore-EXP.Enabled"}, {"crops", "Crop Exp", "Crop-EXP.Enabled"},
				{"names", "Gem Names", "Gem-Names.Enabled"}, {"cost", "Hidden Gem Cost", "Gem-Drop.Hidden-Reveal-Cost.Enabled"}};
		run("join Ann op");
		for (String[] toggle : toggles) {
			// Each switch starts enabled, so the first run disables it and saves false, and the
			// second run restores and saves true.
			assertEquals("[Ann] title: " + toggle[1] + " / Disabled\n", run("Ann /gem " + toggle[0]));
			assertFalse(savedConfig().getBoolean(toggle[2]));
			assertEquals("[Ann] title: " + toggle[1] + " / Enabled\n", run("Ann /gem " + toggle[0]));
			assertTrue(savedConfig().getBoolean(toggle[2]));
		}
	}

	@Test
	void theConsoleIsRefused() {
		assertEquals("Only Players Can Send This Command!\n", run("/gem ores"));
	}

	@Test
	void adminOpensTheMenuOnlyWithThePermission() {
		run("join Ann gem.admin", "Ann /gem admin");
		assertEquals("\u00a75Admin Panel", Bukkit.getPlayer("Ann").getOpenInventory().getTitle());
		// Bob joins without gem.admin; the join's own line is cut off before comparing.
		assertEquals("[Bob] [Gem] You Don't Have Permision For That!\n", run("join Bob", "Bob /gem admin").split("\n", 2)[1]);
	}

	@Test
	void tomeGivesAnExpTome() {
		run("join Ann op", "Ann /gem tome");
		assertEquals("1 \u22c9\u22cb\u22b6\u22d9 Exp Tome \u22d8\u22b7\u22cc\u22ca", gem("Ann", 0));
	}

	@Test
	void timerSaysTheCooldownLineAlone() {
		run("join Ann");
		assertEquals("[Ann] [Gem] You Dont Have An Exp Cooldown.\n", run("Ann /gem timer"));
		run("give Ann DIAMOND_PICKAXE", "break Ann SUGAR_CANE");
		// Breaking sugar cane starts the default 15-second cooldown, so right after it the timer
		// reads 14 or 15 seconds.
		assertTrue(run("Ann /gem timer").matches("\\[Ann] \\[Gem] Anti EXP Exploit, Please Wait 1[45] Seconds\n"));
	}

	@Test
	void rlReloadsTheConfigWithItsPermission() throws Exception {
		File file = new File(root, "plugins/EXPGems/config.yml");
		YamlConfiguration edited = savedConfig();
		edited.set("Gem-Names.Enabled", false);
		edited.save(file);
		// The file on disk now says false, but Bob has only gem.admin, so his reload must leave
		// the loaded value true; Ann's gem.rl does reload it.
		run("join Bob gem.admin", "Bob /gem rl");
		assertTrue(plugin.getConfig().getBoolean("Gem-Names.Enabled"));
		assertEquals("[Ann] [Gem] Config Reload [SUCESS]\n", run("join Ann gem.rl", "Ann /gem rl").split("\n", 2)[1]);
		assertFalse(plugin.getConfig().getBoolean("Gem-Names.Enabled"));
	}

	@Test
	void gemTransfersExpToAnotherPlayer() {
		run("join Ann", "join Bob", "xp Ann 50");
		// Ann has 50 and sends 30, leaving her 20 and Bob 30.
		assertEquals("[Ann] Successfully transferred 30 XP to Bob\n", run("Ann /gem gem Bob 30"));
		assertEquals(20, exp("Ann"));
		assertEquals(30, exp("Bob"));
		// Asking 21 of Ann's 20 fails; the unknown target is reported too, and neither attempt
		// changes her 20.
		assertEquals("[Ann] Failed to transfer XP. Check if you have enough XP to transfer.\n", run("Ann /gem gem Bob 21"));
		assertEquals("[Ann] Player not found.\n", run("Ann /gem gem Zed 1"));
		assertEquals(20, exp("Ann"));
	}
}
