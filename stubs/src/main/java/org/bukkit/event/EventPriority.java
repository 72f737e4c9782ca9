// Stand-in for the Paper API: the order of event handlers.
package org.bukkit.event;

public enum EventPriority {
    LOWEST, NORMAL, HIGHEST
}
