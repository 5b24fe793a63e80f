// Stand-in for the server API's org.bukkit.command.CommandSender: the console, or a player.
// An operator has every permission; others only those given.
package org.bukkit.command;

import java.util.Set;

import org.bukkit.Bukkit;

public class CommandSender {

    private final String name;
    private final boolean op;
    private final Set<String> permissions;

    public CommandSender(String name, boolean op, String... permissions) {
        this.name = name;
        this.op = op;
        this.permissions = Set.of(permissions);
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    public void sendMessage(String message) {
        Bukkit.getServer().print(message);
    }
}
