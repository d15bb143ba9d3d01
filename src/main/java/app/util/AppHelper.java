/*
 * Static helpers for coin display names, MD5 hex hashing and starting an activity with optional
 * extras.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belneza.sunshine.R;

import java.security.MessageDigest;

public final class AppHelper {

    /**
     * Types 0 and 1 share the coinF name and 2 gives the jewel name; any other type returns the
     * literal "P".
     */
    public static String getCoinName(int type, Context context) {
        if (type == 0 || type == 1) {
            return context.getString(R.string.coinF);
        }
        if (type == 2) {
            return context.getString(R.string.coinJewel);
        }
        return "P";
    }

    /**
     * Maps five balance keys to string resources and returns "C" for unknown keys; key must be
     * non-null, since a switch on a null String throws.
     */
    public static String getCoinNameByKey(Context context, String key) {
        return switch (key) {
            case "user_bindgold" -> context.getString(R.string.coinMBind);
            case "user_gold" -> context.getString(R.string.coinM);
            case "user_jewel" -> context.getString(R.string.coinJewel);
            case "user_score" -> context.getString(R.string.coinF);
            case "user_coin" -> context.getString(R.string.coinShare);
            default -> "C";
        };
    }

    /**
     * On success, returns the digest of the string's bytes in the platform default charset as
     * lowercase hex; on any exception, it prints the stack trace and returns an empty string.
     */
    public static String md5(String str) {
        String result;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 255 turns a signed byte into 0 to 255, and single-digit results get
                // a leading zero, so -1 gives "ff" and 10 gives "0a". A successful result is
                // therefore 32 characters long.
                String hexString = Integer.toHexString(b & 255);
                if (hexString.length() == 1) {
                    hexString = "0".concat(hexString);
                }
                sb.append(hexString);
            }
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    public static void startActivityWithExtras(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // A null bundle starts the activity without any extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
