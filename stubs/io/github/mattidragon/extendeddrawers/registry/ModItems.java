package io.github.mattidragon.extendeddrawers.registry;

import io.github.mattidragon.extendeddrawers.item.UpgradeItem;
import net.minecraft.class_1792;

// Stand-in for the drawers mod's items.
public class ModItems {
    public static final class_1792 LOCK = new class_1792();
    public static final class_1792 DUPE_WAND = new class_1792();
    public static final UpgradeItem T1_UPGRADE = new UpgradeItem();
}
