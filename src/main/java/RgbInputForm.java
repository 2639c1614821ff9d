/*
 * Lets the user type the three channels as decimal numbers and applies them to the colour canvas.
 * ColorCanvas calls setValues before showing the form, so the fields start from the current
 * colour. On OK, each field is parsed, any value outside 0..255 becomes 0, and the result goes to
 * ColorCanvas.setColorValues before the canvas is shown again; back returns without a change.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class RgbInputForm extends Form implements CommandListener {
    private static RgbInputForm instance;
    private Command backCommand;
    private Command okCommand;
    private TextField redField;
    private TextField greenField;
    private TextField blueField;
    /**
     * Kept between OK presses and starting at 0; a parse failure leaves the old value in place.
     */
    private int redValue;
    private int greenValue;
    private int blueValue;

    /**
     * Gets the singleton instance of the RgbInputForm.
     * 
     * @return the singleton instance
     */
    public static RgbInputForm getInstance() {
        if (instance == null) {
            instance = new RgbInputForm();
        }
        return instance;
    }

    // Constructor
    private RgbInputForm() {
        super(LanguageStrings.getInstance().texts[11]);
        this.instance = this;

        backCommand = new Command(LanguageStrings.getInstance().texts[8], Command.BACK, 0);
        okCommand = new Command("Ок", Command.OK, 1);

        // NUMERIC allows digits and a leading minus sign, with at most 3 characters, so "-99" can
        // be typed; this is why the lower bound is checked.
        redField = new TextField("R: ", "", 3, TextField.NUMERIC);
        greenField = new TextField("G: ", "", 3, TextField.NUMERIC);
        blueField = new TextField("B: ", "", 3, TextField.NUMERIC);

        this.addCommand(backCommand);
        this.addCommand(okCommand);
        this.append(redField);
        this.append(greenField);
        this.append(blueField);
        this.setCommandListener(this);
    }

    /**
     * Handles user command actions.
     * @param command the command that was triggered
     * @param screen the displayable screen
     */
    public final void commandAction(Command command, Displayable screen) {
        if (command == backCommand) {
            jcolorMidlet.getInstance().showScreen(ColorCanvas.getInstance());
        } else if (command == okCommand) {
            try {
                // Fields are parsed in order, and the first failure (an empty green field, for
                // example) skips the rest: red gets its new value while green and blue keep what
                // they held.
                redValue = Integer.parseInt(redField.getString());
                greenValue = Integer.parseInt(greenField.getString());
                blueValue = Integer.parseInt(blueField.getString());
            } catch (Exception ex) {
            }
            // Out-of-range values are replaced by 0, not limited: 300 becomes 0, not 255.
            if (redValue < 0 || redValue > 255) {
                redValue = 0;
            }
            if (greenValue < 0 || greenValue > 255) {
                greenValue = 0;
            }
            if (blueValue < 0 || blueValue > 255) {
                blueValue = 0;
            }
            ColorCanvas.getInstance().setColorValues(redValue, greenValue, blueValue);
            jcolorMidlet.getInstance().showScreen(ColorCanvas.getInstance());
        }
    }

    /**
     * Sets the RGB values in the form fields.
     * @param r red value
     * @param g green value
     * @param b blue value
     */
    public final void setValues(final int r, final int g, final int b) {
        // Values are written as decimal text, so 255 appears as "255" in the three-character
        // field.
        redField.setString(r + "");
        greenField.setString(g + "");
        blueField.setString(b + "");
    }
}
