package net.torvelio.init;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.torvelio.screen.DrawerScreenHandler;

public class ScreenInit {
    // The opening data carries the drawer's slot count, so the client builds a menu of the same size.
    public static final ExtendedScreenHandlerType<DrawerScreenHandler> DRAWER = new ExtendedScreenHandlerType<>((syncId, inventory, buf) -> new DrawerScreenHandler(syncId, inventory, buf.readInt()));

    public static void init() {
        // The tests and the example look the type up by this id, so renaming it breaks them.
        class_2378.method_10230(class_7923.field_41187, new class_2960("torvelio", "drawer"), DRAWER);
    }
}
