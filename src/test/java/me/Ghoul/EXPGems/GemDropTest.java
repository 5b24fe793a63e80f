/*
 * Kills mobs through the console and checks their drops. In Basic mode a hostile monster drops one
 * tier gem, while a pig and a ghast drop nothing. Hidden mode drops an unidentified gem at its
 * chance. Tier weights choose the tier, and the gem-names switch makes a dropped gem show its name
 * and glow.
 */
package me.Ghoul.EXPGems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class GemDropTest extends ServerTestBase {

	@Test
	void inBasicModeOnlyAHostileMonsterDropsOneTierGem() {
		assertTrue(run("kill ZOMBIE").matches("ZOMBIE died and dropped 1 item\\(s\\)\ndrop: 1 x GHAST_TEAR \"Tier [IV]+ Exp Gem\".*\n"));
		assertEquals("PIG died and dropped 0 item(s)\n", run("kill PIG"));
		assertEquals("GHAST died and dropped 0 item(s)\n", run("kill GHAST"));
	}

	@Test
	void inHiddenModeAnUnidentifiedGemDropsAtTheHiddenChance() {
		plugin.getConfig().set("Gem-Drop.Type", "Hidden");
		// A chance of 100 makes the drop certain, and 0 below removes it.
		plugin.getConfig().set("Gem-Drop.Hidden-Chance", 100);
		assertTrue(run("kill SKELETON").contains("drop: 1 x GHAST_TEAR \"Unidentified Gem\""));
		plugin.getConfig().set("Gem-Drop.Hidden-Chance", 0);
		assertEquals("SKELETON died and dropped 0 item(s)\n", run("kill SKELETON"));
	}

	@Test
	void aTierFiveOnlyWeightingDropsATierFiveGem() {
		for (int tier = 1; tier <= 6; tier++) {
			// Every tier but 5 gets weight zero, so the roll can only pick Tier V.
			plugin.getConfig().set("Tier-" + tier + ".Chance", tier == 5 ? 1 : 0);
		}
		assertTrue(run("kill CREEPER").contains("drop: 1 x GHAST_TEAR \"Tier V Exp Gem\""));
	}

	@Test
	void withGemNamesOnADroppedGemShowsItsNameAndGlows() {
		assertTrue(run("kill ZOMBIE").matches("(?s).*\\{DAMAGE_ALL=1}, name shown: Tier [IV]+ Exp Gem, glowing\n"));
		plugin.getConfig().set("Gem-Names.Enabled", false);
		assertTrue(run("kill ZOMBIE").endsWith("{DAMAGE_ALL=1}\n"));
	}
}
