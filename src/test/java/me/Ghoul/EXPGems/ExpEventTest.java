/*
 * Uses items in Ann's hand through console clicks. A tier gem pays a roll in its tier's range and
 * one gem is taken from the stack. An unidentified gem turns into a tier gem at a share of EXP: it
 * is refused with no EXP and free when the cost is off. The tome stores EXP on right clicks and
 * gives it all back on a left click.
 */
package me.Ghoul.EXPGems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.ChatColor;
import org.junit.jupiter.api.Test;

class ExpEventTest extends ServerTestBase {

	@Test
	void aGemPaysARollInItsTierAndOneIsTaken() {
		// Menu slot 2 gives a Tier III gem; clicking twice makes a stack of two, so one remains
		// after the use.
		run("join Ann op", "Ann /gem admin", "click Ann 2", "click Ann 2");
		String said = run("use Ann right");
		// 60 to 120 is the range the Tier III roll is checked against.
		assertTrue(exp("Ann") >= 60 && exp("Ann") <= 120, said);
		assertEquals("[Ann] [Gem] You Gained " + exp("Ann") + " Exp\n", said);
		assertEquals("1 Tier III Exp Gem", gem("Ann", 0));
	}

	@Test
	void anUnidentifiedGemBecomesATierGemForItsCost() {
		run("join Ann op", "Ann /gem admin", "click Ann 8", "click Ann 8", "xp Ann 100");
		assertTrue(run("use Ann right").startsWith("[Ann] [Gem] You Identified A "));
		// Identifying takes 10 of Ann's 100 EXP, which is what ExpEvent's percentage cost gives at
		// a setting of 10.
		assertEquals(90, exp("Ann"));
		// One of the two unidentified gems stays in slot 0, and the new tier gem goes to slot 1.
		assertEquals("1 Unidentified Gem", gem("Ann", 0));
		assertTrue(gem("Ann", 1).matches("1 Tier [IV]+ Exp Gem"), gem("Ann", 1));
	}

	@Test
	void aPlayerWithNoExpKeepsTheUnidentifiedGem() {
		run("join Ann op", "Ann /gem admin", "click Ann 8");
		assertEquals("[Ann] [Gem] You Need Exp To Identify This Gem!\n", run("use Ann right"));
		assertEquals("1 Unidentified Gem", gem("Ann", 0));
	}

	@Test
	void withTheCostOffIdentifyingIsFree() {
		plugin.getConfig().set("Gem-Drop.Hidden-Reveal-Cost.Enabled", false);
		run("join Ann op", "Ann /gem admin", "click Ann 8", "xp Ann 50", "use Ann right");
		assertEquals(50, exp("Ann"));
		assertTrue(gem("Ann", 0).matches("1 Tier [IV]+ Exp Gem"), gem("Ann", 0));
	}

	@Test
	void theTomeStoresExpOnARightClickAndGivesItBackOnALeftClick() {
		run("join Ann op", "Ann /gem tome");
		assertEquals("[Ann] [Gem] You Have No Exp To Store!\n", run("use Ann right"));
		assertEquals("[Ann] [Gem] This Tome Has No Stored Exp!\n", run("use Ann left"));
		// Stores of 70 and then 5 add up to 75 in the lore and leave Ann with 0.
		run("xp Ann 70", "use Ann right", "xp Ann 5", "use Ann right");
		assertEquals(0, exp("Ann"));
		assertEquals("Stored Experience: 75", storedLine());
		assertEquals("[Ann] [Gem] You Recieved 75 Exp From Your Tome\n", run("use Ann left"));
		assertEquals(75, exp("Ann"));
		assertEquals("Stored Experience: 0", storedLine());
	}

	private String storedLine() {
		return ChatColor.stripColor(slot("Ann", 0).getItemMeta().getLore().get(1));
	}
}
