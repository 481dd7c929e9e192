package io.github.mattidragon.extendeddrawers.storage;

import io.github.mattidragon.extendeddrawers.item.UpgradeItem;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

import org.jetbrains.annotations.Nullable;

// Stand-in for the drawers mod's DrawerSlot; the game's part fills its contents.
public class DrawerSlot {
    private boolean locked, voiding, duping;
    @Nullable
    private UpgradeItem upgrade;
    public ItemVariant resource = ItemVariant.blank();
    public long amount;

    public boolean isLocked() {
        return this.locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isVoiding() {
        return this.voiding;
    }

    public void setVoiding(boolean voiding) {
        this.voiding = voiding;
    }

    public boolean isDuping() {
        return this.duping;
    }

    public void setDuping(boolean duping) {
        this.duping = duping;
    }

    public ItemVariant getResource() {
        return this.resource;
    }

    public long getTrueAmount() {
        return this.amount;
    }

    @Nullable
    public UpgradeItem getUpgrade() {
        return this.upgrade;
    }

    // A blank variant removes the upgrade; anything else but an upgrade is refused.
    public boolean changeUpgrade(ItemVariant newUpgrade, class_1937 world, class_2338 pos, class_2350 side, @Nullable class_1657 player) {
        if (!newUpgrade.isBlank() && !(newUpgrade.getItem() instanceof UpgradeItem)) {
            return false;
        }
        this.upgrade = newUpgrade.isBlank() ? null : (UpgradeItem) newUpgrade.getItem();
        return true;
    }
}
