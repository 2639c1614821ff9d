import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class LanguagePickerTest {

    /** The language code in record 1 of LANG, which must be the store's only record. */
    static int storedCode() throws Exception {
        Vector<byte[]> records = Phone.records("LANG");
        // Exactly one record shows that choosing again overwrites the code rather than adding a
        // record.
        assertEquals(1, records.size());
        return new DataInputStream(new ByteArrayInputStream(records.get(0))).readInt();
    }

    /** Opens the picker from the main menu, presses the keys, then FIRE. */
    static void chooseAgain(String languageCommand, int... keys) throws Exception {
        Phone.command(languageCommand);
        assertTrue(Phone.screen() instanceof LanguageCanvas);
        for (int key : keys) Phone.key(key);
        Phone.key(Canvas.FIRE);
        assertTrue(Phone.screen() instanceof MainCanvas);
    }

    @Test
    public void firstStartShowsThePickerWhoseRowsSaveTheirLanguageCodes() throws Exception {
        Phone.start("memory");
        assertTrue(Phone.screen() instanceof LanguageCanvas);
        // No record exists until a row is chosen.
        assertEquals(0, Phone.records("LANG").size());

        Phone.key(Canvas.UP);       // row 1 is the first: no move
        Phone.key(Canvas.DOWN);     // row 2, Deutsch
        Phone.key(Canvas.FIRE);
        assertTrue(Phone.screen() instanceof MainCanvas);
        assertEquals(2, storedCode());
        assertEquals("[Выбор, Ende, Sprache, HandySpiele, Palette.example]", Phone.commands().toString());

        // From row 2, the second UP stops at row 1.
        chooseAgain("Sprache", Canvas.UP, Canvas.UP);   // row 1, Русский
        assertEquals(3, storedCode());
        assertEquals("[Выбор, Выход, Язык, games.example, Palette.example]", Phone.commands().toString());

        chooseAgain("Язык", Canvas.DOWN, Canvas.DOWN, Canvas.DOWN, Canvas.DOWN);   // row 4 is the last: Italiano
        assertEquals(0, storedCode());
        assertEquals("[Выбор, Esci, Lingua, Giochi java , Palette.example]", Phone.commands().toString());

        chooseAgain("Lingua", Canvas.UP);   // row 3, Español
        assertEquals(1, storedCode());
        assertEquals("[Выбор, Salir, Idioma, Juegos java, Palette.example]", Phone.commands().toString());
    }
}
