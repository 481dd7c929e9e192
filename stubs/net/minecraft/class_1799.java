package net.minecraft;

// Stand-in for Minecraft's ItemStack: an item and a count.
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);
    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return this.item == class_1802.field_8162 || this.count <= 0;
    }

    public class_1792 method_7909() {
        return this.method_7960() ? class_1802.field_8162 : this.item;
    }

    public int method_7947() {
        return this.method_7960() ? 0 : this.count;
    }

    public boolean method_31574(class_1792 item) {
        return this.method_7909() == item;
    }

    /**
     * Copies only item and count; ItemStack's copy also carries the stack's components.
     */
    public class_1799 method_46651(int count) {
        return this.method_7960() ? field_8037 : new class_1799(this.item, count);
    }

    public void method_7934(int amount) {
        this.count -= amount;
    }
}
