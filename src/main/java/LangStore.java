/*
 * Keeps the chosen language in a MIDP record store named LANG, used in the same open, use, close
 * order as ExtraStore, plus setRecord to overwrite the stored value. Each method puts its own
 * prefix before the exception text, shows it through DbErrorAlert and returns normally, so callers
 * never see a store exception.
 */
import javax.microedition.rms.RecordStore;

// class LangStore
// defines database for storing the selected language

public final class LangStore {
	private RecordStore db;
	private static LangStore instance;
	
	public static LangStore getInstance() {
		return (instance == null)?(instance = new LangStore()):instance;
	}
	
	private LangStore() {
	}
	
	// add record to the database
	public final void addRecord(byte[] rec) {
		try {
			db.addRecord(rec, 0, rec.length);
		} catch (Exception e) {
			DbErrorAlert.getInstance().setString("" + e);
			jcolorMidlet.getInstance().showScreen(DbErrorAlert.getInstance());
		}
	}
	
	// get record from the database
	public final byte[] getRecord(int recId) {
		// A language record written by LanguageCanvas is 4 bytes, so the rest of this 100-byte
		// buffer stays zero.
		byte[] data = new byte[100];
		try {
			db.getRecord(recId, data, 0);
		} catch (Exception e) {
			DbErrorAlert.getInstance().setString("1 " + e);
			jcolorMidlet.getInstance().showScreen(DbErrorAlert.getInstance());
		}
		return data;
	}
	
	// get amount of records in the database
	public final int getRecordCount() {
		// Stays 0 if the call fails, which LanguageCanvas treats as an empty store and answers
		// with addRecord.
		int result = 0;
		try {
			result = db.getNumRecords();
		} catch (Exception e) {
			DbErrorAlert.getInstance().setString("2 " + e);
			jcolorMidlet.getInstance().showScreen(DbErrorAlert.getInstance());
		}
		return result;
	}

	// set record of the database (always record 1)
	public final void setRecord(byte[] data, int index) {
		try {
			// Record IDs in a new store start at 1, so this overwrites the record that the first
			// addRecord on the empty store created.
			db.setRecord(1, data, 0, data.length);
		} catch (Exception e) {
			DbErrorAlert.getInstance().setString("3 " + e);
			jcolorMidlet.getInstance().showScreen(DbErrorAlert.getInstance());
		}
	}
	
	// open database
	public final void openStore() {
		try {
			db = RecordStore.openRecordStore("LANG", true);
		} catch (Exception e) {
			DbErrorAlert.getInstance().setString("6 " + e);
			jcolorMidlet.getInstance().showScreen(DbErrorAlert.getInstance());
		}
	}

	// close database
	public final void closeStore() {
		if (db == null) return;
		try {
			db.closeRecordStore();
		} catch (Exception e) {
			DbErrorAlert.getInstance().setString("7 " + e);
			jcolorMidlet.getInstance().showScreen(DbErrorAlert.getInstance());
		}
	}
}
