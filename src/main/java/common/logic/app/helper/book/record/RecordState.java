package common.logic.app.helper.book.record;

/**
 * The recording that the dub screens are working on; empty when none.
 */
public class RecordState {
    public static String currentRecordPath = "";
}
