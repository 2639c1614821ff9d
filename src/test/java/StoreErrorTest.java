/*
 * Saves a colour under a long name and expects the error alert. It then checks that the alert's
 * Exit command ends the MIDlet.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StoreErrorTest {

    @Test
    public void aFailingSaveShowsTheAlertWhoseExitEndsTheMidlet() throws Exception {
        Phone.startOnTheCanvas();
        StringBuffer name = new StringBuffer();
        for (int i = 0; i < 40; i++) name.append('€');   // 3 bytes each: the record is over 100 bytes
        Phone.command("Сохранить");
        ((TextField) ((Form) Phone.screen()).get(0)).setString(name.toString());
        Phone.command("Сохранить");                         // the reload reads the long record
        assertTrue(Phone.screen() instanceof DbErrorAlert);
        // The alert text begins with 1, followed by the exception's class name.
        assertTrue(((Alert) Phone.screen()).getString().startsWith("1 java.lang.ArrayIndexOutOfBoundsException"));

        // Exit on the alert ends the MIDlet, as Exit on the menu does.
        Phone.command("Выход");
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof jcolorMidlet);
    }
}
