package net.minecraft;

// Stand-in for Minecraft's Items.
public class class_1802 {
    /**
     * Unregistered plain items, unlike Items, which registers each.
     */
    public static final class_1792 field_8162 = new class_1792();
    public static final class_1792 field_8187 = new class_1792();
    public static final class_1792 field_8674 = new class_1792();
}
