/*
 * Mod entrypoint: it registers the menu type, then a use-block listener that opens a
 * DrawerScreenHandler when a DrawerBlockEntity is hit while method_5715() is true. The opening
 * data written here carries only the drawer's slot count. ScreenInit's factory on the other side
 * builds its menu from that count and ends with the same 4 + 2 * count positions, for example 12
 * for four slots in DrawerMenuTest.
 */
package net.torvelio;

import io.github.mattidragon.extendeddrawers.block.entity.DrawerBlockEntity;

import java.util.List;

import net.torvelio.init.ScreenInit;
import net.torvelio.screen.DrawerScreenHandler;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class TorvelioMain implements ModInitializer {
    @Override
    public void onInitialize() {
        // Registration comes first, so the type exists before any listener can open a menu of it.
        ScreenInit.init();
        // Sneak-use on a drawer opens the menu; the client answers success without opening.
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            // Any other block entity, or method_5715() being false, falls through to field_5811,
            // so later listeners still get the use.
            if (player.method_5715() && world.method_8321(hitResult.method_17777()) instanceof DrawerBlockEntity drawer) {
                if (!world.method_8608()) {
                    player.method_17355(new ExtendedScreenHandlerFactory() {
                        @Override
                        public void writeScreenOpeningData(class_3222 serverPlayer, class_2540 buf) {
                            buf.writeInt(drawer.storages.length);
                        }

                        @Override
                        public class_2561 method_5476() {
                            return class_2561.method_43471("container.torvelio.drawer");
                        }

                        @Override
                        public class_1703 createMenu(int syncId, class_1661 inventory, class_1657 opener) {
                            // The size is 4 marker positions plus an item and an upgrade position
                            // per drawer slot, for example 4 + 2 * 2 = 8. The hit position and
                            // side are passed on as well, and DrawerMenuTest shows the menu stops
                            // being usable away from that position.
                            return new DrawerScreenHandler(syncId, inventory, List.of(drawer.storages), 4 + 2 * drawer.storages.length, hitResult.method_17777(), hitResult.method_17780());
                        }
                    });
                }
                // method_29236 picks the result from method_8608(). DrawerMenuTest expects
                // field_21466 on the side that opens the menu and field_5812 on the other.
                return class_1269.method_29236(world.method_8608());
            }
            return class_1269.field_5811;
        });
    }
}
