// Stand-in for the server API's org.bukkit.entity.Entity: its type, custom name and glow.
package org.bukkit.entity;

/**
 * Plain fields; the server API's Entity is an interface.
 */
public class Entity {

    private final EntityType type;
    private String customName;
    private boolean customNameVisible;
    private boolean glowing;

    public Entity(EntityType type) {
        this.type = type;
    }

    public EntityType getType() {
        return type;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String name) {
        customName = name;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void setCustomNameVisible(boolean flag) {
        customNameVisible = flag;
    }

    public boolean isGlowing() {
        return glowing;
    }

    public void setGlowing(boolean flag) {
        glowing = flag;
    }
}
