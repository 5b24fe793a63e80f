// Stand-in for the server API's org.bukkit.entity.EntityType: the types used, each marked when its
// entity is a Monster.
package org.bukkit.entity;

public enum EntityType {
    BLAZE(true), CREEPER(true), DROWNED(true), ELDER_GUARDIAN(true), ENDERMAN(true), EVOKER(true),
    GHAST(false), GUARDIAN(true), HOGLIN(false), PHANTOM(false), PIGLIN_BRUTE(true), PILLAGER(true),
    SKELETON(true), SPIDER(true), VEX(true), VINDICATOR(true), WITCH(true), STRAY(true),
    WITHER_SKELETON(true), ZOGLIN(true), ZOMBIE(true), PIG(false), DROPPED_ITEM(false);

    private final boolean monster;

    EntityType(boolean monster) {
        this.monster = monster;
    }

    public Entity spawn() {
        return monster ? new Monster(this) : new Entity(this);
    }
}
