package com.belraren.zingpoll.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.belraren.zingpoll.dto.MyContact;

import java.util.ArrayList;

public class ContactUtils {
    /**
     * One entry per e-mail address in the device's contacts, ordered by contact name. Needs
     * READ_CONTACTS; runs a query, so call it off the main thread.
     */
    public static ArrayList<MyContact> getContactList(Context context) {
        ArrayList<MyContact> contacts = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Email.ADDRESS},
                null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC");
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                String email = cursor.getString(1);
                if (email != null) {
                    contacts.add(new MyContact(cursor.getString(0), email));
                }
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }
}
