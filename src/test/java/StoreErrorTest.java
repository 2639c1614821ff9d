import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StoreErrorTest {

    @Test
    public void aFailingStoreCallShowsTheAlertWhoseExitEndsTheMidlet() throws Exception {
        Phone.startOnTheCanvas();
        SavedColoursTest.save("a");
        StringBuffer name = new StringBuffer();
        for (int i = 0; i < 40; i++) name.append('€');   // 3 bytes each: the record is over 100 bytes
        SavedColoursTest.save(name.toString());

        Phone.command("Назад");
        Phone.key(Canvas.DOWN);
        Phone.key(Canvas.FIRE);
        ((List) Phone.screen()).setSelectedIndex(0, true);
        Phone.command("Удалить");                           // the reload reads the long record
        assertTrue(Phone.screen() instanceof DbErrorAlert);
        assertTrue(((Alert) Phone.screen()).getString().startsWith("1 java.lang.ArrayIndexOutOfBoundsException"));

        Phone.command("Выход");
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof jcolorMidlet);
    }
}
