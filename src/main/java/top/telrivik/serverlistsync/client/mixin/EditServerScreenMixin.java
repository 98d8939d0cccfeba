/*
 * Locks the name and address fields of a managed server in the class_422 screen. It also changes
 * the add-button rule so a user cannot create an entry with a managed address. editing is set in
 * init and read by the button check.
 */
package top.telrivik.serverlistsync.client.mixin;

import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_422;
import net.minecraft.class_639;
import net.minecraft.class_642;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import top.telrivik.serverlistsync.client.ServerListManager;

@Mixin(class_422.class)
public abstract class EditServerScreenMixin {
    @Shadow @Final private class_642 field_2469;
    @Shadow private class_342 field_2471;
    @Shadow private class_342 field_2474;
    @Shadow private class_4185 field_2472;

    /**
     * Stays true until init runs, and becomes false when field_3761 of the edited class_642 is
     * empty.
     */
    @Unique
    private boolean editing = true;

    @Inject(method = "init", at = @At("RETURN"))
    private void onInit(CallbackInfo ci) {
        // 如果 entry 的地址为空，说明是新建服务器（添加服务器）
        this.editing = !this.field_2469.field_3761.isEmpty();

        // 如果正在编辑的服务器已经是受管服务器，禁止修改它的名称和地址
        if (this.editing && ServerListManager.isManaged(this.field_2474.method_1882())) {
            this.field_2471.method_1888(false);
            this.field_2474.method_1888(false);
        }
    }

    /**
     * Replaces the injected method's body. The button is on when class_639.method_36224 accepts
     * the address, the name is non-empty, and either the edited entry is itself managed or the
     * typed address is not (&& binds tighter than ||). For example, adding a new entry with a
     * managed address leaves editing false, so the button stays off.
     */
    @Inject(method = "updateAddButtonStatus", at = @At("HEAD"), cancellable = true)
    private void onUpdateAddButtonStatus(CallbackInfo ci) {
        // 复现原版逻辑，并在末尾加上防止目标为受管服务器
        this.field_2472.field_22763 = class_639.method_36224(this.field_2474.method_1882())
                && !this.field_2471.method_1882().isEmpty()
                && (this.editing && ServerListManager.isManaged(this.field_2469.field_3761) || !ServerListManager.isManaged(this.field_2474.method_1882()));
        
        ci.cancel(); // 阻止执行原版逻辑
    }
}
