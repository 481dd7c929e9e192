package io.github.mattidragon.extendeddrawers.block.entity;

import io.github.mattidragon.extendeddrawers.storage.DrawerSlot;
import net.minecraft.class_2586;

// Stand-in for the drawers mod's drawer block entity, with 1, 2 or 4 slots.
public class DrawerBlockEntity extends class_2586 {
    public final DrawerSlot[] storages;

    public DrawerBlockEntity(int slotCount) {
        this.storages = new DrawerSlot[slotCount];
        for (int i = 0; i < slotCount; i++) {
            this.storages[i] = new DrawerSlot();
        }
    }
}
