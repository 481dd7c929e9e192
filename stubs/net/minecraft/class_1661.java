package net.minecraft;

// Stand-in for Minecraft's PlayerInventory: 0-8 hotbar, 9-35 main rows.
public class class_1661 extends class_1277 {
    public final class_1657 field_7546;

    public class_1661(class_1657 player) {
        // Minecraft's counts 41, adding armor and offhand.
        super(36);
        this.field_7546 = player;
    }
}
