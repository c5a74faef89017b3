/*
 * Declares the contact table operations: lookup by id, list all, batch insert and batch delete.
 */
package ads.sdk;

import com.colorful.bean.Contact;

import java.util.List;

public interface ContactDao {

    Contact getContact(String id);

    List<Contact> getAllContacts();

    List<Long> insertContacts(List<Contact> contacts);

    int deleteContacts(List<Contact> contacts);
}
