/*
 * Orders stored color records by the string RecordListScreen.readString pulls from each byte
 * array. The sign of String.compareTo is kept in the owner's lastComparison and mapped to
 * EQUIVALENT, PRECEDES or FOLLOWS.
 */
import javax.microedition.rms.RecordComparator;

final class ColorRecordComparator implements RecordComparator {

    private final RecordListScreen owner;

    ColorRecordComparator( RecordListScreen owner ) {
        this.owner = owner;
    }

    public final int compare(byte[] objectBuffer, byte[] objectBuffer1) {
        try {
            String s = RecordListScreen.readString(objectBuffer);
            String s1 = RecordListScreen.readString(objectBuffer1);
            // If either read throws, the exception is swallowed and lastComparison keeps the value
            // from an earlier call, which then decides the result.
            owner.lastComparison = s.compareTo(s1);
        } catch (Exception ex) {}

        if (owner.lastComparison == 0) {
            return RecordComparator.EQUIVALENT;
        }
        if (owner.lastComparison < 0) {
            return RecordComparator.PRECEDES;
        }
        return RecordComparator.FOLLOWS;

    }//compare()=========================================================

}// ColorRecordComparator::::::::::::::::::::::::::::::::::::::::::::::::
