/*
 * Builds a container screen handler that mirrors up to four drawer slots in its own container and
 * turns item placements into drawer setting changes. The constructor first copies the first drawer
 * slot's flags, and each drawer slot's resource and upgrade, into the container. It then adds four
 * single-item toggle slots, a display and upgrade pair per drawer slot, and the player's 27 main
 * and 9 hotbar slots, in that order. Placing or taking a toggle item or an upgrade writes straight
 * through to the DrawerSlot objects the anonymous slots capture, but only where method_8608 is
 * false. method_7601 routes upgrades and toggle items from the player's slots into the first free
 * matching slot, and method_7597 ties use of the handler to the block at pos.
 */
package net.torvelio.screen;

import io.github.mattidragon.extendeddrawers.item.UpgradeItem;
import io.github.mattidragon.extendeddrawers.registry.ModItems;
import io.github.mattidragon.extendeddrawers.storage.DrawerSlot;

import java.util.ArrayList;
import java.util.List;

import net.torvelio.access.DrawerStorageAccess;
import net.torvelio.init.ScreenInit;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

import org.jetbrains.annotations.Nullable;

/**
 * The DrawerSlot list is not kept in a field; the anonymous slot callbacks capture it, so they are
 * the only path from this handler back to the drawers.
 */
public class DrawerScreenHandler extends class_1703 {
    /**
     * Container layout: indices 0 to 3 are the lock, field_8187, field_8674 and dupe-wand toggles.
     * After them come, for each drawer slot, a display index and then its upgrade index (4/5, 6/7,
     * 8/9, 10/11). Its size decides how many pairs and rows get slots.
     */
    private final class_1263 inventory;
    /**
     * Taken from the opening player. The callbacks test method_8608 on it so drawer changes happen
     * only where it is false, and it is passed to changeUpgrade.
     */
    private final class_1937 world;
    /**
     * Null when built by the short constructor. In that case method_7597 skips its checks and
     * changeUpgrade receives a null position.
     */
    @Nullable
    private final class_2338 pos;
    /**
     * Only passed on unchanged to changeUpgrade; null when built by the short constructor.
     */
    @Nullable
    private final class_2350 direction;
    /**
     * Read once from the player through method_7337. It hides the dupe toggle, shifts the other
     * three toggles and gates dupe-wand moves in method_7601.
     */
    private final boolean isCreativeScreen;

    /**
     * Sizes the container as four toggle indices plus a display and an upgrade index per drawer
     * slot: 1 gives 6, 2 gives 8, and 4 gives 12.
     */
    public DrawerScreenHandler(int syncId, class_1661 playerInventory, int slotCount) {
        // Builds a handler with no drawer data: the list is empty and pos and direction are null,
        // so no flags are copied and method_7597 always returns true.
        this(syncId, playerInventory, new ArrayList<>(), 4 + (slotCount * 2), null, null);
    }

    /**
     * drawerSlots has to agree with slotSize. The copy step reads entry 3 as soon as more than two
     * entries exist, and the upgrade slots read entries 1 to 3 whenever the container is large
     * enough to add them. The same DrawerSlot objects are changed later by the slot callbacks.
     */
    public DrawerScreenHandler(int syncId, class_1661 playerInventory, List<DrawerSlot> drawerSlots, int slotSize, @Nullable class_2338 pos, @Nullable class_2350 direction) {
        super(ScreenInit.DRAWER, syncId);
        this.inventory = new class_1277(slotSize);
        this.world = playerInventory.field_7546.method_37908();
        this.pos = pos;
        this.direction = direction;
        this.isCreativeScreen = playerInventory.field_7546.method_7337();

        // Each toggle callback captures this count and loops over that many entries, so one toggle
        // applies to every drawer slot in the list.
        int drawerSlotSize = drawerSlots.size();
        if(drawerSlotSize > 0){
            // Only the first drawer slot's flags are read to fill the toggles. A toggle item is
            // placed only when its flag is set; otherwise that index stays empty.
            if(drawerSlots.get(0).isLocked()) this.inventory.method_5447(0, new class_1799(ModItems.LOCK));
            if(drawerSlots.get(0).isVoiding()) this.inventory.method_5447(1, new class_1799(class_1802.field_8187));
            // The show-count flag is reached through a cast, so each DrawerSlot passed in has to
            // implement DrawerStorageAccess.
            if(((DrawerStorageAccess) drawerSlots.get(0)).getShowDrawerSlotCount()) this.inventory.method_5447(2, new class_1799(class_1802.field_8674));
            if(drawerSlots.get(0).isDuping()) this.inventory.method_5447(3, new class_1799(ModItems.DUPE_WAND));
            // The display index gets the stored resource as a stack sized by the true amount; for
            // example, 40 stored items give a stack of 40.
            this.inventory.method_5447(4, drawerSlots.get(0).getResource().toStack((int) drawerSlots.get(0).getTrueAmount()));
            // An installed upgrade shows as that item's default stack, and a drawer slot with no
            // upgrade leaves its upgrade index empty.
            if(drawerSlots.get(0).getUpgrade() != null) this.inventory.method_5447(5, drawerSlots.get(0).getUpgrade().method_7854());
            if(drawerSlotSize > 1){
                this.inventory.method_5447(6, drawerSlots.get(1).getResource().toStack((int) drawerSlots.get(1).getTrueAmount()));
                if(drawerSlots.get(1).getUpgrade() != null) this.inventory.method_5447(7, drawerSlots.get(1).getUpgrade().method_7854());
                // More than two entries is handled as four: indices 8 to 11 take entries 2 and 3.
                if(drawerSlotSize > 2){
                    this.inventory.method_5447(8, drawerSlots.get(2).getResource().toStack((int) drawerSlots.get(2).getTrueAmount()));
                    if(drawerSlots.get(2).getUpgrade() != null) this.inventory.method_5447(9, drawerSlots.get(2).getUpgrade().method_7854());
                    this.inventory.method_5447(10, drawerSlots.get(3).getResource().toStack((int) drawerSlots.get(3).getTrueAmount()));
                    if(drawerSlots.get(3).getUpgrade() != null) this.inventory.method_5447(11, drawerSlots.get(3).getUpgrade().method_7854());
                }
            }
        }

        // Without the dupe position the three other toggles shift right by half the 18-pixel
        // spacing.
        int slotExtraX = isCreativeScreen ? 0 : 9;
        // Lock toggle: accepts only ModItems.LOCK and holds one item. Putting the item in locks
        // every drawer slot and taking it out unlocks them all. The super calls then store or
        // remove the item as usual.
        this.method_7621(new class_1735(this.inventory, 0, 53 + slotExtraX, 54) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_31574(ModItems.LOCK);
            }

            @Override
            public void method_7673(class_1799 stack) {
                // The empty and item checks keep an empty or different stack, set into this slot,
                // from switching locking on.
                if (!world.method_8608() && !stack.method_7960() && stack.method_31574(ModItems.LOCK)) {
                    for (int i = 0; i < drawerSlotSize; i++) {
                        drawerSlots.get(i).setLocked(true);
                    }
                }
                super.method_7673(stack);
            }

            @Override
            public void method_7667(class_1657 player, class_1799 stack) {
                // No check on the stack here: any take from this slot clears the flag on all
                // drawer slots.
                if (!player.method_37908().method_8608()) {
                    for (int i = 0; i < drawerSlotSize; i++) {
                        drawerSlots.get(i).setLocked(false);
                    }
                }
                super.method_7667(player, stack);
            }

            @Override
            public int method_7675() {
                return 1;
            }
        });

        // Voiding toggle, built like the lock slot but for class_1802.field_8187; placing sets
        // voiding on every drawer slot and taking clears it.
        this.method_7621(new class_1735(this.inventory, 1, 71 + slotExtraX , 54) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_31574(class_1802.field_8187);
            }

            @Override
            public void method_7673(class_1799 stack) {
                if (!world.method_8608() && !stack.method_7960() && stack.method_31574(class_1802.field_8187)) {
                    for (int i = 0; i < drawerSlotSize; i++) {
                        drawerSlots.get(i).setVoiding(true);
                    }
                }
                super.method_7673(stack);
            }

            @Override
            public void method_7667(class_1657 player, class_1799 stack) {
                if (!player.method_37908().method_8608()) {
                    for (int i = 0; i < drawerSlotSize; i++) {
                        drawerSlots.get(i).setVoiding(false);
                    }
                }
                super.method_7667(player, stack);
            }

            @Override
            public int method_7675() {
                return 1;
            }
        });

        // Count-display toggle for class_1802.field_8674, using the same place-sets and
        // take-clears pattern through DrawerStorageAccess.
        this.method_7621(new class_1735(this.inventory, 2, 89 + slotExtraX , 54) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_31574(class_1802.field_8674);
            }

            @Override
            public void method_7673(class_1799 stack) {
                if (!world.method_8608() && !stack.method_7960() && stack.method_31574(class_1802.field_8674)) {
                    for (int i = 0; i < drawerSlotSize; i++) {
                        ((DrawerStorageAccess) drawerSlots.get(i)).setShowDrawerSlotCount(true);
                    }
                }
                super.method_7673(stack);
            }

            @Override
            public void method_7667(class_1657 player, class_1799 stack) {
                if (!player.method_37908().method_8608()) {
                    for (int i = 0; i < drawerSlotSize; i++) {
                        ((DrawerStorageAccess) drawerSlots.get(i)).setShowDrawerSlotCount(false);
                    }
                }
                super.method_7667(player, stack);
            }

            @Override
            public int method_7675() {
                return 1;
            }
        });

        // Dupe toggle for ModItems.DUPE_WAND, following the same pattern with setDuping on every
        // drawer slot.
        this.method_7621(new class_1735(this.inventory, 3, 107 + slotExtraX, 54) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_31574(ModItems.DUPE_WAND);
            }

            @Override
            public void method_7673(class_1799 stack) {
                if (!world.method_8608() && !stack.method_7960() && stack.method_31574(ModItems.DUPE_WAND)) {
                    for (int i = 0; i < drawerSlotSize; i++) {
                        drawerSlots.get(i).setDuping(true);
                    }
                }
                super.method_7673(stack);
            }

            @Override
            public void method_7667(class_1657 player, class_1799 stack) {
                if (!player.method_37908().method_8608()) {
                    for (int i = 0; i < drawerSlotSize; i++) {
                        drawerSlots.get(i).setDuping(false);
                    }
                }
                super.method_7667(player, stack);
            }

            // the dupe slot is only shown on the creative screen
            @Override
            public boolean method_7682() {
                return isCreativeScreen;
            }

            @Override
            public int method_7675() {
                return 1;
            }
        });

        // A single drawer slot centres its pair, and a single row of pairs is lowered.
        slotExtraX = this.inventory.method_5439() > 6 ? 0 : 20;
        // Worked example: size 6 puts the display at x 89 and the upgrade at x 71, both at y 20.
        // Size 12 puts the first pair at x 69 and 51 at y 9, with the second row at y 31.
        int slotExtraY = this.inventory.method_5439() < 9 ? 11 : 0;
        // Display slot for the first drawer slot: it refuses insertion and taking, and method_7682
        // returns false, so its content is set only through the container.
        this.method_7621(new class_1735(this.inventory, 4, 69 + slotExtraX, 9 + slotExtraY) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return false;
            }

            @Override
            public boolean method_7682() {
                return false;
            }

            @Override
            public boolean method_7674(class_1657 playerEntity) {
                return false;
            }
        });

        // Upgrade slot for the first drawer slot, holding one UpgradeItem. Placing an upgrade
        // calls changeUpgrade with the new variant and no player. Taking it out calls
        // changeUpgrade with a blank variant and the taking player.
        this.method_7621(new class_1735(this.inventory, 5, 51 + slotExtraX, 9 + slotExtraY) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_7909() instanceof UpgradeItem;
            }

            @Override
            public int method_7675() {
                return 1;
            }

            @Override
            public void method_7673(class_1799 stack) {
                // Comparing with getUpgrade skips changeUpgrade when the placed item is already
                // the installed upgrade.
                if (!world.method_8608() && !stack.method_7960() && stack.method_7909() instanceof UpgradeItem && stack.method_7909() != drawerSlots.get(0).getUpgrade()) {
                    drawerSlots.get(0).changeUpgrade(ItemVariant.of(stack), world, pos, direction, null);
                }
                super.method_7673(stack);
            }

            @Override
            public void method_7667(class_1657 player, class_1799 stack) {
                if (!player.method_37908().method_8608()) {
                    drawerSlots.get(0).changeUpgrade(ItemVariant.blank(), player.method_37908(), pos, direction, player);
                }
                super.method_7667(player, stack);
            }
        });

        // A container larger than 6 gets the second pair, and one larger than 8 also gets the
        // second row; these are the sizes 8 and 12 from the short constructor.
        if (this.inventory.method_5439() > 6) {
            // The second pair uses fixed x positions, so only the first pair moves with
            // slotExtraX; it only exists when slotExtraX is 0.
            this.method_7621(new class_1735(this.inventory, 6, 91, 9 + slotExtraY) {
                @Override
                public boolean method_7680(class_1799 stack) {
                    return false;
                }

                @Override
                public boolean method_7682() {
                    return false;
                }

                @Override
                public boolean method_7674(class_1657 playerEntity) {
                    return false;
                }
            });

            // Upgrade slot for entry 1, with the same place and take handling as the first upgrade
            // slot.
            this.method_7621(new class_1735(this.inventory, 7, 109, 9 + slotExtraY) {
                @Override
                public boolean method_7680(class_1799 stack) {
                    return stack.method_7909() instanceof UpgradeItem;
                }

                @Override
                public int method_7675() {
                    return 1;
                }

                @Override
                public void method_7673(class_1799 stack) {
                    if (!world.method_8608() && !stack.method_7960() && stack.method_7909() instanceof UpgradeItem && stack.method_7909() != drawerSlots.get(1).getUpgrade()) {
                        drawerSlots.get(1).changeUpgrade(ItemVariant.of(stack), world, pos, direction, null);
                    }
                    super.method_7673(stack);
                }

                @Override
                public void method_7667(class_1657 player, class_1799 stack) {
                    if (!player.method_37908().method_8608()) {
                        drawerSlots.get(1).changeUpgrade(ItemVariant.blank(), player.method_37908(), pos, direction, player);
                    }
                    super.method_7667(player, stack);
                }
            });

            if (this.inventory.method_5439() > 8) {
                // The second row sits at a fixed y of 31 and holds entries 2 and 3. It only exists
                // when slotExtraY is 0.
                this.method_7621(new class_1735(this.inventory, 8, 69 , 31) {
                    @Override
                    public boolean method_7680(class_1799 stack) {
                        return false;
                    }

                    @Override
                    public boolean method_7682() {
                        return false;
                    }

                    @Override
                    public boolean method_7674(class_1657 playerEntity) {
                        return false;
                    }
                });

                // Upgrade slot for entry 2.
                this.method_7621(new class_1735(this.inventory, 9, 51, 31) {
                    @Override
                    public boolean method_7680(class_1799 stack) {
                        return stack.method_7909() instanceof UpgradeItem;
                    }

                    @Override
                    public int method_7675() {
                        return 1;
                    }

                    @Override
                    public void method_7673(class_1799 stack) {
                        if (!world.method_8608() && !stack.method_7960() && stack.method_7909() instanceof UpgradeItem && stack.method_7909() != drawerSlots.get(2).getUpgrade()) {
                            drawerSlots.get(2).changeUpgrade(ItemVariant.of(stack), world, pos, direction, null);
                        }
                        super.method_7673(stack);
                    }

                    @Override
                    public void method_7667(class_1657 player, class_1799 stack) {
                        if (!player.method_37908().method_8608()) {
                            drawerSlots.get(2).changeUpgrade(ItemVariant.blank(), player.method_37908(), pos, direction, player);
                        }
                        super.method_7667(player, stack);
                    }
                });

                this.method_7621(new class_1735(this.inventory, 10, 91, 31) {
                    @Override
                    public boolean method_7680(class_1799 stack) {
                        return false;
                    }

                    @Override
                    public boolean method_7682() {
                        return false;
                    }

                    @Override
                    public boolean method_7674(class_1657 playerEntity) {
                        return false;
                    }
                });

                // Upgrade slot for entry 3.
                this.method_7621(new class_1735(this.inventory, 11, 109, 31) {
                    @Override
                    public boolean method_7680(class_1799 stack) {
                        return stack.method_7909() instanceof UpgradeItem;
                    }

                    @Override
                    public int method_7675() {
                        return 1;
                    }

                    @Override
                    public void method_7673(class_1799 stack) {
                        if (!world.method_8608() && !stack.method_7960() && stack.method_7909() instanceof UpgradeItem && stack.method_7909() != drawerSlots.get(3).getUpgrade()) {
                            drawerSlots.get(3).changeUpgrade(ItemVariant.of(stack), world, pos, direction, null);
                        }
                        super.method_7673(stack);
                    }

                    @Override
                    public void method_7667(class_1657 player, class_1799 stack) {
                        if (!player.method_37908().method_8608()) {
                            drawerSlots.get(3).changeUpgrade(ItemVariant.blank(), player.method_37908(), pos, direction, player);
                        }
                        super.method_7667(player, stack);
                    }
                });
            }
        }


        // The player slots are added last, so their handler ids start at the container size, which
        // method_7601 relies on to tell them apart.
        int m;
        // spawn player inventory slots
        for (m = 0; m < 3; ++m) {
            for (int l = 0; l < 9; ++l) {
                // Main rows use player inventory indices 9 to 35, 18 pixels apart from (8, 84);
                // for example, row 1 column 2 is index 20 at (44, 102).
                this.method_7621(new class_1735(playerInventory, l + m * 9 + 9, 8 + l * 18, 84 + m * 18));
            }
        }
        // spawn player hotbar slots
        for (m = 0; m < 9; ++m) {
            // Hotbar indices 0 to 8 sit on one row at y 142; for example, index 3 is at x 62.
            this.method_7621(new class_1735(playerInventory, m, 8 + m * 18, 142));
        }
    }

    /**
     * Moves one item from a player slot into the first empty matching slot of this handler.
     * Upgrades try slots 5, 7, 9 and 11 in that order, limited by the container size. Lock,
     * field_8187, field_8674 and dupe-wand items go to slots 0, 1, 2 or 3, and the dupe wand only
     * on the creative screen. Handler slot ids equal container indices because those slots were
     * added first, in index order.
     */
    @Override
    public class_1799 method_7601(class_1657 playerEntity, int slotId) {
        class_1735 slot = this.field_7761.get(slotId);
        if (slot != null && slot.method_7681()) {
            class_1799 originalStack = slot.method_7677();
            // Slot ids below the container's size belong to this handler's own container; the
            // player's main rows and hotbar come after them.
            if(slotId >= this.inventory.method_5439()) {
                if(originalStack.method_7909() instanceof UpgradeItem) {
                    if(this.field_7761.get(5).method_7677().method_7960()) {
                        // Example: with a stack of 3 upgrades, a copy of 1 goes into slot 5, 2
                        // stay in the player's slot, and that shrunk stack is returned.
                        this.field_7761.get(5).method_53512(originalStack.method_46651(1));
                        originalStack.method_7934(1);
                        return originalStack;
                    } else if (this.inventory.method_5439() > 6){
                        if(this.field_7761.get(7).method_7677().method_7960()) {
                            this.field_7761.get(7).method_53512(originalStack.method_46651(1));
                            originalStack.method_7934(1);
                            return originalStack;
                        } else if (this.inventory.method_5439() > 8){
                            if(this.field_7761.get(9).method_7677().method_7960()) {
                                this.field_7761.get(9).method_53512(originalStack.method_46651(1));
                                originalStack.method_7934(1);
                                return originalStack;
                            } else if (this.field_7761.get(11).method_7677().method_7960()) {
                                this.field_7761.get(11).method_53512(originalStack.method_46651(1));
                                originalStack.method_7934(1);
                                return originalStack;
                            }
                        }
                    }
                } else {
                    // A stack that matches none of the four toggle items, or whose target slot is
                    // full, falls through without moving.
                    if(originalStack.method_31574(ModItems.LOCK)) {
                        if(this.field_7761.get(0).method_7677().method_7960()){
                            this.field_7761.get(0).method_53512(originalStack.method_46651(1));
                            originalStack.method_7934(1);
                            return originalStack;
                        }
                    } else if (originalStack.method_31574(class_1802.field_8187)) {
                        if(this.field_7761.get(1).method_7677().method_7960()){
                            this.field_7761.get(1).method_53512(originalStack.method_46651(1));
                            originalStack.method_7934(1);

                            return originalStack;
                        }
                    } else if (originalStack.method_31574(class_1802.field_8674)) {
                        if(this.field_7761.get(2).method_7677().method_7960()){
                            this.field_7761.get(2).method_53512(originalStack.method_46651(1));
                            originalStack.method_7934(1);
                            return originalStack;
                        }
                    }else if (originalStack.method_31574(ModItems.DUPE_WAND)) {
                        if(this.isCreativeScreen) {
                            if (this.field_7761.get(3).method_7677().method_7960()) {
                                this.field_7761.get(3).method_53512(originalStack.method_46651(1));
                                originalStack.method_7934(1);
                                return originalStack;
                            }
                        }
                    }
                }
            }
            // Reached when nothing moved or the source is one of this handler's own slots. An
            // empty source is reset to the empty stack; otherwise the slot is only marked changed.
            if (originalStack.method_7960()) {
                slot.method_53512(class_1799.field_8037);
            } else {
                slot.method_7668();
            }

        }
        // The empty stack is also the result when the chosen slot holds nothing.
        return class_1799.field_8037;
    }

    /**
     * Without a position the handler stays usable. With one, use ends once the block there reads
     * as air or method_5649 from the block's centre exceeds 64.0.
     */
    @Override
    public boolean method_7597(class_1657 player) {
        if (this.pos == null) {
            return true;
        }
        if (player.method_37908().method_8320(this.pos).method_26215()) {
            return false;
        }
        // The 0.5 offsets measure from the centre of the block at pos.
        return player.method_5649(this.pos.method_10263() + 0.5, this.pos.method_10264() + 0.5, this.pos.method_10260() + 0.5) <= 64.0;
    }

    /**
     * Returns the container object the slots read from, so changes made through it show up in
     * those slots.
     */
    public class_1263 getInventory(){
        return this.inventory;
    }

    /**
     * The flag is final and fixed at construction, so it stays the same for the handler's whole
     * life.
     */
    public boolean isCreativeScreen(){
        return this.isCreativeScreen;
    }
}
