/*
 * Checks that after a switch to Italian from a Russian start, each screen shows Italian labels.
 * This covers the menu, its painted underline, About, the canvas, Help, Save and the saved colours
 * list. On the canvas, the RGB, HEX and Reset commands keep their Russian labels. A fresh
 * in-memory store makes the picker appear first and leaves the saved list empty.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class LanguageChangeTest {

    /**
     * Returns the text of the given item on the current form.
     */
    private static String text(int item) throws InterruptedException {
        return ((StringItem) ((Form) Phone.screen()).get(item)).getText();
    }

    @Test
    public void everyScreenCarriesTheTextsOfTheNewLanguage() throws Exception {
        Phone.start("memory");
        Phone.key(Canvas.FIRE);                             // Русский: every screen is built in it
        LanguagePickerTest.chooseAgain("Язык", Canvas.DOWN, Canvas.DOWN, Canvas.DOWN);   // Italiano
        assertEquals("[Выбор, Esci, Lingua, Giochi java , Palette.example]", Phone.commands().toString());

        // The games row (row 2) is underlined to the end of its text in the new language.
        Image menu = Phone.paint();
        // The expected underline uses the bold, proportional, medium font. It lies at three font
        // heights and ends at the width of the Italian games label.
        Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        int underline = 3 * font.getHeight(), end = font.stringWidth("Giochi java ");
        // The last underlined pixel is dark blue and the next one is white background.
        assertEquals(0x000099, Phone.pixel(menu, end, underline));
        assertEquals(0xFFFFFF, Phone.pixel(menu, end + 1, underline));

        // The About command keeps its Russian label, while its screen offers only the Italian
        // Back.
        Phone.command("Выбор");
        assertEquals("[Indietro]", Phone.commands().toString());
        Phone.command("Indietro");

        // FIRE on the menu's first row opens the colour canvas.
        Phone.key(Canvas.FIRE);
        assertEquals("[Indietro, Ввод RGB, Ввод HEX, Сброс, Salva, Aiuto, Giochi java , Palette.example]",
                Phone.commands().toString());
        Phone.command("Aiuto");
        assertEquals("Aiuto", Phone.screen().getTitle());
        // Help holds a single text item.
        assertEquals(1, ((Form) Phone.screen()).size());
        assertTrue(text(0).startsWith("Come si usa."));
        assertEquals("[Indietro]", Phone.commands().toString());
        Phone.command("Indietro");

        Phone.command("Salva");
        assertEquals("Salva", Phone.screen().getTitle());
        assertEquals("Nome", ((Form) Phone.screen()).get(0).getLabel());
        assertEquals("[Indietro, Salva]", Phone.commands().toString());
        Phone.command("Indietro");
        // The two Backs leave the save form and then the canvas, which returns to the menu.
        Phone.command("Indietro");

        // Menu row 1 opens the saved colours list.
        Phone.key(Canvas.DOWN);
        Phone.key(Canvas.FIRE);
        assertEquals("Colori salvati", Phone.screen().getTitle());
        assertEquals("[Indietro]", Phone.commands().toString());     // no Delete on an empty list
    }
}
