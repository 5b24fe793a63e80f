// Stand-in for the server API's org.bukkit.entity.Player: a player acted from the console. What the
// player is told is printed with the player's name.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.MainHand;
import org.bukkit.inventory.PlayerInventory;

/**
 * A class built from a name, unlike the server API's Player interface. What the player is told is
 * printed, titles included.
 */
public class Player extends CommandSender {

    private final UUID uniqueId;
    private final PlayerInventory inventory = new PlayerInventory();
    private int totalExperience;
    private Inventory openInventory;

    public Player(String name, boolean op, String... permissions) {
        super(name, op, permissions);
        uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public void sendMessage(String message) {
        super.sendMessage("[" + getName() + "] " + message);
    }

    public void sendTitle(String title, String subtitle) {
        sendMessage("title: " + title + " / " + subtitle);
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public MainHand getMainHand() {
        // Always RIGHT here, whatever the player's own setting in the server API.
        return MainHand.RIGHT;
    }

    public int getTotalExperience() {
        return totalExperience;
    }

    /** Adds the amount, a negative one too; the total never falls below 0. */
    public void giveExp(int amount) {
        totalExperience = Math.max(0, totalExperience + amount);
    }

    /**
     * Null when nothing is open, unlike the server API, where this gives an InventoryView.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
    }

    public void closeInventory() {
        openInventory = null;
    }

    public class Spigot {

        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            Player.this.sendMessage(position + ": " + TextComponent.toLegacyText(components));
        }
    }
}
