/*
 * Drives block breaks through console lines and checks the EXP the plugin pays. Ores pay a roll
 * between their configured Min and Max and print an action-bar line. Crops pay only at their
 * maximum age. Silk touch, the Ore-EXP switch turned off, a selected slot without a pickaxe, or a
 * break that another listener cancelled pay nothing. Sugar cane, melon and pumpkin share one
 * cooldown.
 */
package me.Ghoul.EXPGems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.junit.jupiter.api.Test;

class BlockExpEventsTest extends ServerTestBase {

	@Test
	void eachOrePaysARollInItsRangeOnTheActionBarAndDropsOneOrb() {
		// Each row holds the material name, its section under Ore-EXP in the config, and the label
		// expected in the action-bar text.
		String[][] ores = {{"COAL_ORE", "Coal", "Coal Ore"}, {"DEEPSLATE_COPPER_ORE", "Copper", "Copper Ore"},
				{"IRON_ORE", "Iron", "Iron Ore"}, {"DEEPSLATE_LAPIS_ORE", "Lapis", "Lapis Ore"},
				{"REDSTONE_ORE", "Redstone", "Redstone Ore"}, {"DEEPSLATE_GOLD_ORE", "Gold", "Gold Ore"},
				{"EMERALD_ORE", "Emerald", "Emerald Ore"}, {"DEEPSLATE_DIAMOND_ORE", "Diamond", "Diamond Ore"},
				{"NETHER_QUARTZ_ORE", "Nether-Quartz", "Nether Quartz"}, {"NETHER_GOLD_ORE", "Nether-Gold", "Nether Gold"}};
		run("join Ann", "give Ann DIAMOND_PICKAXE");
		for (String[] ore : ores) {
			int before = exp("Ann");
			String said = run("break Ann " + ore[0]);
			int paid = exp("Ann") - before;
			// The paid amount is the EXP difference around the break; it must fall inside the
			// configured bounds, and the printed output is passed as the failure message.
			assertTrue(paid >= plugin.getConfig().getInt("Ore-EXP." + ore[1] + ".EXP.Min")
					&& paid <= plugin.getConfig().getInt("Ore-EXP." + ore[1] + ".EXP.Max"), said);
			assertEquals("[Ann] ACTION_BAR: [Gem] " + ore[2] + " +" + paid + "\norbs drop 1 EXP\n", said);
		}
	}

	@Test
	void silkTouchTheSwitchOffOrABareHandPayNothing() {
		run("join Ann", "give Ann DIAMOND_PICKAXE 1 SILK_TOUCH", "give Ann DIAMOND_PICKAXE");
		// Ann's first pickaxe, the one with silk touch, is in the selected slot, so the ore pays
		// nothing.
		assertEquals("orbs drop 0 EXP\n", run("break Ann DIAMOND_ORE"));
		// Slot 5 holds nothing, because the two pickaxes went to the first slots, so breaking with
		// it pays nothing.
		assertEquals("orbs drop 0 EXP\n", run("hold Ann 5", "break Ann DIAMOND_ORE"));
		plugin.getConfig().set("Ore-EXP.Enabled", false);
		// Slot 1 holds the plain pickaxe, so here only the disabled Ore-EXP switch stops the
		// payment.
		assertEquals("orbs drop 0 EXP\n", run("hold Ann 1", "break Ann DIAMOND_ORE"));
		assertEquals(0, exp("Ann"));
	}

	/**
	 * Cancels every break at LOWEST priority, so it runs before the plugin's own handler and acts
	 * like a protection plugin.
	 */
	public static class Protection implements Listener {
		@EventHandler(priority = EventPriority.LOWEST)
		public void onBreak(BlockBreakEvent e) {
			e.setCancelled(true);
		}
	}

	@Test
	void aBreakThatAnotherPluginCancelledPaysNothing() {
		Bukkit.getPluginManager().registerEvents(new Protection(), plugin);
		run("join Ann", "give Ann DIAMOND_PICKAXE");
		// An ore, fully grown wheat and sugar cane each pay when the break goes through, so all
		// three must pay nothing once the break arrives cancelled.
		assertEquals("orbs drop 0 EXP\norbs drop 0 EXP\norbs drop 0 EXP\n", run("break Ann DIAMOND_ORE", "break Ann WHEAT 7", "break Ann SUGAR_CANE"));
		assertEquals(0, exp("Ann"));
	}

	@Test
	void onlyAGrownCropPays() {
		// Rows are the material, the age that counts as grown (the stub Material's maximum age)
		// and the action-bar label.
		String[][] crops = {{"WHEAT", "7", "Wheat"}, {"POTATOES", "7", "Potato"}, {"CARROTS", "7", "Carrot"},
				{"BEETROOTS", "3", "Beetroot"}, {"NETHER_WART", "3", "Nether Wart"}, {"COCOA", "2", "Cocoa Beans"}};
		run("join Ann");
		for (String[] crop : crops) {
			int age = Integer.parseInt(crop[1]);
			// One age below the maximum must print nothing but the orb line and pay nothing.
			assertEquals("orbs drop 0 EXP\n", run("break Ann " + crop[0] + " " + (age - 1)));
			int before = exp("Ann");
			String said = run("break Ann " + crop[0] + " " + age);
			assertTrue(exp("Ann") > before, said);
			assertTrue(said.startsWith("[Ann] ACTION_BAR: [Gem] " + crop[2] + " +" + (exp("Ann") - before)), said);
		}
	}

	@Test
	void sugarCaneMelonAndPumpkinShareACooldown() throws Exception {
		// A one-second cooldown keeps the wait short; the default, checked in MainTest, is 15.
		plugin.getConfig().set("Exploits.Blocks.Cooldown_in_Seconds", 1);
		run("join Ann");
		assertTrue(run("break Ann SUGAR_CANE").startsWith("[Ann] ACTION_BAR: [Gem] Sugar Cane +"));
		int paid = exp("Ann");
		// The remaining wait may print as 0 or 1 seconds depending on timing, so the pattern
		// accepts either digit, and the melon pays nothing.
		assertTrue(run("break Ann MELON").matches("\\[Ann] \\[Gem] Anti Exploit, Please Wait [01] Seconds\norbs drop 0 EXP\n"));
		assertEquals(paid, exp("Ann"));
		// Sleeping just past the one-second cooldown lets the pumpkin pay again.
		Thread.sleep(1100);
		assertTrue(run("break Ann PUMPKIN").startsWith("[Ann] ACTION_BAR: [Gem] Pumpkin +"));
		assertTrue(exp("Ann") > paid);
	}
}
