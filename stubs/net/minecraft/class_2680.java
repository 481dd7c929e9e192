package net.minecraft;

// Stand-in for Minecraft's BlockState: only whether it is air.
public record class_2680(boolean method_26215) {
}
