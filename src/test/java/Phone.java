import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.ui.CommandUI;

/**
 * Test helper: starts the real MIDlet in MicroEmulator's headless host, in this JVM, and works it
 * as a user does, through the host's display access.
 */
final class Phone {
    /**
     * The host reports a platform request as this text followed by the URL.
     */
    private static final String URL_MESSAGE = "MIDlet requests that the device handle the following URL: ";
    /** The URL of each platform request, in order, as the host reports it. */
    static final Vector<String> urls = new Vector<String>();

    private Phone() {
    }

    /** Starts jcolorMidlet with the given record store kind ("memory" or "file"). */
    static void start(String rms) throws Exception {
        // Every start adds a listener. The list is never cleared, so callers pass how many URLs
        // they have already seen.
        Message.addListener((level, title, text, throwable) -> {
            if (text != null && text.startsWith(URL_MESSAGE)) urls.add(text.substring(URL_MESSAGE.length()));
        });
        // The system class loader runs the MIDlet's classes from the test classpath, so the
        // instanceof checks against ColorCanvas and the others can match.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", rms, "jcolorMidlet"});
        // Up to 200 × 50 ms, 10 s, for the MIDlet to reach its first screen.
        for (int i = 0; i < 200 && (MIDletBridge.getMIDletAccess() == null || display().getCurrent() == null); i++) Thread.sleep(50);
        sync();
    }

    /** Starts the MIDlet, chooses Русский, the picker's first row, and opens the colour canvas, the menu's first row. */
    static void startOnTheCanvas() throws Exception {
        start("memory");
        key(Canvas.FIRE);
        key(Canvas.FIRE);
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Waits until the host has handled every event queued so far. */
    static void sync() throws InterruptedException {
        // Two rounds: events handled in the first round can queue more work, which the second
        // waits for.
        for (int round = 0; round < 2; round++) {
            CountDownLatch done = new CountDownLatch(1);
            display().getDisplay().callSerially(done::countDown);
            if (!done.await(10, TimeUnit.SECONDS)) throw new AssertionError("the host's event queue is stuck");
        }
    }

    static Displayable screen() throws InterruptedException {
        sync();
        return display().getCurrent();
    }

    /** Presses the key of a game action (Canvas.UP, FIRE ...) on the current canvas. */
    static void key(int gameAction) throws InterruptedException {
        // Game actions map to key codes through the canvas. This fails with a ClassCastException
        // when the current screen is not a Canvas.
        display().keyPressed(((Canvas) screen()).getKeyCode(gameAction));
        sync();
    }

    /** Holds the key of a game action: the host's key repeat. */
    static void hold(int gameAction) throws InterruptedException {
        display().keyRepeated(((Canvas) screen()).getKeyCode(gameAction));
        sync();
    }

    /** The labels of the soft commands on the current screen. */
    static Vector<String> commands() throws InterruptedException {
        sync();
        Vector<String> labels = new Vector<String>();
        for (Object ui : display().getCurrentUI().getCommandsUI()) labels.add(((CommandUI) ui).getCommand().getLabel());
        return labels;
    }

    /** Picks the soft command with this label on the current screen. */
    static void command(String label) throws InterruptedException {
        Displayable current = screen();
        for (Object ui : display().getCurrentUI().getCommandsUI()) {
            Command command = ((CommandUI) ui).getCommand();
            if (command.getLabel().equals(label)) {
                display().commandAction(command, current);
                sync();
                return;
            }
        }
        // The failure lists the labels on offer, to show which screen was current.
        throw new AssertionError("no command " + label + " in " + commands());
    }

    /** The current canvas as the host paints it. */
    static Image paint() throws InterruptedException {
        Displayable canvas = screen();
        // The image matches the canvas size, so pixel coordinates are the canvas's own.
        Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
        display().paint(image.getGraphics());
        return image;
    }

    /** The colour of one pixel of a painted screen, as 0xRRGGBB. */
    static int pixel(Image image, int x, int y) {
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        // Drops the alpha byte, so the result compares with 0xRRGGBB constants.
        return pixel[0] & 0xFFFFFF;
    }

    /** The colour of the preview at the top of the current canvas, as 0xRRGGBB. */
    static int preview() throws InterruptedException {
        Image canvas = paint();
        // Middle of the width, 10 pixels down: inside the preview whatever the screen size.
        return pixel(canvas, canvas.getWidth() / 2, 10);
    }

    /** The records of a store in id order; none when the store does not exist. */
    static Vector<byte[]> records(String store) throws Exception {
        Vector<byte[]> records = new Vector<byte[]>();
        // listRecordStores gives null, not an empty array, when no store exists.
        String[] names = RecordStore.listRecordStores();
        for (int i = 0; names != null && i < names.length; i++) {
            if (!names[i].equals(store)) continue;
            // Opened without create, so checking a store never makes one.
            RecordStore db = RecordStore.openRecordStore(store, false);
            // Ids run from 1 to one below getNextRecordID. Deleted ids throw and are skipped.
            for (int id = 1; id < db.getNextRecordID(); id++) {
                try {
                    records.add(db.getRecord(id));
                } catch (Exception deleted) {
                }
            }
            db.closeRecordStore();
        }
        return records;
    }

    /** Waits for the next platform request and returns its URL. */
    static String nextUrl(int seen) throws InterruptedException {
        // Up to 100 × 50 ms, 5 s; null if no further request arrives.
        for (int i = 0; i < 100 && urls.size() <= seen; i++) Thread.sleep(50);
        return urls.size() > seen ? urls.get(seen) : null;
    }
}
