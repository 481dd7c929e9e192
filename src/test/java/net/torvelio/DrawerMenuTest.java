/*
 * Tests the mod only through what play reaches: StubLoader.start() runs once for the class, then
 * each test uses the registered use-block listener, the menu left in player.field_7512, its slots
 * and shift-clicks. Each test gets a fresh world and player. open() places a drawer at POS, sets
 * the sneaking and creative flags, checks that the use succeeds, and keeps the drawer in a field.
 * Flags and upgrades are read back from the drawer's DrawerSlot objects, so each assert checks
 * what the menu actually wrote into the drawer.
 */
package net.torvelio;

import static org.junit.jupiter.api.Assertions.*;

import io.github.mattidragon.extendeddrawers.block.entity.DrawerBlockEntity;
import io.github.mattidragon.extendeddrawers.registry.ModItems;
import io.github.mattidragon.extendeddrawers.storage.DrawerSlot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.loader.StubLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_7923;
import net.torvelio.access.DrawerStorageAccess;
import net.torvelio.init.ScreenInit;
import net.torvelio.screen.DrawerScreenHandler;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// The menu as a player reaches it: the mod started by the loader stand-in, opened by sneak-use.
class DrawerMenuTest {
    private static final class_2338 POS = new class_2338(0, 0, 0);
    /**
     * field_8162 is the item ItemVariant treats as blank, so AIR is what empty menu positions
     * report.
     */
    private static final class_1792 AIR = class_1802.field_8162;
    /**
     * A plain item that is neither a marker nor an upgrade. It serves as drawer contents and as an
     * item that shift-click must leave where it is.
     */
    private static final class_1792 STONE = new class_1792();
    private final class_1937 world = new class_1937(false);
    private final class_3222 player = new class_3222(world);
    private final class_1661 inventory = player.method_31548();
    private DrawerBlockEntity drawer;

    /**
     * Start runs once only: each start() adds another listener to the shared static event, so a
     * second call would register the listener twice.
     */
    @BeforeAll
    static void startMod() throws ReflectiveOperationException {
        StubLoader.start();
    }

    /**
     * Always hits POS on side field_11043 with field_5808, in the user's own method_37908() world,
     * so the same helper also serves the second player built on a class_1937(true).
     */
    private static class_1269 use(class_1657 user) {
        return UseBlockCallback.EVENT.invoker().interact(user, user.method_37908(), class_1268.field_5808, new class_3965(POS, class_2350.field_11043));
    }

    /**
     * Overwrites whatever is at POS and repoints the drawer field, so a test can open a second
     * drawer with the same player, as the shift-click test does.
     */
    private DrawerScreenHandler open(DrawerBlockEntity drawer, boolean creative) {
        this.drawer = drawer;
        world.states.put(POS, new class_2680(false));
        world.blockEntities.put(POS, drawer);
        player.sneaking = true;
        player.creative = creative;
        // field_21466 is what TorvelioMain answers when method_8608() is false, so a failed open
        // stops here before the cast.
        assertEquals(class_1269.field_21466, use(player));
        return (DrawerScreenHandler) player.field_7512;
    }

    /**
     * Empties the slot, then hands the old stack to method_7667, as a pickup would. The asserts
     * after each call show the drawer state cleared.
     */
    private void take(class_1735 slot) {
        class_1799 stack = slot.method_7677();
        slot.method_53512(class_1799.field_8037);
        slot.method_7667(player, stack);
    }

    /**
     * Collects the item at each position up to method_5439(), so one assert checks both the layout
     * and the size.
     */
    private static List<class_1792> items(DrawerScreenHandler menu) {
        List<class_1792> items = new ArrayList<>();
        for (int i = 0; i < menu.getInventory().method_5439(); i++) {
            items.add(menu.getInventory().method_5438(i).method_7909());
        }
        return items;
    }

    /**
     * The registry lookup must return the very object ScreenInit built. A DrawerSlot made with new
     * can only pass the cast if Mixin changed the class when StubLoader defined it.
     */
    @Test
    void startRegistersMenuAndMixesIntoDrawerSlot() {
        assertSame(ScreenInit.DRAWER, class_7923.field_41187.method_10223(new class_2960("torvelio", "drawer")));
        DrawerStorageAccess access = (DrawerStorageAccess) new DrawerSlot();
        access.setShowDrawerSlotCount(true);
        assertTrue(access.getShowDrawerSlotCount());
    }

    /**
     * Only drawer slot 0 is flagged: lock, duping and show-count. The markers then read LOCK, AIR,
     * field_8674 and DUPE_WAND, with AIR because no slot is voiding. Positions 4-5 stay AIR
     * because drawer slot 0 is empty, and 6-7 show drawer slot 1's STONE, with its count of 70,
     * and its upgrade.
     */
    @Test
    void sneakUseOpensMenuWithDrawerState() {
        DrawerBlockEntity twoSlots = new DrawerBlockEntity(2);
        twoSlots.storages[0].setLocked(true);
        twoSlots.storages[0].setDuping(true);
        ((DrawerStorageAccess) twoSlots.storages[0]).setShowDrawerSlotCount(true);
        twoSlots.storages[1].resource = ItemVariant.of(new class_1799(STONE));
        twoSlots.storages[1].amount = 70;
        twoSlots.storages[1].changeUpgrade(ItemVariant.of(new class_1799(ModItems.T1_UPGRADE)), world, POS, class_2350.field_11043, null);
        DrawerScreenHandler menu = open(twoSlots, false);
        assertEquals(List.of(ModItems.LOCK, AIR, class_1802.field_8674, ModItems.DUPE_WAND, AIR, AIR, STONE, ModItems.T1_UPGRADE), items(menu));
        assertEquals(70, menu.getInventory().method_5438(6).method_7947());

        // Clearing field_7512 lets the final assertNull show that neither failing use opened a
        // menu.
        player.field_7512 = null;
        player.sneaking = false;
        // First without sneaking, then with a block entity that is not a DrawerBlockEntity; both
        // times the listener passes with field_5811.
        assertEquals(class_1269.field_5811, use(player));
        player.sneaking = true;
        world.blockEntities.put(POS, new class_2586());
        assertEquals(class_1269.field_5811, use(player));
        assertNull(player.field_7512);
    }

    /**
     * On the other side the same drawer still gives field_5812 and opens nothing. The menu built
     * from the opening data has 4 + 2 * 4 = 12 positions, all AIR, because the data carries only
     * the slot count and not slot 0's lock.
     */
    @Test
    void clientBuildsEmptyMenuFromOpeningData() {
        DrawerBlockEntity fourSlots = new DrawerBlockEntity(4);
        fourSlots.storages[0].setLocked(true);
        DrawerScreenHandler menu = open(fourSlots, false);
        class_1937 clientWorld = new class_1937(true);
        clientWorld.blockEntities.put(POS, fourSlots);
        class_1657 clientPlayer = new class_1657(clientWorld);
        clientPlayer.sneaking = true;
        assertEquals(class_1269.field_5812, use(clientPlayer));
        assertNull(clientPlayer.field_7512);

        ExtendedScreenHandlerType<?> type = (ExtendedScreenHandlerType<?>) class_7923.field_41187.method_10223(new class_2960("torvelio", "drawer"));
        DrawerScreenHandler clientMenu = (DrawerScreenHandler) type.create(menu.field_7763, clientPlayer.method_31548(), player.openingData);
        assertEquals(Collections.nCopies(12, AIR), items(clientMenu));
        // The count-only menu is built without a block position, and method_7597 still accepts the
        // player for it.
        assertTrue(clientMenu.method_7597(clientPlayer));
    }

    @Test
    void markersSetAndClearFlagsOnEverySlot() {
        // Opened in creative. Each marker position refuses the next marker's item and then takes
        // its own.
        DrawerScreenHandler menu = open(new DrawerBlockEntity(2), true);
        class_1792[] markers = {ModItems.LOCK, class_1802.field_8187, class_1802.field_8674, ModItems.DUPE_WAND};
        for (int i = 0; i < 4; i++) {
            // (i + 1) % 4 offers each position a different marker: position 3, for example, is
            // offered markers[0], the lock.
            assertFalse(menu.field_7761.get(i).method_7680(new class_1799(markers[(i + 1) % 4])));
            menu.field_7761.get(i).method_53512(new class_1799(markers[i]));
        }
        // Each round checks all four flags on both drawer slots, so one marker sets or clears
        // every slot at once. The first round follows placing the markers and the second follows
        // taking all four.
        for (boolean set : new boolean[] {true, false}) {
            for (DrawerSlot slot : drawer.storages) {
                assertEquals(List.of(set, set, set, set), List.of(slot.isLocked(), slot.isVoiding(), ((DrawerStorageAccess) slot).getShowDrawerSlotCount(), slot.isDuping()));
            }
            for (int i = 0; i < 4; i++) {
                take(menu.field_7761.get(i));
            }
        }
    }

    @Test
    void upgradePositionsChangeTheirDrawerSlot() {
        // Position 7 is drawer slot 1's upgrade. It refuses a lock, changes only storages[1] when
        // given an upgrade, and taking from it clears that upgrade. Positions 4 and 6 accept no
        // upgrade and cannot be taken from through method_7674.
        DrawerScreenHandler menu = open(new DrawerBlockEntity(2), false);
        class_1735 upgrade = menu.field_7761.get(7);
        assertFalse(upgrade.method_7680(new class_1799(ModItems.LOCK)));
        upgrade.method_53512(new class_1799(ModItems.T1_UPGRADE));
        assertSame(ModItems.T1_UPGRADE, drawer.storages[1].getUpgrade());
        assertNull(drawer.storages[0].getUpgrade());
        take(upgrade);
        assertNull(drawer.storages[1].getUpgrade());
        for (int mirror : new int[] {4, 6}) {
            assertFalse(menu.field_7761.get(mirror).method_7680(new class_1799(ModItems.T1_UPGRADE)));
            assertFalse(menu.field_7761.get(mirror).method_7674(player));
        }
    }

    @Test
    void shiftClickRoutesUpgradesAndMarkers() {
        // In a menu of size 8 the main rows 9-35 have slot ids 8-34 and the hotbar 0-8 has 35-43.
        DrawerScreenHandler menu = open(new DrawerBlockEntity(2), false);
        // Three upgrades at index 9 (id 8): two clicks fill both drawer slots, and the third finds
        // no free upgrade position, leaving one.
        inventory.method_5447(9, new class_1799(ModItems.T1_UPGRADE, 3));
        for (int i = 0; i < 3; i++) {
            menu.method_7601(player, 8);
        }
        assertSame(ModItems.T1_UPGRADE, drawer.storages[0].getUpgrade());
        assertSame(ModItems.T1_UPGRADE, drawer.storages[1].getUpgrade());
        assertEquals(1, inventory.method_5438(9).method_7947());

        // Two locks at hotbar index 0 (id 35): after both clicks every drawer slot is locked and
        // exactly one lock is left.
        inventory.method_5447(0, new class_1799(ModItems.LOCK, 2));
        menu.method_7601(player, 35);
        menu.method_7601(player, 35);
        assertTrue(drawer.storages[1].isLocked());
        assertEquals(1, inventory.method_5438(0).method_7947());

        // In survival the dupe wand (index 10, id 9) and STONE (index 11, id 10) both stay where
        // they are. A creative one-slot menu has 6 positions, so its main rows start at id 6, and
        // id 7 is index 10, from which the wand reaches its marker.
        inventory.method_5447(10, new class_1799(ModItems.DUPE_WAND));
        inventory.method_5447(11, new class_1799(STONE));
        menu.method_7601(player, 9);
        menu.method_7601(player, 10);
        assertEquals(List.of(STONE, ModItems.DUPE_WAND), List.of(inventory.method_5438(11).method_7909(), inventory.method_5438(10).method_7909()));
        open(new DrawerBlockEntity(1), true).method_7601(player, 7);
        assertTrue(drawer.storages[0].isDuping());
    }

    @Test
    void menuIsUsableOnlyNearTheBlock() {
        // The drawer sits at the origin, so the usable range along x ends between 8.4 and 8.6. The
        // final assert runs with the block state at POS removed.
        DrawerScreenHandler menu = open(new DrawerBlockEntity(1), false);
        player.x = 8.4;
        assertTrue(menu.method_7597(player));
        player.x = 8.6;
        assertFalse(menu.method_7597(player));
        world.states.remove(POS);
        assertFalse(menu.method_7597(player));
    }

    @Test
    void layoutFollowsGameModeAndDrawerSize() {
        // The markers share y 54 in survival, at x 62 + 18 * i, and sit at 53 + 18 * i in
        // creative, for example 62 and 53 for i = 0. method_7682 holds for the dupe marker only in
        // the creative menu. For one drawer slot, position 4 is at (89, 20) and 5 at (71, 20).
        DrawerScreenHandler survival = open(new DrawerBlockEntity(1), false);
        DrawerScreenHandler creative = open(new DrawerBlockEntity(1), true);
        for (int i = 0; i < 4; i++) {
            assertEquals(53 + 18 * i, creative.field_7761.get(i).field_7873);
            assertEquals(62 + 18 * i, survival.field_7761.get(i).field_7873);
            assertEquals(54, survival.field_7761.get(i).field_7872);
        }
        assertTrue(creative.field_7761.get(3).method_7682());
        assertFalse(survival.field_7761.get(3).method_7682());
        assertEquals(List.of(89, 20, 71, 20), List.of(survival.field_7761.get(4).field_7873, survival.field_7761.get(4).field_7872, survival.field_7761.get(5).field_7873, survival.field_7761.get(5).field_7872));
    }
}
