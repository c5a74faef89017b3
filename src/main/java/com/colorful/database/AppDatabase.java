/*
 * Opens colorful.db at schema version 1 through a SQLiteOpenHelper handed to DatabaseHandle, and
 * exposes one DAO per table built over this handle. getInstance lazily creates one database for
 * the whole process from the application context, using double-checked locking.
 */
package com.colorful.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ads.sdk.ContactDao;
import ads.sdk.ContactDaoImpl;
import ads.sdk.DatabaseHandle;
import ads.sdk.SkyeTonesDao;
import ads.sdk.SkyeTonesDaoImpl;

/**
 * The app's SQLite database with the contact and skyetones tables.
 */
public class AppDatabase extends DatabaseHandle {
    /**
     * volatile, so the unlocked first check in getInstance sees a fully built instance.
     */
    private static volatile AppDatabase instance;

    /**
     * Field initialisers run after the super constructor returns, so each DAO receives a handle
     * that already holds the open helper.
     */
    private final ContactDao contactDao = new ContactDaoImpl(this);
    private final SkyeTonesDao skyetonesDao = new SkyeTonesDaoImpl(this);

    private AppDatabase(Context context) {
        super(new SQLiteOpenHelper(context, "colorful.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Column names follow the Contact fields. cid is the primary key, so each cid can
                // have only one row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`cid` TEXT NOT NULL, `cname` TEXT, `firstLetter` TEXT, `phone` TEXT, `vid` TEXT, `isCheck` INTEGER NOT NULL, `isSpecial` INTEGER NOT NULL, `videoPath` TEXT, `videoName` TEXT, `cbackup1` TEXT, `cbackup2` TEXT, `cbackup3` TEXT, PRIMARY KEY(`cid`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `skyetones` (`sid` TEXT NOT NULL, `voideo_url` TEXT, `gif_url` TEXT, `photo_url` TEXT, `sname` TEXT, `isad` INTEGER NOT NULL, `isBroadAd` INTEGER NOT NULL, `sound` INTEGER NOT NULL, `isApplyAd` INTEGER NOT NULL, `orientation` TEXT, `source` TEXT, `tag` TEXT, `sort_score` INTEGER NOT NULL, `sbackup1` TEXT, `sbackup2` TEXT, `sbackup3` TEXT, PRIMARY KEY(`sid`))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        });
    }

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // Uses the application context so the process-wide instance does not hold on
                    // to the calling activity.
                    instance = new AppDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public ContactDao contactDao() {
        return contactDao;
    }

    public SkyeTonesDao skyetonesDao() {
        return skyetonesDao;
    }
}
