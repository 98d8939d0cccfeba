/*
 * Keeps managed servers out of servers.dat and merges them back in after each load. onLoad runs
 * ServerListManager.applyToServerList when the injected load returns. onSave replaces the save: it
 * writes only the unmanaged entries of field_3749 and field_39438, tagging them hidden false and
 * true respectively.
 */
package top.telrivik.serverlistsync.client.mixin;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_156;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2507;
import net.minecraft.class_310;
import net.minecraft.class_641;
import net.minecraft.class_642;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import top.telrivik.serverlistsync.client.ServerListManager;

@Mixin(class_641.class)
public abstract class ServerListMixin {
    @Final @Shadow private static Logger field_3751;
    @Final @Shadow private class_310 field_3750;
    @Final @Shadow public List<class_642> field_3749;
    @Final @Shadow public List<class_642> field_39438;

    @Inject(method = "load", at = @At("RETURN"))
    private void onLoad(CallbackInfo ci) {
        ServerListManager.applyToServerList((class_641)(Object)this);
    }

    /**
     * Writes to a temp file in field_1697, then hands servers.dat, the temp file and a
     * servers.dat_old path to class_156.method_30626. Any exception is logged and the save is
     * dropped.
     */
    @Inject(method = "save", at = @At("HEAD"), cancellable = true)
    private void onSave(CallbackInfo ci) {
        try {
            class_2499 nbtList = new class_2499();

            for (class_642 server : this.field_3749) {
                // Filtering by address also skips a user entry that shares a managed address, and
                // applyToServerList drops such entries on load anyway.
                if (ServerListManager.isManaged(server.field_3761)) continue;
                class_2487 tag = server.method_2992();
                // Both lists share one "servers" tag list, and this flag is what tells their
                // entries apart.
                tag.method_10556("hidden", false);
                nbtList.add(tag);
            }

            for (class_642 server : this.field_39438) {
                if (ServerListManager.isManaged(server.field_3761)) continue;
                class_2487 tag = server.method_2992();
                tag.method_10556("hidden", true);
                nbtList.add(tag);
            }
            class_2487 nbtCompound = new class_2487();
            nbtCompound.method_10566("servers", nbtList);
            Path path = this.field_3750.field_1697.toPath();
            Path tempFile = Files.createTempFile(path, "servers", ".dat");
            class_2507.method_10630(nbtCompound, tempFile);
            Path backupFile = path.resolve("servers.dat_old");
            Path serversFile = path.resolve("servers.dat");
            class_156.method_30626(serversFile, tempFile, backupFile);
        } catch (Exception exception) {
            field_3751.error("Couldn't save server list", exception);
        }
        // Cancelled even after a failure, so the original save never runs and never writes managed
        // entries.
        ci.cancel();
    }
}
