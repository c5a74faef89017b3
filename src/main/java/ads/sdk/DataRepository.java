/*
 * Gives the app one process-wide entry point to contact and SkyeTones storage, forwarding each
 * call synchronously to the DAO that AppDatabase hands out.
 */
package ads.sdk;

import android.content.Context;

import com.colorful.bean.Contact;
import com.colorful.bean.SkyeTones;
import com.colorful.database.AppDatabase;

import java.util.List;

public class DataRepository {

    /**
     * volatile, so a thread that sees a non-null instance through the unlocked first check also
     * sees it fully constructed.
     */
    private static volatile DataRepository instance;

    private AppDatabase database;

    private DataRepository(Context context) {
        this.database = AppDatabase.getInstance(context);
    }

    public static DataRepository getInstance(Context context) {
        //双重检查机制
        if (instance == null) {
            synchronized (DataRepository.class) {
                if (instance == null) {
                    // Passes the application context rather than the caller's, and only on first
                    // creation; context arguments on later calls are ignored.
                    instance = new DataRepository(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public Contact getContact(String id) {
        return database.contactDao().getContact(id);
    }

    public List<Contact> getAllContacts() {
        return database.contactDao().getAllContacts();
    }


    public List<Long> insertContacts(List<Contact> contacts) {
        return database.contactDao().insertContacts(contacts);
    }

    public int deleteContacts(List<Contact> contacts) {
        return database.contactDao().deleteContacts(contacts);
    }

    public List<SkyeTones> getAllSkyeTones() {
        return database.skyetonesDao().getAllSkyeTones();
    }

    public int deleteTones(List<SkyeTones> tones) {
        return database.skyetonesDao().deleteTones(tones);
    }

    public List<Long> insertTones(List<SkyeTones> tones) {
        return database.skyetonesDao().insertTones(tones);
    }


}
