package net.minecraft;

import java.util.OptionalInt;

// Stand-in for Minecraft's PlayerEntity; the game's part sets its plain fields.
public class class_1657 {
    private final class_1937 world;
    private final class_1661 inventory = new class_1661(this);
    public class_1703 field_7512;
    public double x, y, z;
    /**
     * Set directly here; the real player reads these from its abilities and entity state.
     */
    public boolean creative, sneaking;

    public class_1657(class_1937 world) {
        this.world = world;
    }

    public class_1937 method_37908() {
        return this.world;
    }

    public boolean method_7337() {
        return this.creative;
    }

    public boolean method_5715() {
        return this.sneaking;
    }

    public double method_5649(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    public class_1661 method_31548() {
        return this.inventory;
    }

    // Only the server player opens menus.
    public OptionalInt method_17355(class_3908 factory) {
        return OptionalInt.empty();
    }
}
