/*
 * Lists saved colors from ExtraStore by name, in the order ColorRecordComparator sorts them, and
 * lets the user open one on ColorCanvas or delete it. The constructor and reloadRecords fill the
 * list and recordIds together, so an entry's list index is also its slot in recordIds, which
 * commandAction uses to find the record ID. Each record starts with a UTF name followed by three
 * ints for the color.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordEnumeration;

// class RecordListScreen
// extras screen

final public class RecordListScreen extends List implements CommandListener {
	private RecordEnumeration re;
	private ColorRecordComparator comparator;
	private Command deleteCommand, backCommand;
	private int recordId = 0,
		    recordIndex = 0;
	int lastComparison;
	private int recordCount, selectedRecordId;
	/**
	 * Maps list index to record ID; sized one above the record count and rebuilt with the list so
	 * the two stay in step.
	 */
	private int[] recordIds;
	
	private static RecordListScreen instance;
	
	public static RecordListScreen getInstance() {
		return (instance == null)?(instance = new RecordListScreen()):instance;
	}
	
	// object constructor
	public RecordListScreen() {
		// The title comes from the current language's texts; relabelCommands sets it again after a
		// language change.
		super(LanguageStrings.getInstance().texts[13], List.IMPLICIT);
		instance = this;
		comparator = new ColorRecordComparator(this);
		
		// read records and make a list of elab records
		try {
			ExtraStore.getInstance().openStore();	
			// With no filter and keepUpdated false the enumeration is a snapshot sorted by the
			// comparator, so it is read fully and destroyed before the store closes.
			re = ExtraStore.getInstance().db.enumerateRecords(null, comparator, false);
			recordIds = new int[ExtraStore.getInstance().getRecordCount()+1];
			
			// Entries are appended in enumeration order, so list index i shows the record whose ID
			// is recordIds[i]; a failure part way keeps the entries already added and drops the
			// exception.
			while (re.hasNextElement()) {
		    		recordId = re.nextRecordId();
		    		recordIds[recordIndex] = recordId;
		    		recordIndex++;
		    		appendRecord(ExtraStore.getInstance().getRecord(recordId));
			}
			re.destroy();
			
			ExtraStore.getInstance().closeStore();
		} catch (Exception e) {};
		
		deleteCommand = new Command(LanguageStrings.getInstance().texts[10], Command.OK, 0);
		backCommand = new Command(LanguageStrings.getInstance().texts[8], Command.BACK, 2);
		
		addCommand(backCommand);
	        // Delete is offered only when the list has entries; back is always there.
	        if (size() > 0) addCommand(deleteCommand);
	        setCommandListener(this);
	}
	
	// handle user activity
	public final void commandAction(Command command, Displayable s) {
		// cancel
		if (command == backCommand) jcolorMidlet.getInstance().showScreen(MainCanvas.getInstance());
		else if (command == List.SELECT_COMMAND) {
			DataInputStream da = null;
			byte[] record;
			// get selected record ID
			ExtraStore.getInstance().openStore();
			selectedRecordId = recordIds[getSelectedIndex()];

			try {
				record = ExtraStore.getInstance().getRecord(selectedRecordId);
				ByteArrayInputStream bais = null;
				try {
					bais = new ByteArrayInputStream(record);
					da = new DataInputStream(bais);
			
				da.readUTF();	// skip the record name
				// Java evaluates arguments left to right, so the three ints are read in the order
				// they are stored.
				ColorCanvas.getInstance().setColor(da.readInt(), da.readInt(), da.readInt());	// get color code
				} finally {
					if (bais != null) {
						bais.close();
					}
				}
			} catch (IOException e) {
			} 

			// close extra record store
			ExtraStore.getInstance().closeStore();
			ColorCanvas.getInstance().previousScreen = this;
			// display color screen
			jcolorMidlet.getInstance().showScreen(ColorCanvas.getInstance());
		}
		else if (command == deleteCommand) {
			// getSelectedIndex returns -1 on an empty list, so nothing is deleted when no entry is
			// shown.
			if (getSelectedIndex() >= 0) {
				// get selected record ID
				selectedRecordId = recordIds[getSelectedIndex()];
						
				// open extra record store
				ExtraStore.getInstance().openStore();
						
				// delete record
				try {
					ExtraStore.getInstance().db.deleteRecord(selectedRecordId);
				} catch (Exception e) {
					System.out.println("Eccezione: " + e);
				}
						
				// The list is rebuilt after the store closes, because reloadRecords opens it again
				// itself and renumbers recordIds to match the remaining records.
				ExtraStore.getInstance().closeStore();
				// update extra screen
				getInstance().reloadRecords();
			}
		}
	}
	
	// update extras records
	public final void reloadRecords() {
		// clear all elements from extras screen
		deleteAll();
		ExtraStore.getInstance().openStore();
		// The count decides whether the delete command stays; adding a command already present has
		// no effect in MIDP.
		recordCount = ExtraStore.getInstance().getRecordCount();
		ExtraStore.getInstance().closeStore();
	
		// check extra store for records
		try {
			if (recordCount > 0) {
				addCommand(deleteCommand);
				// Restarts at 0 so recordIds fills from its first slot.
				recordIndex = 0;
				ExtraStore.getInstance().openStore();
				re = ExtraStore.getInstance().db.enumerateRecords(null, comparator, false);
				recordIds = new int[ExtraStore.getInstance().getRecordCount()+1];
      	
				while (re.hasNextElement()) {
					recordId = re.nextRecordId();
					recordIds[recordIndex] = recordId;
					recordIndex++;
					appendRecord(ExtraStore.getInstance().getRecord(recordId));
				}
				re.destroy();
				ExtraStore.getInstance().closeStore();
			} else removeCommand(deleteCommand);
		} catch (Exception e) {
			System.out.println(e);
		}
	}
	
	// append new list item
	private void appendRecord(byte[] record) throws IOException {
		DataInputStream da = null;
		
					ByteArrayInputStream bais = null;
					try {
						bais = new ByteArrayInputStream(record);
						da = new DataInputStream(bais);
			
						// Only the leading UTF name is read; the color ints after it are left for
						// commandAction.
						append(da.readUTF(), null);
					} finally {
						if (bais != null) {
							bais.close();
						}	
					}
	}
	
	// read string value from the database
	public static String readString(byte[] in) throws IOException {
		DataInputStream da = null;
			ByteArrayInputStream bais = null;
			try {
				bais = new ByteArrayInputStream(in);
				da = new DataInputStream(bais);
			
				// readUTF reads a 2-byte length, then that many bytes of modified UTF-8, matching
				// a field written by writeUTF.
				return da.readUTF();
			} finally {
				if (bais != null) {
					bais.close();
				}
			}
	}
	
	// relabel softkey menu
	public final void relabelCommands() {
		// The old commands are removed first because removeCommand matches the exact Command
		// object, and the replacements are new objects.
		removeCommand(backCommand);
		removeCommand(deleteCommand);
		deleteCommand = new Command(LanguageStrings.getInstance().texts[10], Command.OK, 0);
		backCommand = new Command(LanguageStrings.getInstance().texts[8], Command.BACK, 2);
		addCommand(backCommand);
	        if (size() > 0) addCommand(deleteCommand);
	        setTitle(LanguageStrings.getInstance().texts[13]);
	}
}
