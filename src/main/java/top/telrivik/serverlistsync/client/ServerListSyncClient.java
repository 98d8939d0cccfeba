/*
 * Client entry point that starts the delayed first sync and defines the mod ID and the identifier
 * of the icon drawn beside managed servers.
 */
package top.telrivik.serverlistsync.client;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_2960;

public class ServerListSyncClient implements ClientModInitializer {
	public static final String MOD_ID = "gteh-server-list-sync";
	public static final class_2960 MOD_ICON = new class_2960(MOD_ID, "managed_server");

	@Override
	public void onInitializeClient() {
		ServerListManager.init();
	}
}
