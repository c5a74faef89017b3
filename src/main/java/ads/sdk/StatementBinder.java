/*
 * Wraps a compiled SQLite statement so callers can bind parameters by 1-based index. Each bind
 * method passes its call straight to the wrapped program.
 */
package ads.sdk;

import android.database.sqlite.SQLiteProgram;

/**
 * Binds the 1-based parameters of a compiled statement.
 */
public class StatementBinder {
    private final SQLiteProgram program;

    /**
     * Package-private, so only code in this package can wrap a statement.
     */
    StatementBinder(SQLiteProgram program) {
        this.program = program;
    }

    public void bindNull(int index) {
        program.bindNull(index);
    }

    public void bindString(int index, String value) {
        program.bindString(index, value);
    }

    public void bindLong(int index, long value) {
        program.bindLong(index, value);
    }
}
