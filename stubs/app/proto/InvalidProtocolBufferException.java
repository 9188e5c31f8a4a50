// Stand-in for protobuf-lite's InvalidProtocolBufferException as the bundled runtime copy reads it.
package app.proto;

import java.io.IOException;

public class InvalidProtocolBufferException extends IOException {
    public static final int CODE = 0;

    public InvalidProtocolBufferException(String message) {
        super(message);
    }
}
