package ads.sdk;

import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Inserts entities with one compiled statement; bind fills its parameters from an entity.
 */
public abstract class InsertAdapter<T> {
    private final DatabaseHandle db;

    public InsertAdapter(DatabaseHandle db) {
        this.db = db;
    }

    public abstract String createQuery();

    public abstract void bind(StatementBinder stmt, T value);

    /**
     * Returns the row id of each entity, in input order.
     */
    public List<Long> insert(List<T> values) {
        // Compiled once for the list and closed even when an insert throws.
        SQLiteStatement statement = db.compileStatement(createQuery());
        try {
            // An empty input gives an empty list.
            List<Long> ids = new ArrayList<>(values.size());
            for (T value : values) {
                statement.clearBindings();
                bind(new StatementBinder(statement), value);
                // executeInsert gives -1 for a row that was not inserted, such as one skipped by a
                // conflict clause.
                ids.add(statement.executeInsert());
            }
            return ids;
        } finally {
            statement.close();
        }
    }
}
