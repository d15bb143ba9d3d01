// Stand-in for the Honor OAID SDK (com.hihonor.ads.identifier), not served: its two callback binders, under the shrunk names oaid2.OaidService passes to the Honor id service.
package com.hihonor.ads.identifier;

import android.os.Binder;

public final class a_2 {
    /** The binder registered to hear the OAID result. */
    public static class b_2 extends Binder {
    }

    /** The binder unregistered when the result is no longer wanted. */
    public static class a_3 extends Binder {
    }
}
