// Stand-in for Minecraft's client (Minecraft): the game directory, the open screen and the game loop's task queue.
package net.minecraft;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The one client; tasks handed to it run on the game loop's thread. */
public class class_310 implements Executor {
    private static class_310 instance;
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final class_315 field_1690 = new class_315();
    public final File field_1697;

    public class_310(File gameDir) {
        field_1697 = gameDir;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Opens a screen and builds its widgets. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        screen.method_25426();
    }

    /** Runs the game loop for the given time, and at least until no task is queued. */
    public void runTasks(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            Runnable task = tasks.poll(Math.max(0, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            if (task != null) {
                task.run();
            }
        } while (System.currentTimeMillis() < end || !tasks.isEmpty());
    }
}
