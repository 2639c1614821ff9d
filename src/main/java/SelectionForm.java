import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Singleton informational form that returns to MainCanvas instead of ColorCanvas.
 */
public final class SelectionForm extends Form implements CommandListener {
    private static SelectionForm instance;
    private Command backCommand;

    /**
     * Gets the singleton instance of the SelectionForm.
     * @return the singleton instance
     */
    public static SelectionForm getInstance() {
        if (instance == null) {
            instance = new SelectionForm();
        }
        return instance;
    }

    // Constructor
    public SelectionForm() {
        // The title is fixed, and reset does not change it, so only the body text and the Back
        // label follow the current language.
        super("Выбор");
        // The constructor is public, and each direct construction replaces the singleton.
        instance = this;
        backCommand = new Command(LanguageStrings.getInstance().texts[8], Command.BACK, 0);
        this.addCommand(backCommand);
        this.setCommandListener(this);
        this.append(LanguageStrings.getInstance().texts[9]);
    }

    /**
     * Handles user command actions.
     * @param command the command that was triggered
     * @param screen the displayable screen
     */
    public final void commandAction(Command command, Displayable screen) {
        if (command == backCommand) {
            jcolorMidlet.getInstance().showScreen(MainCanvas.getInstance());
        }
    }

    /**
     * Resets the screen state.
     */
    public final void reset() {
        // All items are removed before the current text is appended again, so repeated resets
        // never stack copies.
        this.deleteAll();
        // The old Back command is removed first, because a Command's label is fixed at creation.
        this.removeCommand(backCommand);
        backCommand = new Command(LanguageStrings.getInstance().texts[8], Command.BACK, 0);
        this.addCommand(backCommand);
        this.append(LanguageStrings.getInstance().texts[9]);
    }
}
