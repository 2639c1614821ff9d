/*
 * Drives the colour canvas through the emulated phone and checks the preview colour it paints.
 * Both tests share one canvas that is opened once for the class. The key test therefore begins and
 * ends with Reset. The link test counts the URLs already recorded before it reads its own.
 * Channels are set by arrow keys, as single presses or held repeats, or through the RGB form,
 * whose helper other test classes reuse.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

public class ColorCanvasTest {

    /**
     * Runs once before every test of the class. It picks Russian and opens the canvas, so the
     * commands below use Russian labels.
     */
    @BeforeClass
    public static void openTheCanvas() throws Exception {
        Phone.startOnTheCanvas();
    }

    /** Types the colour into the RGB form and applies it with OK. */
    static void typeRgb(String red, String green, String blue) throws Exception {
        // The form's three text fields are red, green and blue in that order. OK applies them and
        // returns to the canvas.
        Phone.command("Ввод RGB");
        Form form = (Form) Phone.screen();
        ((TextField) form.get(0)).setString(red);
        ((TextField) form.get(1)).setString(green);
        ((TextField) form.get(2)).setString(blue);
        Phone.command("Ок");
    }

    private static void press(int times, int gameAction, boolean held) throws Exception {
        for (int i = 0; i < times; i++) {
            // A held key goes to the host as a key repeat, which the canvas steps differently from
            // a single press.
            if (held) Phone.hold(gameAction);
            else Phone.key(gameAction);
        }
    }

    @Test
    public void keysStepTheSelectedChannelWithinItsRange() throws Exception {
        // Reset makes the checks below independent of any colour left by the other test in this
        // class.
        Phone.command("Сброс");
        assertEquals(0x000000, Phone.preview());
        press(2, Canvas.RIGHT, false);
        press(3, Canvas.LEFT, false);                       // 2, 1, 0 and no lower
        assertEquals(0x000000, Phone.preview());
        // From red 0, two repeats give 20, which is 0x14 in the red byte.
        press(2, Canvas.RIGHT, true);
        assertEquals(0x140000, Phone.preview());            // held: by ten
        press(2, Canvas.LEFT, true);                        // 10, then by one to 9
        assertEquals(0x090000, Phone.preview());

        // Red starts 12 below its limit and green is already at 255, so the held steps below reach
        // the top.
        typeRgb("243", "255", "244");
        press(3, Canvas.RIGHT, true);                       // 253, 254, 255
        assertEquals(0xFFFFF4, Phone.preview());
        // A single press at 255 leaves red unchanged.
        Phone.key(Canvas.RIGHT);
        assertEquals(0xFFFFF4, Phone.preview());

        Phone.key(Canvas.DOWN);                             // green
        // Nine single presses take green from 255 to 246, which is 0xF6.
        press(9, Canvas.LEFT, false);
        Phone.key(Canvas.UP);                               // red
        // Red goes from 255 to 254, which is 0xFE.
        Phone.key(Canvas.LEFT);
        assertEquals(0xFEF6F4, Phone.preview());
        Phone.key(Canvas.UP);                               // wraps to blue
        Phone.hold(Canvas.RIGHT);                           // blue's limit: 244 + 10 = 254
        assertEquals(0xFEF6FE, Phone.preview());
        Phone.key(Canvas.DOWN);                             // wraps to red
        Phone.key(Canvas.LEFT);
        assertEquals(0xFDF6FE, Phone.preview());

        // FIRE opens the RGB form filled with the current channels as decimal text.
        Phone.key(Canvas.FIRE);
        Form form = (Form) Phone.screen();
        assertEquals("253 246 254", ((TextField) form.get(0)).getString() + " " + ((TextField) form.get(1)).getString()
                + " " + ((TextField) form.get(2)).getString());
        Phone.command("Назад");
        Phone.command("Сброс");
        assertEquals(0x000000, Phone.preview());
    }

    @Test
    public void helpAndLinkCommands() throws Exception {
        Phone.command("Помощь");
        assertEquals("Помощь", Phone.screen().getTitle());
        assertTrue(((StringItem) ((Form) Phone.screen()).get(0)).getText().startsWith("Инструкция."));
        Phone.command("Назад");
        assertTrue(Phone.screen() instanceof ColorCanvas);

        // The URL list is shared by every test in this JVM, so only requests after the current
        // count belong to this test.
        int seen = Phone.urls.size();
        Phone.command("games.example");
        assertEquals("http://seclub.org", Phone.nextUrl(seen));
        Phone.command("Palette.example");
        assertEquals("http://palette.example", Phone.nextUrl(seen + 1));
        assertTrue(Phone.screen() instanceof ColorCanvas);
    }
}
