/*
 * Replaces the render of a class_4267.class_4270 row and blocks swaps that touch the managed
 * block. The render starts a background query when field_3754 is false. It then draws the name, up
 * to two lines of field_3757, the right-side text, the status icon and the icon bytes, and finally
 * the hover overlays. It also adds a managed icon with a tooltip, and hides overlays that would
 * cross into the managed block. Managed rows are taken to be the first getManagedServersSize()
 * indices, the order applyToServerList produces.
 */
package top.telrivik.serverlistsync.client.mixin;

import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4267;
import net.minecraft.class_500;
import net.minecraft.class_5244;
import net.minecraft.class_5481;
import net.minecraft.class_642;
import net.minecraft.class_8573;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import top.telrivik.serverlistsync.client.ServerListManager;
import top.telrivik.serverlistsync.client.ServerListSyncClient;

@Mixin(class_4267.class_4270.class)
public abstract class OnlineServerEntryMixin {
    @Final @Shadow private class_500 field_19118;
    @Final @Shadow private class_310 field_19119;

    @Final @Shadow private class_642 field_19120;
    @Shadow private byte[] field_42874;
    @Shadow protected abstract boolean method_48275();
    @Shadow protected abstract boolean method_48274();
    @Shadow protected abstract boolean method_49300(@Nullable byte[] bytes);
    @Shadow public abstract void method_29978();
    @Shadow protected abstract boolean method_20136();
    @Shadow protected abstract void method_20134(class_332 context, int x, int y, class_2960 identifier);


    @Final @Shadow private class_8573 field_19123;

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void onRender(class_332 guiGraphics, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta, CallbackInfo ci) {
        // field_3754 is set before submitting, so later frames do not submit again.
        // JoinMultiplayerScreenMixin clears it to force a new query.
        if (!this.field_19120.field_3754) {
            this.field_19120.field_3754 = true;
            // Set to -2 while the query runs, and the catch blocks store -1. Both are negative, so
            // the ping branch, if reached, picks field_45517 and field_41854.
            this.field_19120.field_3758 = -2L;
            this.field_19120.field_3757 = class_5244.field_39003;
            this.field_19120.field_3753 = class_5244.field_39003;
            // The query runs on class_4267.field_19105, not inside this call. Its callback goes
            // through field_19119.execute, so method_29978 runs on field_19119's executor.
            class_4267.field_19105.submit(() -> {
                try {
                    this.field_19118.method_2538().method_3003(this.field_19120, () -> this.field_19119.execute(this::method_29978));
                } catch (UnknownHostException unknownHostException) {
                    this.field_19120.field_3758 = -1L;
                    this.field_19120.field_3757 = class_4267.field_26582;
                } catch (Exception exception) {
                    this.field_19120.field_3758 = -1L;
                    this.field_19120.field_3757 = class_4267.field_26583;
                }
            });
        }
        // An incompatible server shows its version in red, and that wins over the ping display.
        boolean incompatible = !this.method_48275();
        guiGraphics.method_51433(this.field_19119.field_1772, this.field_19120.field_3752, x + 32 + 3, y + 1, 0xFFFFFF, false);
        // Wraps field_3757 to the width left after the 32 px icon and a 2 px gap. At most two
        // lines are drawn, 9 px apart, starting at y + 12.
        List<class_5481> list = this.field_19119.field_1772.method_1728(this.field_19120.field_3757, entryWidth - 32 - 2);
        for (int line = 0; line < Math.min(list.size(), 2); ++line) {
            guiGraphics.method_51430(this.field_19119.field_1772, list.get(line), x + 32 + 3, y + 12 + 9 * line, -8355712, false);
        }
        class_2561 text = incompatible ? this.field_19120.field_3760.method_27661().method_27692(class_124.field_1061) : this.field_19120.field_3753;
        // m is the width of the right-side text. It right-aligns that text 17 px from the row's
        // right edge and bounds the text's hover zone below.
        int m = this.field_19119.field_1772.method_27525(text);
        guiGraphics.method_51439(this.field_19119.field_1772, text, x + entryWidth - m - 15 - 2, y + 1, -8355712, false);
        List<class_2561> textTooltip = null;
        class_2960 statusIcon;
        class_2561 iconTooltip;
        if (incompatible) {
            statusIcon = class_4267.field_45516;
            iconTooltip = class_4267.field_41853;
            textTooltip = this.field_19120.field_3762;
        } else if (this.method_48274()) {
            // Thresholds on field_3758 are below 0, then below 150, 300, 600 and 1000, with
            // anything else taking the last icon. For example, 420 falls in [300,600) and gives
            // field_45520.
            statusIcon = this.field_19120.field_3758 < 0L ? class_4267.field_45517 : (this.field_19120.field_3758 < 150L ? class_4267.field_45522 : (this.field_19120.field_3758 < 300L ? class_4267.field_45521 : (this.field_19120.field_3758 < 600L ? class_4267.field_45520 : (this.field_19120.field_3758 < 1000L ? class_4267.field_45519 : class_4267.field_45518))));
            if (this.field_19120.field_3758 < 0L) {
                iconTooltip = class_4267.field_41854;
                textTooltip = Collections.emptyList();
            } else {
                iconTooltip = class_2561.method_43469("multiplayer.status.ping", this.field_19120.field_3758);
                textTooltip = this.field_19120.field_3762;
            }
        } else {
            // The sum is taken before the mask, since & binds looser than +, so (method_658()/100
            // + 2·index) & 7 gives 0..7. Values 5, 6 and 7 fold to 3, 2 and 1. For example, 6
            // becomes 2 and picks field_45525, while 0 uses field_45523.
            int k = (int)(class_156.method_658() / 100L + index * 2L & 7L);
            if (k > 4) {
                k = 8 - k;
            }
            statusIcon = switch (k) {
                case 1 -> class_4267.field_45524;
                case 2 -> class_4267.field_45525;
                case 3 -> class_4267.field_45526;
                case 4 -> class_4267.field_45527;
                default -> class_4267.field_45523;
            };
            iconTooltip = class_4267.field_41855;
            textTooltip = Collections.emptyList();
        }
        guiGraphics.method_52706(statusIcon, x + entryWidth - 15, y, 10, 8);
        byte[] bs = this.field_19120.method_49306();
        // Arrays.equals compares contents and treats two nulls as equal, so nothing is redone
        // while the bytes are unchanged. If method_49300 rejects them, the entry's bytes are
        // cleared and method_29978 runs.
        if (!Arrays.equals(bs, this.field_42874)) {
            if (this.method_49300(bs)) {
                this.field_42874 = bs;
            } else {
                this.field_19120.method_49305(null);
                this.method_29978();
            }
        }
        this.method_20134(guiGraphics, x, y, this.field_19123.method_52201());
        int relMouseX = mouseX - x;
        int relMouseY = mouseY - y;
        // Hover zones are relative to the row. The status icon spans x from entryWidth-15 to
        // entryWidth-5 and y from 0 to 8. The text zone spans width m to the left of that.
        if (relMouseX >= entryWidth - 15 && relMouseX <= entryWidth - 5 && relMouseY >= 0 && relMouseY <= 8) {
            this.field_19118.method_2528(Collections.singletonList(iconTooltip));
        } else if (relMouseX >= entryWidth - m - 15 - 2 && relMouseX <= entryWidth - 15 - 2 && relMouseY >= 0 && relMouseY <= 8) {
            this.field_19118.method_2528(textTooltip);
        }
        if (this.field_19119.field_1690.method_42446().method_41753() || hovered) {
            guiGraphics.method_25294(x, y, x + 32, y + 32, -1601138544);
            if (this.method_20136()) {
                if (relMouseX < 32 && relMouseX > 16) {
                    guiGraphics.method_52706(class_4267.field_45528, x, y, 32, 32);
                } else {
                    guiGraphics.method_52706(class_4267.field_45529, x, y, 32, 32);
                }
            }
            // s is the row's place after the managed block. With 3 managed addresses, index 3
            // gives s = 0, and rows with s < 0 get no move overlays.
            int s = index - ServerListManager.getManagedServersSize();
            if (s >= 0) {
                // The top overlay is skipped for s == 0, the first row after the managed block.
                if (s != 0) {
                    // relMouseX<16 and relMouseY<16 is the top-left quarter of the 32 px icon.
                    if (relMouseX < 16 && relMouseY < 16) {
                        guiGraphics.method_52706(class_4267.field_45530, x, y, 32, 32);
                    } else {
                        guiGraphics.method_52706(class_4267.field_45513, x, y, 32, 32);
                    }
                }
                // With method_2984() = 10 and 3 managed, the test is s < 6, so s = 6 gets no
                // bottom overlay.
                if (s < this.field_19118.method_2529().method_2984()-ServerListManager.getManagedServersSize() - 1) {
                    if (relMouseX < 16 && relMouseY > 16) {
                        guiGraphics.method_52706(class_4267.field_45514, x, y, 32, 32);
                    } else {
                        guiGraphics.method_52706(class_4267.field_45515, x, y, 32, 32);
                    }
                }
            }
        }
        // 在服务器条目左侧绘制受管图标
        if (this.field_19120 != null && ServerListManager.isManaged(this.field_19120.field_3761)) {
            int iconSize = 14;
            // The icon spans x-30 to x-16, so iconRelX is -30 and the hover test below matches
            // negative relMouseX from -30 to -16.
            int iconX = x - iconSize - 16; // 向左偏移
            guiGraphics.method_52706(ServerListSyncClient.MOD_ICON, iconX, y, iconSize, iconSize);

            // 悬浮提示
            int iconRelX = iconX - x;
            if (relMouseX >= iconRelX && relMouseX <= iconRelX + iconSize &&
                    relMouseY >= 0 && relMouseY <= iconSize) {
                List<class_5481> tooltip = this.field_19119.field_1772.method_1728(class_2561.method_43471("gui.gteh-server-list-sync.managed_server"), 250);
                this.field_19118.method_47414(tooltip);
            }
        }

        // Always cancels, so the original render body never runs and everything above is the whole
        // row.
        ci.cancel();
    }


    /**
     * With 2 managed rows, swap(2,1) is cancelled while swap(3,2) goes through.
     */
    @Inject(method = "swap", at = @At("HEAD"), cancellable = true)
    private void onSwap(int first, int second, CallbackInfo ci) {
        // 如果索引指向受管部分，禁止交换
        if (first < ServerListManager.getManagedServersSize() || second < ServerListManager.getManagedServersSize()) {
            ci.cancel();
        }
    }
}
