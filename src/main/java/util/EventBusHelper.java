/*
 * Wraps the greenrobot default EventBus so that register and unregister can be called more than
 * once without errors, and adds checks that accept null. The JSON helpers build on each other:
 * optString goes through optValue, which maps a JSON null to a Java null.
 */
package util;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.Collection;

/**
 * Event bus registration and posting, plus the small JSON and emptiness checks the screens share.
 */
public class EventBusHelper {

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    /**
     * Registers a subscriber once; a second call for the same subscriber does nothing.
     */
    public static void register(Object subscriber) {
        // EventBus throws when a subscriber registers twice, so this check makes repeat calls
        // harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        // Mirrors register: a subscriber that is not registered is left alone.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * The value stored under key, or null when json lacks it or holds null there.
     */
    public static Object optValue(JSONObject json, String key) {
        Object value = json == null ? null : json.opt(key);
        // opt returns JSONObject.NULL for an explicit null, and that is mapped to null here. For
        // example, {"a":null} gives null for key a.
        return value == JSONObject.NULL ? null : value;
    }

    /**
     * The value under key as text, or "" when json lacks it or holds null there.
     */
    public static String optString(JSONObject json, String key) {
        Object value = optValue(json, key);
        // Any other type becomes text through toString, so a number 5 gives the string 5.
        return value == null ? "" : value.toString();
    }

    /**
     * The value under key as a number, or 0 when it is missing or not a number.
     */
    public static int optInt(JSONObject json, String key) {
        // org.json's optInt also converts numeric strings, so a value of "12" gives 12. Anything
        // else gives 0.
        return json == null ? 0 : json.optInt(key);
    }
}
