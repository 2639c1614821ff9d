import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Singleton form that asks for a name and stores the current colour as one record through
 * ExtraStore.
 */
public final class SaveColorForm extends Form implements CommandListener {
    private static SaveColorForm instance;
    private Command backCommand;
    private Command saveCommand;
    private TextField nameField;
    /**
     * These hold the colour passed in by setParams before the form is shown; they are not read
     * from the canvas at save time.
     */
    private int red;
    private int green;
    private int blue;

    /**
     * Gets the singleton instance of the SaveColorForm.
     * @return the singleton instance
     */
    public static SaveColorForm getInstance() {
        if (instance == null) {
            instance = new SaveColorForm();
        }
        return instance;
    }

    // Constructor
    private SaveColorForm() {
        super(LanguageStrings.getInstance().texts[2]);
        this.instance = this;
        backCommand = new Command(LanguageStrings.getInstance().texts[8], Command.BACK, 0);
        saveCommand = new Command(LanguageStrings.getInstance().texts[2], Command.OK, 1);
        // The field holds up to 40 characters with constraint 0, meaning any text, and it is kept
        // across reset so the typed name survives.
        nameField = new TextField(LanguageStrings.getInstance().texts[14], "", 40, 0);
        this.addCommand(backCommand);
        this.addCommand(saveCommand);
        this.append(nameField);
        this.setCommandListener(this);
    }

    /**
     * Handles user command actions.
     * @param cmd the command that was triggered
     * @param disp the displayable screen
     */
    public final void commandAction(Command cmd, Displayable disp) {
        if (cmd == backCommand) {
            jcolorMidlet.getInstance().showScreen(ColorCanvas.getInstance());
        } else if (cmd == saveCommand) {
            LanguageStrings langStrings = LanguageStrings.getInstance();
            String name = nameField.getString();
            // The canvas is shown before the store work, so an alert shown on a failure below
            // comes last and stays up.
            jcolorMidlet.getInstance().showScreen(ColorCanvas.getInstance());
            try {
                // The store is opened, written and closed for every single save, so nothing is
                // left open between saves.
                ExtraStore.getInstance().openStore();
                ExtraStore.getInstance().addRecord(langStrings.encodeColor(name, red, green, blue));
                ExtraStore.getInstance().closeStore();
            } catch (Exception ex) {
                // On failure the alert shows the exception text; its commands exit the
                // application.
                DbErrorAlert dbError = DbErrorAlert.getInstance();
                dbError.setString("" + ex);
                jcolorMidlet.getInstance().showScreen(dbError);
            }
            // The list is reloaded even after a failure.
            RecordListScreen.getInstance().reloadRecords();
        }
    }

    /**
     * Sets the color parameters.
     * @param r red
     * @param g green
     * @param b blue
     */
    public final void setParams(final int r, final int g, final int b) {
        red = r;
        green = g;
        blue = b;
    }

    /**
     * Resets the screen state.
     */ 
    public final void reset() {
        // The commands are recreated with new labels after a language change. nameField is
        // relabelled instead of recreated, so its text is kept.
        this.deleteAll();
        this.removeCommand(backCommand);
        this.removeCommand(saveCommand);
        backCommand = new Command(LanguageStrings.getInstance().texts[8], Command.BACK, 0);
        saveCommand = new Command(LanguageStrings.getInstance().texts[2], Command.OK, 1);
        nameField.setLabel(LanguageStrings.getInstance().texts[14]);
        this.addCommand(backCommand);
        this.addCommand(saveCommand);
        this.append(nameField);
        setTitle(LanguageStrings.getInstance().texts[2]);
    }
}
