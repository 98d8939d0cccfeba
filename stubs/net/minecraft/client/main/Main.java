// Stand-in for Minecraft's client start: runs the mods' client entrypoints, then takes typed commands in place of a window.
package net.minecraft.client.main;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.impl.launch.StandInLauncher;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_422;
import net.minecraft.class_4267;
import net.minecraft.class_500;
import net.minecraft.class_5250;
import net.minecraft.class_5481;
import net.minecraft.class_642;

/** The stand-in game: {@code --gameDir DIR}, then one command a line from standard input. */
public class Main {
    private static class_310 client;

    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        // Only a --gameDir given as the first argument is read and all other arguments are
        // ignored, while the real client parses its full option set wherever the options appear.
        client = new class_310(new File(args.length > 1 && args[0].equals("--gameDir") ? args[1] : "."));
        client.field_1697.mkdirs();
        for (JsonObject mod : StandInLauncher.mods()) {
            try (InputStream lang = ClassLoader.getSystemResourceAsStream("assets/" + mod.get("id").getAsString() + "/lang/en_us.json")) {
                if (lang != null) {
                    // Only each mod's own en_us file is merged into one shared map, where a later
                    // mod's key overwrites an earlier one's; the real game loads the chosen
                    // language from every resource pack.
                    class_5250.LANG.putAll(new Gson().fromJson(new InputStreamReader(lang, StandardCharsets.UTF_8), Map.class));
                }
            }
            if (mod.has("entrypoints") && mod.getAsJsonObject("entrypoints").has("client")) {
                for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                    ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
                }
            }
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            client.runTasks(0);
            if (!line.isBlank()) {
                run(line.trim().split("\\s+", 3));
            }
            client.runTasks(0);
        }
        System.exit(0);
    }

    private static void run(String[] command) throws InterruptedException {
        class_500 screen = client.field_1755 instanceof class_500 open ? open : null;
        List<class_4267.class_504> rows = screen == null ? null : screen.list().rows;
        int n = command.length > 1 && command[1].matches("\\d+") ? Integer.parseInt(command[1]) : 0;
        switch (command[0]) {
            case "wait" -> client.runTasks((long) (Double.parseDouble(command[1]) * 1000));
            case "multiplayer" -> {
                client.method_1507(new class_500());
                print();
            }
            case "render" -> {
                int mouseY = command.length > 2 ? Integer.parseInt(command[2]) : 0;
                screen.tooltip = null;
                for (int i = 0; i < rows.size(); i++) {
                    int y = 32 + 36 * i;
                    System.out.println("row " + i);
                    rows.get(i).method_25343(new class_332(), i, y, 100, 305, 32, n, mouseY, n >= 100 && n < 405 && mouseY >= y && mouseY < y + 32, 0f);
                }
                System.out.println("tooltip: " + (screen.tooltip == null ? "none" : String.join(" ", screen.tooltip.stream().map(class_5481::getString).toList())));
            }
            case "select" -> {
                screen.list().method_25313(rows.get(n));
                System.out.println(screen.buttons());
            }
            case "swap" -> {
                ((class_4267.class_4270) rows.get(n)).method_22110(n, Integer.parseInt(command[2]));
                print();
            }
            case "edit" -> {
                class_642 server = ((class_4267.class_4270) rows.get(n)).method_20133();
                class_422 edit = new class_422(new class_642(server.field_3752, server.field_3761, class_642.class_8678.field_45611), copy -> { });
                client.method_1507(edit);
                System.out.println(edit.state());
                client.field_1755 = screen;
            }
            case "add" -> {
                class_422 add = screen.addScreen();
                client.method_1507(add);
                add.type(command.length > 2 ? command[2] : "", command[1]);
                System.out.println(add.state());
                client.field_1755 = screen;
                if (add.done()) {
                    print();
                }
            }
            case "refresh" -> screen.method_2534();
            default -> System.out.println("unknown command: " + command[0]);
        }
    }

    /** Prints the open multiplayer screen's rows. */
    private static void print() {
        List<class_4267.class_504> rows = ((class_500) client.field_1755).list().rows;
        for (int i = 0; i < rows.size(); i++) {
            System.out.println(i + " " + (rows.get(i) instanceof class_4267.class_4270 row
                    ? row.method_20133().field_3752 + " " + row.method_20133().field_3761 : "(LAN)"));
        }
    }
}
