/*
 * Pairs an HTTP call with its transmitter, which is fixed at construction and never replaced.
 */
package app.http;

import app.net.Transmitter;

/**
 * A call of these HTTP classes and the transmitter that holds its connection.
 */
public class RealCall {
    public final Transmitter transmitter;

    public RealCall(Transmitter transmitter) {
        this.transmitter = transmitter;
    }
}
