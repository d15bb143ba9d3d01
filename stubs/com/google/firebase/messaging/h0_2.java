// Stand-in for a firebase-messaging class under its shrunk name (not served): the static the app's callbacks read to load it.
package com.google.firebase.messaging;

public final class h0_2 {
    public static int b;
}
