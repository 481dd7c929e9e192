/*
 * Mixes a boolean into every DrawerSlot so that any slot can be cast to DrawerStorageAccess and
 * read or set it. The flag starts false for each new slot.
 */
package net.torvelio.mixin;

import io.github.mattidragon.extendeddrawers.storage.DrawerSlot;
import net.torvelio.access.DrawerStorageAccess;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(DrawerSlot.class)
public class DrawerSlotMixin implements DrawerStorageAccess {
    @Unique
    private boolean showDrawerSlotCount;

    @Override
    public boolean getShowDrawerSlotCount() {
        return this.showDrawerSlotCount;
    }

    @Override
    public void setShowDrawerSlotCount(boolean showDrawerSlotCount) {
        this.showDrawerSlotCount = showDrawerSlotCount;
    }
}
