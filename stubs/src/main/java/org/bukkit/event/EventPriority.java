// Stand-in for the server API's org.bukkit.event.EventPriority: handlers run from the lowest priority
// up, so a higher one sees what the lower ones did. The priorities used.
package org.bukkit.event;

public enum EventPriority {
    LOWEST, NORMAL
}
