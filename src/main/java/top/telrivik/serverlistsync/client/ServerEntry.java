/*
 * Gson maps each synced server onto this plain holder of a name and an address.
 */
package top.telrivik.serverlistsync.client;

public class ServerEntry {
    public String name;
    public String address;
}
