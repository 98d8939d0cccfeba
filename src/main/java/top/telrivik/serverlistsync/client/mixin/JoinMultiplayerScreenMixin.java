/*
 * Changes the class_500 screen so managed servers cannot be deleted and every listed server is
 * queried again on refresh.
 */
package top.telrivik.serverlistsync.client.mixin;

import net.minecraft.class_4185;
import net.minecraft.class_4267;
import net.minecraft.class_500;
import net.minecraft.class_641;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import top.telrivik.serverlistsync.client.ServerListManager;

@Mixin(class_500.class)
public abstract class JoinMultiplayerScreenMixin {
    @Shadow protected class_4267 field_3043;
    @Shadow private class_4185 field_3050;
    @Shadow private class_4185 field_3041;
    @Shadow private class_4185 field_3047;
    @Shadow private class_641 field_3040;

    /**
     * Replaces the selection handler, and all three buttons start off. With nothing or a
     * class_4267.class_4268 selected they stay off. Any other entry enables field_3050. A
     * class_4270 also enables field_3041, and enables field_3047 only when its address is not
     * managed.
     */
    @Inject(method = "onSelectedChange", at = @At("HEAD"), cancellable = true)
    private void onSelectedChange(CallbackInfo ci) {
        this.field_3050.field_22763 = false;
        this.field_3041.field_22763 = false;
        this.field_3047.field_22763 = false;
        class_4267.class_504 selectedEntry = this.field_3043.method_25334();
        if (selectedEntry == null || selectedEntry instanceof class_4267.class_4268) {
            ci.cancel();
            return;
        }
        this.field_3050.field_22763 = true;
        if (selectedEntry instanceof class_4267.class_4270 serverEntry) {
            this.field_3041.field_22763 = true;
            // 只有非受管服务器才允许删除
            if (!ServerListManager.isManaged(serverEntry.method_20133().field_3761)) {
                this.field_3047.field_22763 = true;
            }
        }
        ci.cancel();
    }

    @Inject(method = "refreshServerList", at = @At("HEAD"))
    private void onRefreshServerList(CallbackInfo ci) {
        // Runs before the original refresh. Clearing field_3754 on each entry makes
        // OnlineServerEntryMixin's render hook submit a new query the next time that row is drawn.
        field_3040.field_3749.forEach(server -> {
            server.field_3754 = false;
        });
    }
}
