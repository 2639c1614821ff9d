/*
 * Checks that a language chosen at first start survives into a later start with the file record
 * store. The first start runs in a child JVM through main, with user.home set to a fresh temporary
 * directory. This JVM then points user.home at the same directory and starts again. It expects the
 * main menu in Spanish and the stored code.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class LaterStartTest {

    /** The first start, in a JVM of its own: the picker's row 3, Español, is chosen and stored. */
    public static void main(String[] args) throws Exception {
        // The status stays 1 if anything throws, so the parent sees a failure. A status of 2 means
        // a wrong stored code.
        int status = 1;
        try {
            Phone.start("file");
            // From the first row, two DOWNs reach row 3.
            Phone.key(Canvas.DOWN);
            Phone.key(Canvas.DOWN);
            Phone.key(Canvas.FIRE);
            status = LanguagePickerTest.storedCode() == 1 ? 0 : 2;
        } finally {
            // Exits with the status in every case, so the parent's waitFor returns.
            System.exit(status);
        }
    }

    @Test
    public void laterStartShowsTheMenuInTheStoredLanguageAndChoosingAgainOverwritesIt() throws Exception {
        // A new directory under target keeps this run's file store apart from earlier ones.
        File home = Files.createTempDirectory(new File("target").toPath(), "home").toFile();
        // Uses the same Java binary and class path, with user.home set to the new directory.
        // inheritIO shows the child's output here.
        Process firstStart = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"), "LaterStartTest").inheritIO().start();
        assertTrue(firstStart.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, firstStart.exitValue());

        // Must be set before the start, so that this JVM reads its file store from the child's
        // directory.
        System.setProperty("user.home", home.getPath());
        Phone.start("file");
        assertTrue(Phone.screen() instanceof MainCanvas);
        assertEquals("[Выбор, Salir, Idioma, Juegos java, Palette.example]", Phone.commands().toString());
        assertEquals(1, LanguagePickerTest.storedCode());

        LanguagePickerTest.chooseAgain("Idioma", Canvas.DOWN);   // a new picker starts at row 1: row 2, Deutsch
        // storedCode also asserts a single record, so the new code replaced the old one.
        assertEquals(2, LanguagePickerTest.storedCode());
    }
}
