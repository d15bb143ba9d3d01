/*
 * Base for reflected member descriptions. Subclasses build the text in buildDescription, and
 * getDescription caches it per format slot in a soft-referenced array of three strings. The
 * collector may clear cached strings under memory pressure, and they are then rebuilt. The static
 * enabled flag turns caching off for every member once creating a cache throws.
 */
package reflect;

import java.lang.ref.SoftReference;

import trace.Describable;

public abstract class Member implements Describable {
    public static boolean enabled = true;
    public String declaringClassName;
    public Class declaringClass;
    public int modifiers;
    public String name;
    public SoftCache cache;

    public Member(int i, Class cls, String str) {
        this.modifiers = i;
        this.name = str;
        this.declaringClass = cls;
    }

    public abstract String buildDescription();

    public static final class SoftCache {
        public SoftReference softRef;

        public SoftCache() {
            String[] strArr = new String[3];
            this.softRef = new SoftReference(strArr);
        }
    }

    public final String getDescription() {
        String str;
        SignatureFormat format = SignatureFormat.defaultFormat;
        if (enabled) {
            // The first call only creates the cache, so the text is always built on that call and
            // then stored.
            if (this.cache == null) {
                try {
                    this.cache = new SoftCache();
                } catch (Throwable th) {
                    enabled = false;
                }
                str = null;
            } else {
                String[] cached = (String[]) this.cache.softRef.get();
                // format.cacheOffset picks the slot, and a cleared reference counts as a miss.
                str = cached != null ? cached[format.cacheOffset] : null;
            }
        } else {
            str = null;
        }
        if (str == null) {
            str = buildDescription();
        }
        if (enabled) {
            SoftCache softCache = this.cache;
            int i = format.cacheOffset;
            String[] strArr = (String[]) softCache.softRef.get();
            // If the collector has cleared the array, a new one replaces it before the text is
            // stored.
            if (strArr == null) {
                strArr = new String[3];
                softCache.softRef = new SoftReference(strArr);
            }
            strArr[i] = str;
        }
        return str;
    }

    @Override
    public final String toString() {
        SignatureFormat format = SignatureFormat.defaultFormat;
        return getDescription();
    }
}
