/*
 * Checks the gem and tome recipes, using gems from the admin menu and crafting through console
 * lines. Nine gems craft the next tier only with that tier's permission, whatever material GemType
 * names. A tier renamed after enabling no longer matches its recipe. A crafted tome gets its lore,
 * an issue number and model 1, and a shift-click craft of it is cancelled.
 */
package me.Ghoul.EXPGems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.ChatColor;
import org.junit.jupiter.api.Test;

class CraftingTest extends ServerTestBase {

	@Test
	void nineGemsCraftTheNextTierWithThePermission() {
		run("join Ann gem.admin gem.tier2", "Ann /gem admin");
		repeat(9, "click Ann 0");
		assertTrue(run("craft Ann expgems:gem2").startsWith("[Ann] [Gem] Tier II Exp Gem Craft Successful!\nAnn crafted"));
		assertEquals("1 Tier II Exp Gem", gem("Ann", 0));
		assertEquals("empty", gem("Ann", 1));
	}

	@Test
	void withoutThePermissionTheCraftIsCancelledWhateverTheGemType() throws Exception {
		run("join Ann gem.admin", "Ann /gem admin");
		// Menu slot 1 gives Tier II gems; Ann has gem.admin but not gem.tier3, so the craft is
		// cancelled and all nine stay.
		repeat(9, "click Ann 1");
		assertEquals("[Ann] [Gem] You Dont Have Permission To Craft This!\nthe craft of expgems:gem3 was cancelled\n",
				run("craft Ann expgems:gem3"));
		assertEquals("9 Tier II Exp Gem", gem("Ann", 0));
		// The new GemType is saved because the fresh enable below reloads the plugin from the
		// saved config; the refusal must hold for this material too.
		plugin.getConfig().set("GemType", "NETHER_STAR");
		plugin.saveConfig();
		enable(upToDateApi);
		run("join Ann gem.admin", "Ann /gem admin");
		repeat(9, "click Ann 1");
		assertEquals("[Ann] [Gem] You Dont Have Permission To Craft This!\nthe craft of expgems:gem3 was cancelled\n",
				run("craft Ann expgems:gem3"));
	}

	@Test
	void aGemBuiltUnderAnotherNameDoesNotMatch() {
		// The rename comes after enabling, so the menu hands out gems under the new name while the
		// recipe still expects the old one.
		plugin.getConfig().set("Tier-1.Name", "&aOld Gem");
		run("join Ann op", "Ann /gem admin");
		repeat(9, "click Ann 0");
		assertEquals("Ann lacks an ingredient of expgems:gem2, nothing is crafted\n", run("craft Ann expgems:gem2"));
	}

	@Test
	void aCraftedTomeGetsItsLoreIssueAndModelButNotByShiftClick() {
		run("join Ann", "give Ann AMETHYST_SHARD 4", "give Ann LEATHER 2", "give Ann LAPIS_LAZULI 2", "give Ann PAPER");
		assertEquals("the craft of expgems:tome1 was cancelled\n", run("craft Ann tome1 shift"));
		String crafted = run("craft Ann tome1");
		assertTrue(crafted.endsWith(" model 1\n"), crafted);
		assertEquals("empty", gem("Ann", 1));
		java.util.List<String> lore = slot("Ann", 0).getItemMeta().getLore();
		assertEquals("Stored Experience: 0", ChatColor.stripColor(lore.get(1)));
		int issue = Integer.parseInt(ChatColor.stripColor(lore.get(3)).replace("Tome Issue #", ""));
		assertTrue(issue >= 1 && issue <= 1000);
		assertEquals("Left click To Recieve Exp", ChatColor.stripColor(lore.get(6)));
	}
}
