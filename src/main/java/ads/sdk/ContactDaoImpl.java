/*
 * Implements ContactDao with hand-written SQL over the `contact` table, mapping each Contact field
 * to one column. The constructor builds three statement adapters from the shared DatabaseHandle,
 * and each one pairs an SQL string with a bind method that fills its ? placeholders from a Contact
 * in column order. Reads acquire a QueryStatement, run it through db.query and copy each cursor
 * row into a new Contact, then close the cursor and release the statement in finally. Writes wrap
 * one adapter call in a transaction on the same handle and mark it successful only after the
 * adapter returns.
 */
package ads.sdk;

import android.database.Cursor;

import com.colorful.bean.Contact;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactDaoImpl implements ContactDao {
    // Shared by the two reads, the transaction calls and all three adapters, which receive the
    // same handle in the constructor.
    private final DatabaseHandle db;

    // Built once here and reused by every insertContacts call.
    private final InsertAdapter<Contact> insertAdapter;

    private final DeleteUpdateAdapter<Contact> deleteAdapter;

    // Rewrites all twelve columns of the row whose cid equals the contact's cid.
    private final DeleteUpdateAdapter<Contact> updateAdapter;

    public ContactDaoImpl(DatabaseHandle database) {
        this.db = database;
        this.insertAdapter = new InsertAdapter<Contact>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE: when a new row collides with an existing one on a unique or
                // primary key, SQLite deletes the old row and inserts this one instead of failing,
                // so inserting a contact whose key already exists overwrites it. The order of this
                // column list fixes the placeholder numbers used in bind.
                return "INSERT OR REPLACE INTO `contact`(`cid`,`cname`,`firstLetter`,`phone`,`vid`,`isCheck`,`isSpecial`,`videoPath`,`videoName`,`cbackup1`,`cbackup2`,`cbackup3`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(StatementBinder stmt, Contact value) {
                if (value.getCid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getCid());
                }
                if (value.getCname() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCname());
                }
                if (value.getFirstLetter() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFirstLetter());
                }
                if (value.getPhone() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPhone());
                }
                if (value.getVid() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getVid());
                }
                // The two numeric columns go through bindLong with no null branch, and the
                // getter's value is widened to long.
                stmt.bindLong(6, value.getIsCheck());
                stmt.bindLong(7, value.getIsSpecial());
                if (value.getVideoPath() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getVideoPath());
                }
                if (value.getVideoName() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getVideoName());
                }
                if (value.getCbackup1() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCbackup1());
                }
                if (value.getCbackup2() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCbackup2());
                }
                if (value.getCbackup3() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getCbackup3());
                }
            }
        };
        this.deleteAdapter = new DeleteUpdateAdapter<Contact>(database) {
            @Override
            public String createQuery() {
                // Deletion matches on cid alone, so the other fields of the passed Contact play no
                // part. A null cid binds NULL, and `cid = NULL` is never true in SQL, so such a
                // contact deletes nothing.
                return "DELETE FROM `contact` WHERE `cid` = ?";
            }

            @Override
            public void bind(StatementBinder stmt, Contact value) {
                if (value.getCid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getCid());
                }
            }
        };
        this.updateAdapter = new DeleteUpdateAdapter<Contact>(database) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT: a constraint violation stops this statement and undoes its
                // changes. Thirteen placeholders: 1 to 12 are the new column values in the same
                // order as the insert, and 13 is the WHERE key.
                return "UPDATE OR ABORT `contact` SET `cid` = ?,`cname` = ?,`firstLetter` = ?,`phone` = ?,`vid` = ?,`isCheck` = ?,`isSpecial` = ?,`videoPath` = ?,`videoName` = ?,`cbackup1` = ?,`cbackup2` = ?,`cbackup3` = ? WHERE `cid` = ?";
            }

            @Override
            public void bind(StatementBinder stmt, Contact value) {
                if (value.getCid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getCid());
                }
                if (value.getCname() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCname());
                }
                if (value.getFirstLetter() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFirstLetter());
                }
                if (value.getPhone() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPhone());
                }
                if (value.getVid() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getVid());
                }
                stmt.bindLong(6, value.getIsCheck());
                stmt.bindLong(7, value.getIsSpecial());
                if (value.getVideoPath() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getVideoPath());
                }
                if (value.getVideoName() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getVideoName());
                }
                if (value.getCbackup1() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCbackup1());
                }
                if (value.getCbackup2() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCbackup2());
                }
                if (value.getCbackup3() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getCbackup3());
                }
                // Placeholder 13 repeats cid for the WHERE clause, so the row is found by the
                // contact's own cid and cid is rewritten to the same value; a null cid matches no
                // row.
                if (value.getCid() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getCid());
                }
            }
        };
    }
    @Override
    public Contact getContact(String id) {
        // The second argument to acquire equals the number of ? placeholders, here 1 for cid;
        // getAllContacts passes 0 for its query without placeholders.
        final QueryStatement _statement = QueryStatement.acquire("SELECT * FROM contact WHERE cid = ?", 1);
        // A null id is bound as NULL, and since `cid = NULL` never holds, the cursor comes back
        // empty and the method returns null.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        final Cursor _cursor = db.query(_statement);
        try {
            // Indices are looked up by name once, before any row is read, so the mapping does not
            // depend on where SELECT * puts each column. getColumnIndexOrThrow throws
            // IllegalArgumentException for a missing column, and finally still frees the cursor
            // and statement.
            final int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
            final int _cursorIndexOfCname = _cursor.getColumnIndexOrThrow("cname");
            final int _cursorIndexOfFirstLetter = _cursor.getColumnIndexOrThrow("firstLetter");
            final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            final int _cursorIndexOfVid = _cursor.getColumnIndexOrThrow("vid");
            final int _cursorIndexOfIsCheck = _cursor.getColumnIndexOrThrow("isCheck");
            final int _cursorIndexOfIsSpecial = _cursor.getColumnIndexOrThrow("isSpecial");
            final int _cursorIndexOfVideoPath = _cursor.getColumnIndexOrThrow("videoPath");
            final int _cursorIndexOfVideoName = _cursor.getColumnIndexOrThrow("videoName");
            final int _cursorIndexOfCbackup1 = _cursor.getColumnIndexOrThrow("cbackup1");
            final int _cursorIndexOfCbackup2 = _cursor.getColumnIndexOrThrow("cbackup2");
            final int _cursorIndexOfCbackup3 = _cursor.getColumnIndexOrThrow("cbackup3");
            Contact _item;
            // Only the first matching row is mapped; if several rows share the cid, the rest are
            // ignored, and an empty result gives null rather than an empty Contact.
            if (_cursor.moveToFirst()) {
                _item = new Contact();
                _item.setCid(_cursor.getString(_cursorIndexOfCid));
                _item.setCname(_cursor.getString(_cursorIndexOfCname));
                _item.setFirstLetter(_cursor.getString(_cursorIndexOfFirstLetter));
                _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
                _item.setVid(_cursor.getString(_cursorIndexOfVid));
                _item.setIsCheck(_cursor.getInt(_cursorIndexOfIsCheck));
                _item.setIsSpecial(_cursor.getInt(_cursorIndexOfIsSpecial));
                _item.setVideoPath(_cursor.getString(_cursorIndexOfVideoPath));
                _item.setVideoName(_cursor.getString(_cursorIndexOfVideoName));
                _item.setCbackup1(_cursor.getString(_cursorIndexOfCbackup1));
                _item.setCbackup2(_cursor.getString(_cursorIndexOfCbackup2));
                _item.setCbackup3(_cursor.getString(_cursorIndexOfCbackup3));
            } else {
                _item = null;
            }
            return _item;
        } finally {
            // Runs on every exit path, including a throwing column lookup; the returned Contact
            // holds copied values, so it stays usable after the cursor is closed.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Contact> getAllContacts() {
        // No placeholders, so the argument count is 0 and nothing is bound before the query runs.
        final QueryStatement _statement = QueryStatement.acquire("SELECT * FROM contact", 0);
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
            final int _cursorIndexOfCname = _cursor.getColumnIndexOrThrow("cname");
            final int _cursorIndexOfFirstLetter = _cursor.getColumnIndexOrThrow("firstLetter");
            final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            final int _cursorIndexOfVid = _cursor.getColumnIndexOrThrow("vid");
            final int _cursorIndexOfIsCheck = _cursor.getColumnIndexOrThrow("isCheck");
            final int _cursorIndexOfIsSpecial = _cursor.getColumnIndexOrThrow("isSpecial");
            final int _cursorIndexOfVideoPath = _cursor.getColumnIndexOrThrow("videoPath");
            final int _cursorIndexOfVideoName = _cursor.getColumnIndexOrThrow("videoName");
            final int _cursorIndexOfCbackup1 = _cursor.getColumnIndexOrThrow("cbackup1");
            final int _cursorIndexOfCbackup2 = _cursor.getColumnIndexOrThrow("cbackup2");
            final int _cursorIndexOfCbackup3 = _cursor.getColumnIndexOrThrow("cbackup3");
            // Presized to the cursor's row count; an empty table returns an empty list, never
            // null.
            final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row in turn, e.g.
            // 3 rows give 3 Contacts added in cursor order.
            while(_cursor.moveToNext()) {
                final Contact _item = new Contact();
                _item.setCid(_cursor.getString(_cursorIndexOfCid));
                _item.setCname(_cursor.getString(_cursorIndexOfCname));
                _item.setFirstLetter(_cursor.getString(_cursorIndexOfFirstLetter));
                _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
                _item.setVid(_cursor.getString(_cursorIndexOfVid));
                _item.setIsCheck(_cursor.getInt(_cursorIndexOfIsCheck));
                _item.setIsSpecial(_cursor.getInt(_cursorIndexOfIsSpecial));
                _item.setVideoPath(_cursor.getString(_cursorIndexOfVideoPath));
                _item.setVideoName(_cursor.getString(_cursorIndexOfVideoName));
                _item.setCbackup1(_cursor.getString(_cursorIndexOfCbackup1));
                _item.setCbackup2(_cursor.getString(_cursorIndexOfCbackup2));
                _item.setCbackup3(_cursor.getString(_cursorIndexOfCbackup3));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Long> insertContacts(List<Contact> contacts) {
        // The whole batch runs in one transaction: if insert throws, setTransactionSuccessful is
        // skipped and finally still calls endTransaction, so the transaction ends without the
        // success mark.
        db.beginTransaction();
        try {
            // The list from insert is passed back to the caller unchanged.
            List<Long> _result = insertAdapter.insert(contacts);
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int deleteContacts(List<Contact> contacts) {
        db.beginTransaction();
        try {
            // _total starts at 0 and takes the int that handle returns for the whole list, each
            // contact being matched by its cid through deleteAdapter.
            int _total = 0;
            _total += deleteAdapter.handle(contacts);
            // Reached only when handle returned without throwing.
            db.setTransactionSuccessful();
            return _total;
        } finally {
            db.endTransaction();
        }
    }
}
