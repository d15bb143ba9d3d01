// Stand-in for firebase-messaging's proto encoder holder under its shrunk name (not served).
package com.google.firebase.messaging;

import com.google.firebase.encoders.proto.ProtobufEncoder;

public final class r_2 {
    public static final ProtobufEncoder a = ProtobufEncoder.builder().build();
}
