import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Singleton alert shown when the record store fails; both of its commands end the MIDlet, so it is
 * a terminal screen.
 */
public final class DbErrorAlert extends Alert implements CommandListener {
    private static DbErrorAlert instance;
    private Command exitCommand;

    /**
     * Gets the singleton instance of the DbErrorAlert.
     * @return the singleton instance
     */
    public static DbErrorAlert getInstance() {
        if (instance == null) {
            instance = new DbErrorAlert();
        }
        return instance;
    }

    // Constructor
    private DbErrorAlert() {
        // The message text is replaced by callers through setString before the alert is shown.
        super("DB Error", "DB Error ", null, AlertType.INFO);
        // FOREVER keeps the alert up until the user picks a command, so the exit path always goes
        // through commandAction.
        setTimeout(FOREVER);
        exitCommand = new Command("Выход", Command.EXIT, 0);
        this.addCommand(exitCommand);
        this.setCommandListener(this);
    }

    /**
     * Handles user command actions.
     * @param command the command that was triggered
     * @param screen the displayable screen
     */
    public final void commandAction(Command command, Displayable screen) {
        if (command == exitCommand) {
            jcolorMidlet.getInstance().exit();
        } else if (command == DISMISS_COMMAND) {
            jcolorMidlet.getInstance().exit();
        }
    }
}
