/*
 * Clicks admin menu slots through the console. Gem buttons give gems silently and keep the menu
 * open. Other slots turn off Ore EXP, reload the config or close the menu. The reload needs more
 * than gem.admin, and a menu opened earlier still answers after another admin opens one.
 */
package me.Ghoul.EXPGems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class GuiMenuTest extends ServerTestBase {

	@Test
	void theButtonsGiveGemsToggleReloadAndCloseAndStayInTheMenu() {
		run("join Ann op", "Ann /gem admin");
		assertEquals("", run("click Ann 5", "click Ann 8"));
		assertEquals("1 Tier VI Exp Gem", gem("Ann", 0));
		assertEquals("1 Unidentified Gem", gem("Ann", 1));
		assertNotNull(Bukkit.getPlayer("Ann").getOpenInventory().getItem(5));
		assertEquals("[Ann] [Gem] Ore Exp Disabled\n", run("click Ann 21"));
		assertFalse(savedConfig().getBoolean("Ore-EXP.Enabled"));
		assertEquals("[Ann] [Gem] Config Reload [SUCESS]\n", run("click Ann 25"));
		run("click Ann 18");
		assertNull(Bukkit.getPlayer("Ann").getOpenInventory());
		run("join Bob gem.admin", "Bob /gem admin");
		// Bob has gem.admin but not gem.rl, so the reload button prints nothing.
		assertEquals("", run("click Bob 25"));
	}

	@Test
	void anEarlierAdminsMenuStillAnswersAndTheirOwnSlotsAreNoButtons() {
		run("join Ann op", "join Bob op", "Ann /gem admin", "Bob /gem admin");
		assertEquals("", run("click Ann 0"));
		assertEquals("1 Tier I Exp Gem", gem("Ann", 0));
		// Slot 27 is one of Ann's own inventory slots, not a button, so her items stay as they
		// were.
		run("click Ann 27");
		assertEquals("1 Tier I Exp Gem", gem("Ann", 0));
	}
}
