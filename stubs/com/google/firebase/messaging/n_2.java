// Stand-in for firebase-messaging's GmsRpc under its shrunk name (not served): the owner of the registration replies that the app's callback reads.
package com.google.firebase.messaging;

public final class n_2 {
}
