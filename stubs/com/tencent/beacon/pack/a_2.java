// Stand-in for Tencent Beacon's JCE struct base (R8 name com.tencent.beacon.pack.a_2), not served: called members only.
package com.tencent.beacon.pack;

public abstract class a_2 {

    /** The JCE output stream (R8 name a_3). */
    public static class a_3 {
    }

    public abstract void a(a_3 out);
}
