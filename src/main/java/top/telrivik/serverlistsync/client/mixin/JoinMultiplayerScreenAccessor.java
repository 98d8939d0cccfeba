/*
 * Exposes class_500's private serverSelectionList so ServerListManager can push a refreshed
 * class_641 into the open screen. A setter is declared alongside the getter.
 */
package top.telrivik.serverlistsync.client.mixin;

import net.minecraft.class_4267;
import net.minecraft.class_500;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_500.class)
public interface JoinMultiplayerScreenAccessor {
    @Accessor("serverSelectionList")
    class_4267 getServerSelectionList();

    @Accessor("serverSelectionList")
    void setServerSelectionList(class_4267 selectionList);
}
