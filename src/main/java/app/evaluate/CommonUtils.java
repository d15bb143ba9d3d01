/*
 * Collects small static helpers that keep no state: string concatenation, a linear value mapping,
 * bolding one text view while finding another view, a rounded-corner transform for a Glide
 * request, and lookups that turn state codes starting at 1 into names. The helpers do not call
 * each other, so each one can be changed on its own as long as its callers agree.
 */
package app.evaluate;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;

import app.media.RoundedCornersTransformation;

import permissions.PermissionResultListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class CommonUtils
{
    /**
     * Forwards result to the callback, or does nothing when the callback is null.
     */
    public static void notifyListener(ArrayList arrayList, boolean result, PermissionResultListener permissionCallback)
    {
        if (permissionCallback == null)
        {
            return;
        } else
        {
            permissionCallback.onResult(result);
            return;
        }
    }

    /**
     * Subtracts start, multiplies by scale, then adds offset: mapRange(5, 2, 10, 1) is (5 - 2) *
     * 10 + 1 = 31.
     */
    public static float mapRange(float value, float start, float scale, float offset)
    {
        return (value - start) * scale + offset;
    }

    /**
     * Adds c to the list as a one-character string and returns the sum of i and j.
     */
    public static int appendCharCount(char c, ArrayList arraylist, int i, int j)
    {
        arraylist.add(String.valueOf(c));
        return i + j;
    }

    /**
     * Bolds textview (a false flag turns fake bold off), then returns the view with ID i under
     * view, or null if there is none.
     */
    public static View boldAndFind(TextView textview, boolean flag, View view, int i)
    {
        textview.getPaint().setFakeBoldText(flag);
        return view.findViewById(i);
    }

    /**
     * Creates a new info object, passes it to packer.a and returns that same instance.
     */
    public static com.tencent.beacon.pack.a_2.a_3 createPackInfo(com.tencent.beacon.pack.a_2 packer)
    {
        com.tencent.beacon.pack.a_2.a_3 info = new com.tencent.beacon.pack.a_2.a_3();
        packer.a(info);
        return info;
    }

    public static String concatLongString(long l, String s)
    {
        return l + s;
    }

    public static String appendExceptionText(Exception exception, StringBuilder stringbuilder)
    {
        return stringbuilder.append(exception.toString()).toString();
    }

    public static String concatStringInt(String s, int i)
    {
        return new StringBuilder(s).append(i).toString();
    }

    public static String concatStringLong(String s, long l)
    {
        return (new StringBuilder(s)).append(l).toString();
    }

    /**
     * Prints the exception's stack trace as a side effect before returning a builder that starts
     * with s.
     */
    public static StringBuilder startTraceBuilder(Exception exception, String s)
    {
        exception.printStackTrace();
        return new StringBuilder(s);
    }

    public static StringBuilder builderOf(String s)
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(s);
        return stringbuilder;
    }

    /**
     * The map is copied first, so later changes to hashmap do not show through the returned
     * read-only map.
     */
    public static Map unmodifiableCopy(HashMap hashmap)
    {
        return Collections.unmodifiableMap(new HashMap(hashmap));
    }

    /**
     * flag chooses between transform and optionalTransform for the same
     * RoundedCornersTransformation built from i.
     */
    public static RequestBuilder submitLoad(int i, RequestBuilder requestBuilder, boolean flag)
    {
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(i);
        return (RequestBuilder) (flag ? requestBuilder.transform(transformation) : requestBuilder.optionalTransform(transformation));
    }

    /**
     * Codes 1 to 4 map to names. Any other value, including 0, returns the four-letter text
     * "null", not a null reference.
     */
    public static String requestStateName(int i)
    {
        if (i == 1)
        {
            return "IDLE";
        }
        if (i == 2)
        {
            return "QUEUING";
        }
        if (i == 3)
        {
            return "QUEUED";
        }
        if (i == 4)
        {
            return "RUNNING";
        } else
        {
            return "null";
        }
    }

    /**
     * Follows the same pattern for codes 1 to 6, so 0 or 7 gives the text "null".
     */
    public static String stageName(int i)
    {
        if (i == 1)
        {
            return "INITIALIZE";
        }
        if (i == 2)
        {
            return "RESOURCE_CACHE";
        }
        if (i == 3)
        {
            return "DATA_CACHE";
        }
        if (i == 4)
        {
            return "SOURCE";
        }
        if (i == 5)
        {
            return "ENCODE";
        }
        if (i == 6)
        {
            return "FINISHED";
        } else
        {
            return "null";
        }
    }

    /**
     * Codes 1 to 5 map to names; every other value gives the text "null".
     */
    public static String migrationStatusName(int i)
    {
        if (i == 1)
        {
            return "ATTEMPT_MIGRATION";
        }
        if (i == 2)
        {
            return "NOT_GENERATED";
        }
        if (i == 3)
        {
            return "UNREGISTERED";
        }
        if (i == 4)
        {
            return "REGISTERED";
        }
        if (i == 5)
        {
            return "REGISTER_ERROR";
        } else
        {
            return "null";
        }
    }

    public static String joinInt(String text, int value)
    {
        return text + value;
    }

    public static String joinLong(String text, long value)
    {
        return text + value;
    }
}
