/*
 * Holds one row of ArabicShaper's letter-form table, plus static helpers that use one MIDP
 * RecordStore per name as a single-record store. Reads and writes always address record 1. The
 * read methods first add an empty record when the next record ID is 1, and the write methods do
 * the same when the store has no records, so that record exists. Every RecordStore error is
 * swallowed and turned into a fallback value: null, -1, 0 or an empty string.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

public final class ShapeEntry {
    public char letter;
    public char finalForm;
    public char initialForm;
    public char medialForm;
    public char isolatedForm;
    
    public ShapeEntry(char letter, char finalForm, char initialForm, char medialForm, char isolatedForm) {
        this.letter = letter;
        this.finalForm = finalForm;
        this.initialForm = initialForm;
        this.medialForm = medialForm;
        this.isolatedForm = isolatedForm;
    }
    
		/**
		 * Each public method sets this to the store it opened, so it holds the last store used.
		 */
		private static RecordStore recordStore;

		public static String readString(String storeName) {
			recordStore = openStore(storeName);
			// A next ID of 1 means no record was ever added, so record 1 is created empty before
			// the read.
			if (nextRecordId(recordStore) == 1) {
				appendString(recordStore, "");
			}
			return readRecordString(recordStore);
		}

		public static byte[] readBytes(String storeName) {
			recordStore = openStore(storeName);
			if (nextRecordId(recordStore) == 1) {
				appendRecord(recordStore, new byte[0]);
			}
			return readRecord(recordStore);
		}

		public static void writeString(String storeName, String data) {
			recordStore = openStore(storeName);
			// An empty store first gets an empty record so that setRecord(1, ...) has a record to
			// overwrite.
			if (recordCount(recordStore) == 0) {
				nextRecordId(recordStore);
				appendString(recordStore, "");
			}
			try {
				recordStore.setRecord(1, data.getBytes(), 0, data.getBytes().length);
			} catch (Exception e) {}
		}

		public static void writeBytes(String storeName, byte[] data) {
			recordStore = openStore(storeName);
			if (recordCount(recordStore) == 0) {
				nextRecordId(recordStore);
				appendRecord(recordStore, new byte[0]);
			}
			try {
				recordStore.setRecord(1, data, 0, data.length);
			} catch (Exception e) {}
		}

		private static RecordStore openStore(String storeName) {
			try {
				return RecordStore.openRecordStore(storeName, true);
			} catch (Exception e) {
				// With a null store each later helper hits an exception and returns its fallback,
				// so after a failed open reads give null or "" and writes do nothing.
				return null;
			}
		}

		private static int appendRecord(RecordStore store, byte[] data) {
			try {
				return store.addRecord(data, 0, data.length);
			} catch (Exception e) {
				return -1;
			}
		}

		private static int appendString(RecordStore store, String data) {
			try {
				return store.addRecord(data.getBytes(), 0, data.length());
			} catch (Exception e) {
				return -1;
			}
		}

		private static int nextRecordId(RecordStore store) {
			try {
				return store.getNextRecordID();
			} catch (Exception e) {
				return -1;
			}
		}

		private static byte[] readRecord(RecordStore store) {
			try {
				return store.getRecord(1);
			} catch (Exception e) {
				return null;
			}
		}

		private static String readRecordString(RecordStore store) {
			try {
				byte[] data = store.getRecord(1);
				// A null record reads as an empty string, as does any error.
				return data == null ? "" : new String(data);
			} catch (Exception e) {
				return "";
			}
		}

		private static int recordCount(RecordStore store) {
			try {
				return store.getNumRecords();
			} catch (Exception e) {
				return 0;
			}
		}
}
