package net.minecraft;

import java.util.OptionalInt;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;

// Stand-in for Minecraft's ServerPlayerEntity; it keeps a menu's opening data as the packet to the
// client would carry it.
public class class_3222 extends class_1657 {
    private int syncId;
    public class_2540 openingData;

    public class_3222(class_1937 world) {
        super(world);
    }

    @Override
    public OptionalInt method_17355(class_3908 factory) {
        // No wrap here; Minecraft cycles ids 1 to 100.
        this.syncId++;
        this.field_7512 = factory.createMenu(this.syncId, this.method_31548(), this);
        if (factory instanceof ExtendedScreenHandlerFactory extended) {
            this.openingData = new class_2540();
            extended.writeScreenOpeningData(this, this.openingData);
        }
        return OptionalInt.of(this.syncId);
    }
}
