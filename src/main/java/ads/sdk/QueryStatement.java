/*
 * Holds the SQL and a parameter array sized by acquire. The bind methods store values at one-based
 * indexes, as SQLite numbers them, and DatabaseHandle later calls bindTo to copy them onto the
 * compiled query.
 */
package ads.sdk;

import android.database.sqlite.SQLiteProgram;

/**
 * A query with its parameter values, bound when DatabaseHandle runs it; a null value binds NULL.
 */
public class QueryStatement {
    private final String sql;
    private final Object[] args;

    private QueryStatement(String sql, int argCount) {
        this.sql = sql;
        this.args = new Object[argCount];
    }

    public static QueryStatement acquire(String sql, int argCount) {
        return new QueryStatement(sql, argCount);
    }

    public void bindNull(int index) {
        // Index 1 maps to slot 0, and an index of 0 or above argCount throws
        // ArrayIndexOutOfBoundsException.
        args[index - 1] = null;
    }

    public void bindString(int index, String value) {
        args[index - 1] = value;
    }

    String getSql() {
        return sql;
    }

    void bindTo(SQLiteProgram program) {
        for (int i = 0; i < args.length; i++) {
            // Slots never set are null as well, so any parameter left unbound goes in as NULL.
            if (args[i] == null) {
                program.bindNull(i + 1);
            } else {
                program.bindString(i + 1, (String) args[i]);
            }
        }
    }

    public void release() {
    }
}
