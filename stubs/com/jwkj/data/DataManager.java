// Stand-in for the Gwell P2P camera SDK's demo-app layer (com.jwkj): the contact store, kept in
// SharedPreferences ("jwkj_contacts", one JSON list per account).
// Own code written from the app's calls, not the vendor's code.
package com.jwkj.data;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DataManager {

    private static final String PREFS = "jwkj_contacts";

    private static Context appContext;

    /** The application context last seen, for FList which is built without one. */
    public static synchronized Context getContext() {
        return appContext;
    }

    /** Remembers the application context of any context handed to this layer. */
    public static synchronized Context remember(Context context) {
        if (context == null) return appContext;
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        appContext = app;
        return app;
    }

    private static synchronized SharedPreferences prefs(Context context) {
        return remember(context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(String activeUser) {
        return "user_" + (activeUser == null ? "" : activeUser);
    }

    public static synchronized List<Contact> findContactByActiveUser(Context context, String activeUser) {
        List<Contact> out = new ArrayList<>();
        String json = prefs(context).getString(key(activeUser), "[]");
        try {
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                out.add(fromJson(arr.getJSONObject(i)));
            }
        } catch (JSONException e) {
            // a damaged list reads as empty
        }
        return out;
    }

    public static synchronized Contact findContactByActiveUserAndContactId(Context context, String activeUser,
                                                                           String contactId) {
        for (Contact c : findContactByActiveUser(context, activeUser)) {
            if (c.contactId != null && c.contactId.equals(contactId)) return c;
        }
        return null;
    }

    /** Adds the contact, or replaces the one of the same account with the same contactId. */
    public static synchronized void insertContact(Context context, Contact contact) {
        List<Contact> list = findContactByActiveUser(context, contact.activeUser);
        boolean replaced = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).contactId != null && list.get(i).contactId.equals(contact.contactId)) {
                list.set(i, contact);
                replaced = true;
            }
        }
        if (!replaced) list.add(contact);
        save(context, contact.activeUser, list);
    }

    public static synchronized void updateContact(Context context, Contact contact) {
        insertContact(context, contact);
    }

    public static synchronized void deleteContactByActiveUserAndContactId(Context context, String activeUser,
                                                                          String contactId) {
        List<Contact> list = findContactByActiveUser(context, activeUser);
        List<Contact> kept = new ArrayList<>();
        for (Contact c : list) {
            if (c.contactId == null || !c.contactId.equals(contactId)) kept.add(c);
        }
        save(context, activeUser, kept);
    }

    private static void save(Context context, String activeUser, List<Contact> list) {
        JSONArray arr = new JSONArray();
        for (Contact c : list) {
            arr.put(toJson(c));
        }
        prefs(context).edit().putString(key(activeUser), arr.toString()).apply();
    }

    private static JSONObject toJson(Contact c) {
        JSONObject o = new JSONObject();
        try {
            o.put("id", c.id);
            o.put("contactId", c.contactId == null ? JSONObject.NULL : c.contactId);
            o.put("contactName", c.contactName == null ? JSONObject.NULL : c.contactName);
            o.put("contactPassword", c.contactPassword == null ? JSONObject.NULL : c.contactPassword);
            o.put("contactType", c.contactType);
            o.put("activeUser", c.activeUser == null ? JSONObject.NULL : c.activeUser);
            o.put("messageCount", c.messageCount);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    private static Contact fromJson(JSONObject o) {
        Contact c = new Contact();
        c.id = o.optInt("id");
        c.contactId = o.isNull("contactId") ? null : o.optString("contactId");
        c.contactName = o.isNull("contactName") ? null : o.optString("contactName");
        c.contactPassword = o.isNull("contactPassword") ? null : o.optString("contactPassword");
        c.contactType = o.optInt("contactType");
        c.activeUser = o.isNull("activeUser") ? null : o.optString("activeUser");
        c.messageCount = o.optInt("messageCount");
        return c;
    }
}
