// Stand-in for the IM SDK's contact cache (not served by any registry):
// in memory, keyed by contact id; usable before IM login.
package com.torvinor.goubuli.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContactManager {
    private static final ContactManager INSTANCE = new ContactManager();
    private final Map<Long, Contact> contacts = new LinkedHashMap<Long, Contact>();

    public static ContactManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<Contact> getAllContact() {
        return new ArrayList<Contact>(contacts.values());
    }

    public synchronized void batchAddContacts(List<Contact> list) {
        if (list != null) {
            for (Contact c : list) {
                if (c != null) {
                    contacts.put(c.getContactId(), c);
                }
            }
        }
    }
}
