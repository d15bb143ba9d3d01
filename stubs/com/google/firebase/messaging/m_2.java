// Stand-in for a firebase-messaging class under its shrunk name (not served): the message that app.messaging.MessageListener receives.
package com.google.firebase.messaging;

public final class m_2 {
}
