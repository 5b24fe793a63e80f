// Stand-in for the server API's org.bukkit.entity.Monster: a hostile entity.
package org.bukkit.entity;

public class Monster extends Entity {

    public Monster(EntityType type) {
        super(type);
    }
}
