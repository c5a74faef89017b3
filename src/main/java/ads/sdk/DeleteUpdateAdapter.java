package ads.sdk;

import android.database.sqlite.SQLiteStatement;

import java.util.List;

/**
 * Runs a DELETE or UPDATE statement once per entity; bind fills its parameters from an entity.
 */
public abstract class DeleteUpdateAdapter<T> {
    private final DatabaseHandle db;

    public DeleteUpdateAdapter(DatabaseHandle db) {
        this.db = db;
    }

    public abstract String createQuery();

    public abstract void bind(StatementBinder stmt, T value);

    /**
     * Returns the number of rows changed.
     */
    public int handle(List<T> values) {
        // One compiled statement serves the whole list and is closed even when a bind or execute
        // throws.
        SQLiteStatement statement = db.compileStatement(createQuery());
        try {
            int total = 0;
            for (T value : values) {
                // Clears the previous entity's values, so a parameter left unbound reads NULL.
                statement.clearBindings();
                bind(new StatementBinder(statement), value);
                total += statement.executeUpdateDelete();
            }
            return total;
        } finally {
            statement.close();
        }
    }
}
