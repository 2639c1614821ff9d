/*
 * Saves three colours from the canvas under names, then checks how the saved list orders, loads
 * and deletes them. Each save adds a record to the EXTR store, which the test reads through the
 * host's record store API. The list is reached from menu row 1 and shows names only.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class SavedColoursTest {

    /** Saves the canvas's colour under a name, through the save form. */
    static void save(String name) throws Exception {
        // The same label names both the canvas command that opens the form and the form command
        // that stores the entry.
        Phone.command("Сохранить");
        assertEquals("Сохранить", Phone.screen().getTitle());
        ((TextField) ((Form) Phone.screen()).get(0)).setString(name);
        Phone.command("Сохранить");
        assertTrue(Phone.screen() instanceof ColorCanvas);
    }

    /**
     * Joins the list's entries with single spaces; an empty list gives an empty string.
     */
    private static String items() throws Exception {
        List list = (List) Phone.screen();
        StringBuffer items = new StringBuffer();
        for (int i = 0; i < list.size(); i++) items.append(i == 0 ? "" : " ").append(list.getString(i));
        return items.toString();
    }

    private static void pick(int item, String command) throws Exception {
        List list = (List) Phone.screen();
        list.setSelectedIndex(item, true);
        // With no command, the list's implicit select command is sent directly to the host.
        if (command == null) Phone.display().commandAction(List.SELECT_COMMAND, list);
        else Phone.command(command);
    }

    @Test
    public void savedColoursAreListedByNameLoadedAndDeleted() throws Exception {
        Phone.startOnTheCanvas();
        ColorCanvasTest.typeRgb("10", "255", "0");
        save("b");
        // The first record holds the name as UTF, then red, green and blue as ints.
        DataInputStream record = new DataInputStream(new ByteArrayInputStream(Phone.records("EXTR").get(0)));
        assertEquals("b 10 255 0", record.readUTF() + " " + record.readInt() + " " + record.readInt() + " " + record.readInt());
        ColorCanvasTest.typeRgb("1", "2", "3");
        save("a");
        ColorCanvasTest.typeRgb("4", "5", "6");
        save("B");
        assertEquals(3, Phone.records("EXTR").size());

        Phone.command("Назад");
        Phone.key(Canvas.DOWN);
        Phone.key(Canvas.FIRE);
        // Saved as b, a, B, the names are listed as B a b, which is neither save order nor
        // case-blind order.
        assertEquals("B a b", items());
        // Selecting a loads its colour, 1, 2, 3, into the canvas.
        pick(1, null);
        assertTrue(Phone.screen() instanceof ColorCanvas);
        assertEquals(0x010203, Phone.preview());
        Phone.command("Назад");
        assertTrue(Phone.screen() instanceof RecordListScreen);

        // Deleting B leaves a and b and removes its record.
        pick(0, "Удалить");
        assertEquals("a b", items());
        assertEquals(2, Phone.records("EXTR").size());
        pick(1, "Удалить");
        pick(0, "Удалить");
        assertEquals("", items());
        assertEquals(0, Phone.records("EXTR").size());
        // With the list empty, Delete is gone and only Back remains.
        assertEquals("[Назад]", Phone.commands().toString());
        Phone.command("Назад");
        assertTrue(Phone.screen() instanceof MainCanvas);
    }
}
