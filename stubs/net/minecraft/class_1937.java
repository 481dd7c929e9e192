package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

// Stand-in for Minecraft's World: the block states and block entities the game's part puts in.
public class class_1937 {
    private static final class_2680 AIR = new class_2680(true);
    private final boolean isClient;
    public final Map<class_2338, class_2680> states = new HashMap<>();
    public final Map<class_2338, class_2586> blockEntities = new HashMap<>();

    public class_1937(boolean isClient) {
        this.isClient = isClient;
    }

    public boolean method_8608() {
        return this.isClient;
    }

    public class_2680 method_8320(class_2338 pos) {
        // Unset positions give one shared air state, without World's height checks or chunk
        // loading.
        return this.states.getOrDefault(pos, AIR);
    }

    @Nullable
    public class_2586 method_8321(class_2338 pos) {
        return this.blockEntities.get(pos);
    }
}
