/*
 * Wraps one MIDP record store named EXTR as a lazily created singleton: callers run openStore,
 * then addRecord, getRecord or getRecordCount, then closeStore. Every failure, including use of db
 * before any open, is caught and shown as a DbErrorAlert instead of being thrown.
 */
import javax.microedition.rms.RecordStore;

// class ExtraStore
// defines database for storing color values

public final class ExtraStore {
	/**
	 * Public so callers can enumerate or delete through it directly; it holds the last opened
	 * store, and closeStore does not clear it.
	 */
	public RecordStore db;

	private static ExtraStore instance;
	
	public static ExtraStore getInstance() {
		return (instance == null)?(instance = new ExtraStore()):instance;
	}
	
	private ExtraStore() {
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
		// Records are copied into a fixed 100-byte buffer, so bytes past the record's length stay
		// zero.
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
		// Stays 0 when the count fails, so callers then see an empty store.
		int result = 0;
		try {
			result = db.getNumRecords();
		} catch (Exception e) {
			DbErrorAlert.getInstance().setString("5 " + e);
			jcolorMidlet.getInstance().showScreen(DbErrorAlert.getInstance());
		}
		return result;
	}
	
	
	// open database	
	public final void openStore() {
		try {
			db = RecordStore.openRecordStore("EXTR", true);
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
