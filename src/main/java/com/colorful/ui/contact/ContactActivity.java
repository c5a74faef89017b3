/*
 * Reads every phone-number row from the contacts provider, sorts the rows by first letter and
 * shows them in a multiple-choice list. On the done tap, checked positions are mapped back to the
 * same indices in the contact list, so the adapter rows and the contacts must stay in one order.
 * The picked contacts travel in the result as a serializable ArrayList.
 */
package com.colorful.ui.contact;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.colorful.R;
import com.colorful.bean.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ads.sdk.BaseActivity;
import ads.sdk.LetterIndex;

/**
 * Lists the phone's contacts with their first letter; the picked ones go back as "changeList"
 * with result 101, while an empty pick returns no result. "resource" tells which screen opened
 * the picker.
 */
public class ContactActivity extends BaseActivity {
    /**
     * Filled once by loadContacts before the adapter is built. Its order is the list's row order.
     */
    private final List<Contact> contacts = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        loadContacts();
        List<String> rows = new ArrayList<>();
        for (Contact contact : contacts) {
            // Display text only. The selection is resolved by position, not by this string.
            rows.add(contact.getFirstLetter() + "  " + contact.getCname() + "  " + contact.getPhone());
        }
        listView = findViewById(R.id.lv_contact);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
        findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Contact> picked = new ArrayList<>();
                // Positions that were never touched are absent and read as false.
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < contacts.size(); i++) {
                    if (checked.get(i)) {
                        picked.add(contacts.get(i));
                    }
                }
                // With nothing picked, the screen finishes without calling setResult, so the
                // caller gets the default canceled result.
                if (!picked.isEmpty()) {
                    Intent data = new Intent();
                    data.putExtra("changeList", picked);
                    setResult(101, data);
                }
                finish();
            }
        });
    }

    /**
     * One row per phone number, sorted by first letter.
     */
    private void loadContacts() {
        // Querying the Phone data table yields one row per number, so a contact with two numbers
        // appears twice with the same cid.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        // A null cursor leaves the list empty, and the screen then shows no rows.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                Contact contact = new Contact();
                contact.setCid(cursor.getString(0));
                contact.setCname(cursor.getString(1));
                contact.setPhone(cursor.getString(2));
                contact.setFirstLetter(LetterIndex.getFirstLetter(contact.getCname()));
                contacts.add(contact);
            }
        } finally {
            cursor.close();
        }
        Collections.sort(contacts, new Comparator<Contact>() {
            @Override
            public int compare(Contact a, Contact b) {
                // Needs a non-null first letter on every contact. Ties keep the query order
                // because Collections.sort is stable.
                return a.getFirstLetter().compareTo(b.getFirstLetter());
            }
        });
    }
}
