/*
 * Collects a colour as six hex characters and hands it to the colour canvas. Apply passes the
 * field text to ColorCanvas.setHexColor, which accepts only six characters, and returns to the
 * canvas; back returns without changing the colour.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class HexInputForm extends Form implements CommandListener {
	private static HexInputForm instance;
	private Command backCommand;
	private Command applyCommand;
	private TextField hexField;

	/**
	 * Gets the singleton instance of the HexInputForm.
	 */
	public static HexInputForm getInstance() {
		if (instance == null) {
			instance = new HexInputForm();
		}
		return instance;
	}

	/**
	 * Private, so the form exists only through getInstance, and the same field text persists
	 * between visits.
	 */
	private HexInputForm() {
		super(LanguageStrings.getInstance().texts[12]);
		instance = this;

		backCommand = new Command(LanguageStrings.getInstance().texts[8], Command.BACK, 0);
		applyCommand = new Command("Определить", Command.OK, 1);
		// TextField.ANY with a limit of 6 characters; shorter text reaches setHexColor, which then
		// leaves the colour as it was.
		hexField = new TextField("HEX: ", "", 6, TextField.ANY);

		addCommand(backCommand);
		addCommand(applyCommand);
		append(hexField);
		setCommandListener(this);
	}

	/**
	 * Handles user command actions.
	 * @param command the command that was triggered
	 * @param displayable the displayable screen
	 */
	public final void commandAction(Command command, Displayable displayable) {
		if (command == backCommand) {
			jcolorMidlet.getInstance().showScreen(ColorCanvas.getInstance());
			return;
		}
		if (command == applyCommand) {
			// The colour is set before the canvas is shown, so the repaint it triggers draws the
			// new values.
			ColorCanvas.getInstance().setHexColor(hexField.getString());
			jcolorMidlet.getInstance().showScreen(ColorCanvas.getInstance());
		}
	}
}
