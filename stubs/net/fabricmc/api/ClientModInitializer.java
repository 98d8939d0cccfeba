// Stand-in for Fabric Loader's ClientModInitializer: the client entrypoint a mod names in fabric.mod.json.
package net.fabricmc.api;

/** Run once when the client starts. */
public interface ClientModInitializer {
    void onInitializeClient();
}
