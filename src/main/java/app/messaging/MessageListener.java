/*
 * One-method callback that receives an m_2 message, so a lambda can implement it.
 */
package app.messaging;

import com.google.firebase.messaging.m_2;

public interface MessageListener {
    void onMessage(m_2 message);
}
