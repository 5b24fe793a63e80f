// Stand-in for the server API's org.bukkit.event.Listener.
package org.bukkit.event;

public interface Listener {
}
