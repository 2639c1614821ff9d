import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Singleton form that shows the localized about text. reset rebuilds it after the language strings
 * change.
 */
public final class AboutForm extends Form implements CommandListener {
    private static AboutForm instance;
    private Command backCommand;

    /**
     * Gets the singleton instance of the AboutForm.
     * @return the singleton instance
     */
    public static AboutForm getInstance() {
        if (instance == null) {
            instance = new AboutForm();
        }
        return instance;
    }

    // Constructor
    public AboutForm() {
        super(LanguageStrings.getInstance().texts[6]);
        // The constructor is public, so an instance built directly also replaces the singleton.
        instance = this;
        backCommand = new Command(LanguageStrings.getInstance().texts[8], Command.BACK, 0);
        this.addCommand(backCommand);
        this.setCommandListener(this);
        this.append(LanguageStrings.getInstance().texts[15]);
    }

    /**
     * Handles user command actions.
     * @param command the command that was triggered
     * @param screen the displayable screen
     */
    public final void commandAction(Command command, Displayable screen) {
        if (command == backCommand) {
            jcolorMidlet.getInstance().showScreen(ColorCanvas.getInstance());
        }
    }

    /**
     * Resets the screen state.
     */
    public final void reset() {
        // Items and the Back command are rebuilt rather than relabelled, because a Command's label
        // cannot change after it is created.
        this.deleteAll();
        // The old command is removed first; otherwise the screen would show two Back entries after
        // each reset.
        this.removeCommand(backCommand);
        backCommand = new Command(LanguageStrings.getInstance().texts[8], Command.BACK, 0);
        this.addCommand(backCommand);
        this.append(LanguageStrings.getInstance().texts[15]);
        setTitle(LanguageStrings.getInstance().texts[6]);
    }
}
