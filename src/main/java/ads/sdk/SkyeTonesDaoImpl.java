/*
 * Stores and loads SkyeTones records in the `skyetones` table with raw SQL, one column per field.
 * Three adapters built in the constructor each pair an SQL string with a bind method that copies a
 * SkyeTones into numbered placeholders. The insert and delete adapters back insertTones and
 * deleteTones, which each run inside a transaction on the shared DatabaseHandle. getAllSkyeTones
 * maps every row of a full-table query back into objects, turning the four 0/1 columns into
 * booleans, and frees its cursor and statement in finally.
 */
package ads.sdk;

import android.database.Cursor;

import com.colorful.bean.SkyeTones;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SkyeTonesDaoImpl implements SkyeTonesDao {
    // Shared by the query, the transaction calls and the three adapters.
    private final DatabaseHandle db;

    private final InsertAdapter<SkyeTones> insertAdapter;

    private final DeleteUpdateAdapter<SkyeTones> deleteAdapter;

    private final DeleteUpdateAdapter<SkyeTones> updateAdapter;

    public SkyeTonesDaoImpl(DatabaseHandle database) {
        this.db = database;
        this.insertAdapter = new InsertAdapter<SkyeTones>(database) {
            @Override
            public String createQuery() {
                // Sixteen columns; a conflict on a unique or primary key replaces the existing row
                // instead of failing, so inserting a tone whose key already exists overwrites it.
                // The order here fixes placeholder numbers 1 to 16 used by bind.
                return "INSERT OR REPLACE INTO `skyetones`(`sid`,`voideo_url`,`gif_url`,`photo_url`,`sname`,`isad`,`isBroadAd`,`sound`,`isApplyAd`,`orientation`,`source`,`tag`,`sort_score`,`sbackup1`,`sbackup2`,`sbackup3`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(StatementBinder stmt, SkyeTones value) {
                if (value.getSid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getSid());
                }
                if (value.getVoideo_url() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getVoideo_url());
                }
                if (value.getGif_url() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getGif_url());
                }
                if (value.getPhoto_url() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPhoto_url());
                }
                if (value.getSname() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSname());
                }
                // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for
                // false; getAllSkyeTones reverses this with != 0.
                stmt.bindLong(6, value.isIsad() ? 1 : 0);
                stmt.bindLong(7, value.isBroadAd() ? 1 : 0);
                stmt.bindLong(8, value.isSound() ? 1 : 0);
                stmt.bindLong(9, value.isApplyAd() ? 1 : 0);
                if (value.getOrientation() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getOrientation());
                }
                if (value.getSource() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getSource());
                }
                if (value.getTag() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getTag());
                }
                // sort_score is bound as a number with no null branch; the getter's value is
                // widened to long.
                stmt.bindLong(13, value.getSort_score());
                if (value.getSbackup1() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getSbackup1());
                }
                if (value.getSbackup2() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getSbackup2());
                }
                if (value.getSbackup3() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getSbackup3());
                }
            }
        };
        this.deleteAdapter = new DeleteUpdateAdapter<SkyeTones>(database) {
            @Override
            public String createQuery() {
                // Only sid matters for deletion; a null sid binds NULL, which `sid = NULL` never
                // matches, so that tone removes nothing.
                return "DELETE FROM `skyetones` WHERE `sid` = ?";
            }

            @Override
            public void bind(StatementBinder stmt, SkyeTones value) {
                if (value.getSid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getSid());
                }
            }
        };
        this.updateAdapter = new DeleteUpdateAdapter<SkyeTones>(database) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT stops and undoes this statement on a constraint violation.
                // Seventeen placeholders: 1 to 16 set the columns in insert order, and 17 selects
                // the row.
                return "UPDATE OR ABORT `skyetones` SET `sid` = ?,`voideo_url` = ?,`gif_url` = ?,`photo_url` = ?,`sname` = ?,`isad` = ?,`isBroadAd` = ?,`sound` = ?,`isApplyAd` = ?,`orientation` = ?,`source` = ?,`tag` = ?,`sort_score` = ?,`sbackup1` = ?,`sbackup2` = ?,`sbackup3` = ? WHERE `sid` = ?";
            }

            @Override
            public void bind(StatementBinder stmt, SkyeTones value) {
                if (value.getSid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getSid());
                }
                if (value.getVoideo_url() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getVoideo_url());
                }
                if (value.getGif_url() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getGif_url());
                }
                if (value.getPhoto_url() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPhoto_url());
                }
                if (value.getSname() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSname());
                }
                // Same 1/0 encoding as the insert, so both write paths store the flags
                // identically.
                stmt.bindLong(6, value.isIsad() ? 1 : 0);
                stmt.bindLong(7, value.isBroadAd() ? 1 : 0);
                stmt.bindLong(8, value.isSound() ? 1 : 0);
                stmt.bindLong(9, value.isApplyAd() ? 1 : 0);
                if (value.getOrientation() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getOrientation());
                }
                if (value.getSource() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getSource());
                }
                if (value.getTag() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getTag());
                }
                stmt.bindLong(13, value.getSort_score());
                if (value.getSbackup1() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getSbackup1());
                }
                if (value.getSbackup2() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getSbackup2());
                }
                if (value.getSbackup3() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getSbackup3());
                }
                // Placeholder 17 repeats sid as the WHERE key, so the row is matched by the
                // object's own sid and sid is rewritten unchanged.
                if (value.getSid() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getSid());
                }
            }
        };
    }
    @Override
    public List<SkyeTones> getAllSkyeTones() {
        // No placeholders, so acquire gets an argument count of 0 and nothing is bound before
        // db.query.
        final QueryStatement _statement = QueryStatement.acquire("SELECT * FROM skyetones", 0);
        final Cursor _cursor = db.query(_statement);
        try {
            // Indices are resolved by name once, before the loop; a missing column makes
            // getColumnIndexOrThrow throw IllegalArgumentException, and finally still closes the
            // cursor.
            final int _cursorIndexOfSid = _cursor.getColumnIndexOrThrow("sid");
            // Uses the same voideo_url spelling as both write statements; the names must stay in
            // step or this lookup throws.
            final int _cursorIndexOfVoideoUrl = _cursor.getColumnIndexOrThrow("voideo_url");
            final int _cursorIndexOfGifUrl = _cursor.getColumnIndexOrThrow("gif_url");
            final int _cursorIndexOfPhotoUrl = _cursor.getColumnIndexOrThrow("photo_url");
            final int _cursorIndexOfSname = _cursor.getColumnIndexOrThrow("sname");
            final int _cursorIndexOfIsad = _cursor.getColumnIndexOrThrow("isad");
            final int _cursorIndexOfIsBroadAd = _cursor.getColumnIndexOrThrow("isBroadAd");
            final int _cursorIndexOfSound = _cursor.getColumnIndexOrThrow("sound");
            final int _cursorIndexOfIsApplyAd = _cursor.getColumnIndexOrThrow("isApplyAd");
            final int _cursorIndexOfOrientation = _cursor.getColumnIndexOrThrow("orientation");
            final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
            final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
            final int _cursorIndexOfSortScore = _cursor.getColumnIndexOrThrow("sort_score");
            final int _cursorIndexOfSbackup1 = _cursor.getColumnIndexOrThrow("sbackup1");
            final int _cursorIndexOfSbackup2 = _cursor.getColumnIndexOrThrow("sbackup2");
            final int _cursorIndexOfSbackup3 = _cursor.getColumnIndexOrThrow("sbackup3");
            // Presized to the row count; an empty table yields an empty list, not null.
            final List<SkyeTones> _result = new ArrayList<SkyeTones>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SkyeTones _item = new SkyeTones();
                _item.setSid(_cursor.getString(_cursorIndexOfSid));
                _item.setVoideo_url(_cursor.getString(_cursorIndexOfVoideoUrl));
                _item.setGif_url(_cursor.getString(_cursorIndexOfGifUrl));
                _item.setPhoto_url(_cursor.getString(_cursorIndexOfPhotoUrl));
                _item.setSname(_cursor.getString(_cursorIndexOfSname));
                // Any nonzero stored value reads as true, e.g. 1 gives true and 0 gives false.
                _item.setIsad(_cursor.getInt(_cursorIndexOfIsad) != 0);
                _item.setBroadAd(_cursor.getInt(_cursorIndexOfIsBroadAd) != 0);
                _item.setSound(_cursor.getInt(_cursorIndexOfSound) != 0);
                _item.setApplyAd(_cursor.getInt(_cursorIndexOfIsApplyAd) != 0);
                _item.setOrientation(_cursor.getString(_cursorIndexOfOrientation));
                _item.setSource(_cursor.getString(_cursorIndexOfSource));
                _item.setTag(_cursor.getString(_cursorIndexOfTag));
                _item.setSort_score(_cursor.getInt(_cursorIndexOfSortScore));
                _item.setSbackup1(_cursor.getString(_cursorIndexOfSbackup1));
                _item.setSbackup2(_cursor.getString(_cursorIndexOfSbackup2));
                _item.setSbackup3(_cursor.getString(_cursorIndexOfSbackup3));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released on every exit, including exceptions
            // from the column lookups.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Long> insertTones(List<SkyeTones> skyetones) {
        // One transaction covers the whole batch: an exception from insert skips
        // setTransactionSuccessful, and finally still calls endTransaction, ending the transaction
        // without the success mark.
        db.beginTransaction();
        try {
            List<Long> _result = insertAdapter.insert(skyetones);
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int deleteTones(List<SkyeTones> skyetones) {
        // Same transaction pattern as insertTones; _total starts at 0 and takes the int that
        // handle returns for the list.
        db.beginTransaction();
        try {
            int _total = 0;
            _total += deleteAdapter.handle(skyetones);
            db.setTransactionSuccessful();
            return _total;
        } finally {
            db.endTransaction();
        }
    }
}
