package net.fabricmc.fabric.api.transfer.v1.item;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

// Stand-in for the Fabric API's ItemVariant: an item without a count; air is blank.
public final class ItemVariant {
    private static final ItemVariant BLANK = new ItemVariant(class_1802.field_8162);
    private final class_1792 item;

    private ItemVariant(class_1792 item) {
        this.item = item;
    }

    /**
     * Only the item is kept here, while Fabric's ItemVariant.of also keeps the stack's NBT.
     */
    public static ItemVariant of(class_1799 stack) {
        return stack.method_7960() ? BLANK : new ItemVariant(stack.method_7909());
    }

    public static ItemVariant blank() {
        return BLANK;
    }

    public boolean isBlank() {
        return this.item == class_1802.field_8162;
    }

    public class_1792 getItem() {
        return this.item;
    }

    public class_1799 toStack(int count) {
        return new class_1799(this.item, count);
    }
}
