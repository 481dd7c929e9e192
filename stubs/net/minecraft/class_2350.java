package net.minecraft;

// Stand-in for Minecraft's Direction: NORTH.
public enum class_2350 {
    field_11043
}
