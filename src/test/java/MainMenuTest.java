/*
 * Walks the Russian main menu: each of its four rows by arrow keys and FIRE, then the About
 * command, the two link commands and Exit. Link requests are read from the shared URL list by
 * index, in the order they are made. Exit passes when the host no longer holds this MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MainMenuTest {

    @Test
    public void rowsAndCommandsOpenTheirScreensAndLinksAndExitEndsTheMidlet() throws Exception {
        Phone.start("memory");
        Phone.key(Canvas.FIRE);                             // Русский

        // UP on the first row leaves the selection there, so FIRE opens the colour canvas.
        Phone.key(Canvas.UP);                               // row 0 is the first
        Phone.key(Canvas.FIRE);
        assertTrue(Phone.screen() instanceof ColorCanvas);
        Phone.command("Назад");
        assertTrue(Phone.screen() instanceof MainCanvas);

        // Back returns to the menu with row 0 still selected, so one DOWN reaches row 1, the saved
        // colours list.
        Phone.key(Canvas.DOWN);
        Phone.key(Canvas.FIRE);
        assertTrue(Phone.screen() instanceof RecordListScreen);
        Phone.command("Назад");

        Phone.key(Canvas.DOWN);
        Phone.key(Canvas.FIRE);
        // Row 2 issues a platform request instead of opening a screen.
        assertEquals("http://games.example", Phone.nextUrl(0));
        Phone.key(Canvas.DOWN);
        Phone.key(Canvas.DOWN);                             // row 3 is the last
        Phone.key(Canvas.FIRE);
        assertEquals("http://palette.example", Phone.nextUrl(1));
        // Following a link leaves the menu on screen.
        assertTrue(Phone.screen() instanceof MainCanvas);

        Phone.command("Выбор");
        assertEquals("Выбор", Phone.screen().getTitle());
        assertTrue(((StringItem) ((Form) Phone.screen()).get(0)).getText().startsWith("MobiColor v. 2.0\nБесплатное"));
        Phone.command("Назад");
        assertTrue(Phone.screen() instanceof MainCanvas);

        Phone.command("games.example");
        assertEquals("http://games.example", Phone.nextUrl(2));
        Phone.command("Palette.example");
        assertEquals("http://palette.example", Phone.nextUrl(3));

        Phone.command("Выход");
        // Exit removes the MIDlet from the host.
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof jcolorMidlet);
    }
}
