package top.telrivik.serverlistsync.client;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.lang.management.ManagementFactory;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One test a job, through the stand-in game with the mixins applied, against a local list server. */
class ServerListSyncClientTest {
    /** Hub and Mini around three invalid entries. */
    private static final String LIST = json("[{'name':'Hub','address':'127.0.0.1:1'},{'address':'x'},{'name':'No','address':''},"
            + "{'name':'No'},{'name':'Mini','address':'127.0.0.1:2'}]");
    private static final String ROWS = "0 Hub 127.0.0.1:1\n1 Mini 127.0.0.1:2\n";
    private final Path game = Path.of("target/game-" + System.nanoTime());
    private final Path config = game.resolve("config/gteh_server_list_synchronizer.json");
    private final Path cache = game.resolve("config/gteh_server_list_synchronizer_cache.json");
    private final Path servers = game.resolve("servers.dat");
    /** The answers in turn, as "status body"; the last repeats. */
    private List<String> answers = List.of("200 " + LIST);
    private final AtomicInteger requests = new AtomicInteger();

    @BeforeEach
    void setUp() throws Exception {
        Files.createDirectories(config.getParent());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String answer = answers.get(Math.min(requests.getAndIncrement(), answers.size() - 1));
            exchange.sendResponseHeaders(Integer.parseInt(answer.substring(0, 3)), 0);
            exchange.getResponseBody().write(answer.substring(4).getBytes(UTF_8));
            exchange.close();
        });
        server.start();
        Files.writeString(config, json("{'remoteUrl':'http://127.0.0.1:" + server.getAddress().getPort() + "/','retryDelaySeconds':1}"));
        Files.writeString(servers, json("{'servers':[{'name':'Mine','ip':'127.0.0.1:3'},{'name':'Two','ip':'127.0.0.1:4'}]}"));
    }

    private static String json(String text) {
        return text.replace('\'', '"');
    }

    /** Starts the game as this JVM runs, types the commands and returns all it printed. */
    private String play(String... commands) throws Exception {
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java"));
        command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
        command.addAll(List.of("-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main", "--gameDir", game.toString()));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        process.getOutputStream().write(String.join("\n", commands).getBytes(UTF_8));
        process.getOutputStream().close();
        return new String(process.getInputStream().readAllBytes(), UTF_8);
    }

    /** The first refresh shows the valid entries first and caches the raw list. */
    @Test
    void startSyncsTheRemoteList() throws Exception {
        Files.writeString(cache, "[{");
        String out = play("multiplayer", "wait 5", "render");
        assertTrue(out.matches("(?s).*attempt 1\n.*row 0\n  text \"Hub\".*row 1\n  text \"Mini\".*row 2\n  text \"Mine\".*"));
        assertEquals(JsonParser.parseString(LIST), JsonParser.parseString(Files.readString(cache)));
    }

    /** An empty body and a non-2xx status are retried after the set delay. */
    @Test
    void failedFetchesAreRetried() throws Exception {
        answers = List.of("200 ", "500 ", "200 " + LIST);
        String out = play("wait 8", "multiplayer");
        assertTrue(out.matches("(?s).*1 failed: Empty response\n.*Retrying in 1s.*2 failed: HTTP status 500.*attempt 3\n" + ROWS + "2 Mine.*"));
    }

    /** The cache shows from the first refresh; an all-invalid list changes neither. */
    @Test
    void cacheStandsUntilAValidListArrives() throws Exception {
        String cached = json("[{'name':'Old','address':'o:5'}]");
        Files.writeString(cache, cached);
        answers = List.of(json("200 [{'name':'No'}]"));
        assertTrue(play("wait 5", "multiplayer").contains("Retrying in 1s...\n0 Old o:5\n1 Mine"));
        assertEquals(cached, Files.readString(cache));
    }

    /** A missing config file is written with the defaults. */
    @Test
    void missingConfigIsWrittenWithDefaults() throws Exception {
        Files.delete(config);
        play("wait 4");
        assertEquals(JsonParser.parseString("{remoteUrl:'',retryDelaySeconds:30}"), JsonParser.parseString(Files.readString(config)));
    }

    /** Each load merges the managed block in once; saves keep only the user's entries. */
    @Test
    void managedServersStayOutOfServersDat() throws Exception {
        String saved = json("{'servers':[{'name':'Mini','ip':'127.0.0.1:2'},{'name':'X','ip':'x:3'},"
                + "{'name':'Hub','ip':'127.0.0.1:1'},{'name':'H','ip':'h:5','hidden':true}]}");
        Files.writeString(servers, saved);
        String rows = ROWS + "2 X x:3\n3 New n:6\n4 (LAN)";
        String out = play("multiplayer", "wait 5", "add n:6 New", "multiplayer");
        assertNotEquals(out.indexOf(rows), out.lastIndexOf(rows));
        assertEquals(saved, Files.readString(game.resolve("servers.dat_old")));
        assertEquals(json("{'servers':[{'name':'X','ip':'x:3','hidden':false},{'name':'New','ip':'n:6','hidden':false},"
                + "{'name':'H','ip':'h:5','hidden':true}]}"), Files.readString(servers));
    }

    /** Managed rows can't be deleted, moved, edited or copied; user rows move within their block. */
    @Test
    void managedServersAreLocked() throws Exception {
        String out = play("wait 5", "multiplayer", "select 0", "select 2", "select 4", "swap 2 1", "swap 2 3", "render 110 40", "render 110 110",
                "render 110 150", "edit 0", "edit 2", "add 127.0.0.1:1 Copy", "add bad:99999 Bad", "add n:6", "add n:6 New");
        assertTrue(out.contains("delete false\njoin true, edit true, delete true\njoin false, edit false, delete false\n"));
        assertTrue(out.contains("3 Two 127.0.0.1:4\n4 (LAN)\n" + ROWS + "2 Two 127.0.0.1:4\n3 Mine"));
        String[] renders = out.split("tooltip: ");
        assertTrue(!renders[0].contains("move_") && renders[1].matches("(?s)(?!.*move_up).*move_down.*") && renders[2].matches("(?s)(?!.*move_down).*move_up.*"));
        assertTrue(out.replace("name editable true, address editable true, done ", "").contains("false, done true\ntrue\nfalse\nfalse\nfalse\ntrue\n"));
    }

    /** Managed rows draw the icon 30 px to their left, with the lang file's tooltip. */
    @Test
    void managedRowsAreMarked() throws Exception {
        String out = play("wait 5", "multiplayer", "render 75 35", "render 75 107");
        assertTrue(out.matches("(?s).*gteh-server-list-sync:managed_server 70 32 14 14\n.*managed_server 70 68 14 14\n.*tooltip: Managed server: kept in sync.*tooltip: none.*"));
        assertEquals(5, out.split("managed_server ").length);
    }

    /** A row pings once however often it renders, and again after Refresh. */
    @Test
    void refreshPingsAgain() throws Exception {
        try (ServerSocket pings = new ServerSocket(0)) {
            answers = List.of(json("200 [{'name':'Hub','address':'127.0.0.1:" + pings.getLocalPort() + "'}]"));
            play("wait 5", "multiplayer", "render", "render", "refresh", "render", "wait 1");
            pings.setSoTimeout(500);
            pings.accept();
            pings.accept();
            assertThrows(SocketTimeoutException.class, pings::accept);
        }
    }

    /** The first refresh waits 3 s off the game loop; a second stops its retries. */
    @Test
    void secondRefreshStopsTheOldChain() throws Exception {
        answers = List.of("500 ");
        class_310 client = new class_310(game.toFile());
        ServerListManager.init();
        client.runTasks(0);
        client.runTasks(3500);
        ServerListManager.refresh();
        client.runTasks(2500);
        // The old one's try, then the new one's at 0, 1 and 2 s.
        assertEquals(4, requests.get());
    }
}
