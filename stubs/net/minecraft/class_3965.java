package net.minecraft;

// Stand-in for Minecraft's BlockHitResult: the block hit and its side.
public record class_3965(class_2338 method_17777, class_2350 method_17780) {
}
