/*
 * Holds the managed server list and merges it into class_641 lists ahead of the user's own
 * entries. refresh cancels any running fetch chain, reads the disk cache on its first call, and
 * starts fetchWithRetry. That method fetches JSON from the configured URL on a pool thread and
 * parses it on the class_310.method_1551() executor. On success it replaces managedServers and
 * managedAddresses, writes the cache and re-applies the list to an open class_500 screen. Failures
 * wait retryDelaySeconds and retry with no attempt limit until the chain's stop flag is raised.
 * The mixins read managedAddresses through isManaged and getManagedServersSize.
 */
package top.telrivik.serverlistsync.client;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.class_310;
import net.minecraft.class_4267;
import net.minecraft.class_500;
import net.minecraft.class_641;
import net.minecraft.class_642;

import top.telrivik.serverlistsync.client.mixin.JoinMultiplayerScreenAccessor;

public class ServerListManager {
    private static final Gson GSON = new Gson();
    private static final Type LIST_TYPE = new TypeToken<List<ServerEntry>>() {}.getType();

    /**
     * Tail of the running fetch chain, read and replaced only under lock in refresh.
     */
    private static CompletableFuture<Void> currentRetryFuture = null;
    /**
     * Each refresh replaces this with a fresh flag. Every chain keeps the instance it was started
     * with, so raising an old flag never stops a newer chain.
     */
    private static AtomicBoolean stopRetry = new AtomicBoolean(false);
    private static final Object lock = new Object();

    /**
     * Replaced wholesale on each cache load or successful fetch. After an empty cache it is an
     * immutable Collections.emptyList(), so it is only read, never added to.
     */
    private static List<class_642> managedServers = new ArrayList<>();
    /**
     * Holds the field_3761 values of managedServers, kept in step with it. As a HashSet it
     * collapses duplicate addresses, so its size can be smaller than managedServers.size().
     */
    private static final Set<String> managedAddresses = new HashSet<>();
    /**
     * Set on the first refresh so the disk cache is read only once per run.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Counts distinct managed addresses. The mixins use it as the number of managed rows at the
     * top of the list.
     */
    public static int getManagedServersSize() { return managedAddresses.size(); }
    public static boolean isManaged(String address) { return managedAddresses.contains(address); }

    /**
     * stopRetry is raised before cancel() so the old chain's stages see it and return early. The new
     * chain gets a flag of its own under lock and carries it through its retries.
     */
    public static void refresh() {
        synchronized (lock) {
            // 取消旧的
            if (currentRetryFuture != null && !currentRetryFuture.isDone()) {
                stopRetry.set(true);
                currentRetryFuture.cancel(true);
            }
            stopRetry = new AtomicBoolean(false);

            // 首次尝试加载缓存
            if (!initialized.get()) {
                loadCache();
                initialized.set(true);
            }

            // 启动新的获取链
            currentRetryFuture = fetchWithRetry(0, stopRetry);
        }
    }

    /**
     * Each retry nests a new call, so the returned future completes only when an attempt succeeds
     * or the flag stops the chain. attempt appears only in log text.
     */
    private static CompletableFuture<Void> fetchWithRetry(int attempt, AtomicBoolean stopRetry) {
        ClientConfig config = ClientConfig.getInstance();
        // Runs on the default async pool. Any exception or empty body becomes null instead of
        // failing the future, so the compose stage below always runs.
        return CompletableFuture.supplyAsync(() -> {
            try {
                String json = RemoteFetcher.fetch(config.remoteUrl);
                if (json == null || json.isEmpty()) {
                    throw new RuntimeException("Empty response");
                }
                return json;
            } catch (Exception e) {
                System.out.println("[ServerSync] Attempt " + (attempt + 1) + " failed: " + e.getMessage());
                return null;
            }
        }).thenComposeAsync(json -> {
            // Checked after the slow fetch: if a refresh happened meanwhile, it has raised this
            // chain's flag, and the stale result must not overwrite the newer state.
            if (stopRetry.get()) return CompletableFuture.completedFuture(null);

            if (json != null) {
                try {
                    List<ServerEntry> entries = GSON.fromJson(json, LIST_TYPE);
                    if (entries != null && !entries.isEmpty()) {
                        List<class_642> newList = convert(entries);
                        // If convert dropped every entry, this counts as a failure and is retried,
                        // and the previous managed list stays in place.
                        if (!newList.isEmpty()) {
                            // These writes run on the class_310.method_1551() executor passed
                            // below, not on the fetch thread.
                            managedServers = newList;
                            managedAddresses.clear();
                            for (class_642 data : newList) {
                                managedAddresses.add(data.field_3761);
                            }
                            // Caches the raw entries, including any that convert dropped, so the
                            // next start parses the same input.
                            CacheManager.save(entries);
                            System.out.println("[ServerSync] Updated " + newList.size() + " servers on attempt " + (attempt + 1));
                            applyToCurrentScreen();
                            return CompletableFuture.completedFuture(null);
                        }
                    }
                } catch (Exception e) {
                    System.out.println("[ServerSync] Parse error: " + e.getMessage());
                }
            }

            // 失败，检查是否继续重试
            if (stopRetry.get()) return CompletableFuture.completedFuture(null);
            System.out.println("[ServerSync] Retrying in " + config.retryDelaySeconds + "s...");
            // Waits on a delayed executor instead of blocking a thread. With retryDelaySeconds =
            // 30, the next attempt starts about 30 s after this failure, and the flag is checked
            // again when the wait ends.
            return CompletableFuture.supplyAsync(() -> null,
                CompletableFuture.delayedExecutor(config.retryDelaySeconds, TimeUnit.SECONDS)
            ).thenCompose(v -> {
                if (stopRetry.get()) return CompletableFuture.completedFuture(null);
                return fetchWithRetry(attempt + 1, stopRetry);
            });
        }, class_310.method_1551());
    }

    /**
     * Called once, under lock, before the first fetch, so the last good list is used until a fetch
     * succeeds. A missing or empty cache gives an empty managed list.
     */
    private static void loadCache() {
        List<ServerEntry> entries = CacheManager.load();
        if (entries != null && !entries.isEmpty()) {
            managedServers = convert(entries);
            managedAddresses.clear();
            for (class_642 data : managedServers) {
                managedAddresses.add(data.field_3761);
            }
        } else {
            managedServers = Collections.emptyList();
            managedAddresses.clear();
        }
    }

    /**
     * Drops entries with a null name or a null or empty address, keeping order. For example,
     * [{A,a},{B,null}] gives one class_642, and the order here sets the order of the managed rows.
     */
    private static List<class_642> convert(List<ServerEntry> entries) {
        List<class_642> list = new ArrayList<>();
        for (ServerEntry e : entries) {
            if (e.name != null && e.address != null && !e.address.isEmpty()) {
                list.add(new class_642(e.name, e.address, class_642.class_8678.field_45611));
            }
        }
        return list;
    }

    /**
     * Rebuilds the list as managed servers first, then each existing entry whose address is not
     * managed, in its old order. A user entry with a managed address is dropped in favour of the
     * synced copy. A second call gives the same result.
     */
    public static void applyToServerList(class_641 serverList) {
        List<class_642> target = serverList.field_3749; // servers 字段
        List<class_642> userEntries = new ArrayList<>();
        for (class_642 data : target) {
            if (!managedAddresses.contains(data.field_3761)) {
                userEntries.add(data);
            }
        }
        // Mutates in place because field_3749 is final in class_641 (see ServerListMixin).
        target.clear();
        target.addAll(managedServers);
        target.addAll(userEntries);
    }

    /**
     * Called from fetchWithRetry on its executor. It does nothing unless field_1755 holds a
     * class_500. If the selection list is null, only the class_641 is updated.
     */
    private static void applyToCurrentScreen() {
        class_310 client = class_310.method_1551();
        if(client.field_1755 instanceof class_500 screen) {
            class_641 serverList = screen.method_2529();
            serverList.method_2981(); // 先读文件
            applyToServerList(serverList);
            class_4267 list = ((JoinMultiplayerScreenAccessor) screen).getServerSelectionList();
            if (list != null) {
                list.method_20125(serverList); // 刷新UI
                screen.method_20121();
            }
        }
    }

    /**
     * Runs refresh on the class_310.method_1551() executor rather than the caller's thread.
     * refresh returns at once because the fetch is asynchronous.
     */
    public static void init() {
        // 在游戏启动后第一次刷新，但延迟3秒
        CompletableFuture.delayedExecutor(3, TimeUnit.SECONDS, class_310.method_1551()).execute(ServerListManager::refresh);
    }
}
