package io.github.mattidragon.extendeddrawers.item;

import net.minecraft.class_1792;

// Stand-in for the drawers mod's upgrade item.
public class UpgradeItem extends class_1792 {
}
