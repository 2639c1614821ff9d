/*
 * Checks what the RGB and HEX input forms, opened from the canvas, apply to the preview and what
 * they leave unchanged. Both tests share one canvas opened before the class, and each test sets a
 * known colour first.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

public class InputFormsTest {

    @BeforeClass
    public static void openTheCanvas() throws Exception {
        Phone.startOnTheCanvas();
    }

    /**
     * Opens the HEX form, types the text and confirms. The canvas must come back whether or not
     * the text was applied.
     */
    private static void typeHex(String text) throws Exception {
        Phone.command("Ввод HEX");
        ((TextField) ((Form) Phone.screen()).get(0)).setString(text);
        Phone.command("Определить");
        assertTrue(Phone.screen() instanceof ColorCanvas);
    }

    @Test
    public void rgbFormAppliesTheParsedChannels() throws Exception {
        ColorCanvasTest.typeRgb("10", "255", "0");
        assertTrue(Phone.screen() instanceof ColorCanvas);
        assertEquals(0x0AFF00, Phone.preview());
        ColorCanvasTest.typeRgb("300", "255", "0");        // over 255 becomes 0
        assertEquals(0x00FF00, Phone.preview());
        ColorCanvasTest.typeRgb("20", "", "99");            // the empty field stops the parse
        // Red takes 20, while green and blue keep 0xFF and 0x00 from before.
        assertEquals(0x14FF00, Phone.preview());

        Phone.command("Ввод RGB");
        ((TextField) ((Form) Phone.screen()).get(0)).setString("1");
        // Back drops the typed red 1, so the colour stays 0x14FF00.
        Phone.command("Назад");
        assertTrue(Phone.screen() instanceof ColorCanvas);
        assertEquals(0x14FF00, Phone.preview());
    }

    @Test
    public void hexFormAppliesOnlySixValidHexDigits() throws Exception {
        typeHex("0aff00");
        assertEquals(0x0AFF00, Phone.preview());
        // Five digits are not applied, so the colour stays as the line before set it.
        typeHex("0aff0");
        assertEquals(0x0AFF00, Phone.preview());
        // Letters that are not hex digits are rejected in the same way.
        typeHex("12zz00");
        assertEquals(0x0AFF00, Phone.preview());
    }
}
