package net.torvelio.access;

// Whether a drawer slot shows the slot count; DrawerSlotMixin adds it to DrawerSlot.
public interface DrawerStorageAccess {
    /**
     * False until set, as the mixed-in field starts false.
     */
    boolean getShowDrawerSlotCount();

    void setShowDrawerSlotCount(boolean showDrawerSlotCount);
}
