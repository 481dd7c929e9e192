/*
 * Runs the mod outside the game and prints what each player action changes. StubLoader.start()
 * runs the mod's entrypoints first. main then puts one two-slot drawer at the origin, with 40
 * locks in drawer slot 0, and gives the player a lock at inventory index 0 and two T1 upgrades at
 * index 9. Each later step goes through the same paths play uses: the UseBlockCallback event,
 * shift-clicks by menu slot id, and pickups from the menu's own slots. step() casts
 * PLAYER.field_7512 to the menu, so it only works once the sneak-use has opened one.
 */
package net.torvelio.example;

import io.github.mattidragon.extendeddrawers.block.entity.DrawerBlockEntity;
import io.github.mattidragon.extendeddrawers.registry.ModItems;
import io.github.mattidragon.extendeddrawers.storage.DrawerSlot;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.loader.StubLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_7923;
import net.torvelio.screen.DrawerScreenHandler;

// Plays the game's part on a two-slot drawer, printing the menu and the drawer after each step.
public class DrawerExample {
    private static final class_1937 WORLD = new class_1937(false);
    private static final class_3222 PLAYER = new class_3222(WORLD);
    private static final DrawerBlockEntity DRAWER = new DrawerBlockEntity(2);

    public static void main(String[] args) throws ReflectiveOperationException {
        // start() runs the entrypoints listed in fabric.mod.json, which register the use-block
        // listener and the menu type that the lines below depend on.
        StubLoader.start();
        class_2338 pos = new class_2338(0, 0, 0);
        DRAWER.storages[0].resource = ItemVariant.of(new class_1799(ModItems.LOCK));
        DRAWER.storages[0].amount = 40;
        WORLD.states.put(pos, new class_2680(false));
        WORLD.blockEntities.put(pos, DRAWER);
        PLAYER.sneaking = true;
        PLAYER.method_31548().method_5447(0, new class_1799(ModItems.LOCK));
        PLAYER.method_31548().method_5447(9, new class_1799(ModItems.T1_UPGRADE, 2));

        // With two drawer slots, the menu built in TorvelioMain's createMenu has 4 + 2 * 2 = 8
        // positions, which is what step() prints.
        step("sneak-use the drawer: " + UseBlockCallback.EVENT.invoker().interact(PLAYER, WORLD, class_1268.field_5808, new class_3965(pos, class_2350.field_11043)));
        DrawerScreenHandler menu = (DrawerScreenHandler) PLAYER.field_7512;
        ExtendedScreenHandlerType<?> type = (ExtendedScreenHandlerType<?>) class_7923.field_41187.method_10223(new class_2960("torvelio", "drawer"));
        // Builds a second menu from the registered type and PLAYER.openingData, for a separate
        // class_1657 in its own class_1937. ScreenInit's factory reads the slot count back with
        // readInt, so this prints 8 for this drawer as well.
        System.out.println("client menu: " + ((DrawerScreenHandler) type.create(menu.field_7763, new class_1657(new class_1937(true)).method_31548(), PLAYER.openingData)).getInventory().method_5439() + " positions");
        // In an 8-position menu the main rows take ids 8-34, so 8 + 27 = 35 is hotbar index 0,
        // where the lock was placed.
        menu.method_7601(PLAYER, 8 + 27);
        step("shift-click the lock from the hotbar");
        // Id 8 is inventory index 9, which holds the two upgrades. DrawerMenuTest shows that each
        // shift-click places one upgrade, so two clicks give both drawer slots an upgrade.
        menu.method_7601(PLAYER, 8);
        menu.method_7601(PLAYER, 8);
        step("shift-click the upgrades from the main rows, twice");
        // Position 0 is the lock marker and 5 is drawer slot 0's upgrade, in the layout step()
        // prints.
        for (int position : new int[] {0, 5}) {
            class_1735 slot = menu.field_7761.get(position);
            class_1799 taken = slot.method_7677();
            // Emptying the slot and then handing the removed stack to method_7667 acts as a
            // pickup, as in DrawerMenuTest.take. The lock marker covers every drawer slot, so this
            // clears the lock on both slots as well as slot 0's upgrade.
            slot.method_53512(class_1799.field_8037);
            slot.method_7667(PLAYER, taken);
        }
        step("take the lock and drawer slot 0's upgrade");
        // DrawerMenuTest shows method_7597 going false between 8.4 and 8.6 blocks along x, so at
        // 20 this prints false.
        PLAYER.x = 20;
        System.out.println("walk 20 blocks away: menu usable " + menu.method_7597(PLAYER));
    }

    /**
     * Reads exactly eight positions, which fits only a two-slot drawer (4 + 2 * 2). It then prints
     * each drawer slot's amount, lock flag and whether it holds an upgrade.
     */
    private static void step(String step) {
        System.out.print(step + "\n  menu counts (0-3 markers, 4-5 drawer slot 0, 6-7 slot 1):");
        for (int i = 0; i < 8; i++) {
            System.out.print(" " + ((DrawerScreenHandler) PLAYER.field_7512).getInventory().method_5438(i).method_7947());
        }
        for (DrawerSlot slot : DRAWER.storages) {
            System.out.print("\n  drawer slot: " + slot.getTrueAmount() + " items, locked " + slot.isLocked() + ", upgrade " + (slot.getUpgrade() != null));
        }
        System.out.println();
    }
}
