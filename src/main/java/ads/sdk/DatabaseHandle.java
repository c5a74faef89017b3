/*
 * Wraps an SQLiteOpenHelper and gives the insert and delete/update adapters and query callers one
 * way to reach the database. Each method asks the helper for the writable database again, and the
 * helper keeps the open instance. Transactions follow SQLite's pattern: begin, mark successful,
 * then end, which commits only when marked.
 */
package ads.sdk;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

/**
 * The database under the DAOs: queries with bound parameters, compiled statements and
 * transactions.
 */
public abstract class DatabaseHandle {
    private final SQLiteOpenHelper helper;

    protected DatabaseHandle(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    public Cursor query(final QueryStatement statement) {
        // The cursor factory is where the parameters get bound: rawQueryWithFactory compiles the
        // SQL into an SQLiteQuery, and the factory copies the statement's values onto it before
        // wrapping it in a cursor. That is why selection args are passed as null.
        return db().rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                statement.bindTo(query);
                return new SQLiteCursor(driver, editTable, query);
            }
        }, statement.getSql(), null, null);
    }

    SQLiteStatement compileStatement(String sql) {
        return db().compileStatement(sql);
    }

    public void beginTransaction() {
        db().beginTransaction();
    }

    public void setTransactionSuccessful() {
        db().setTransactionSuccessful();
    }

    /**
     * If setTransactionSuccessful was not called first, this rolls back everything since
     * beginTransaction.
     */
    public void endTransaction() {
        db().endTransaction();
    }
}
