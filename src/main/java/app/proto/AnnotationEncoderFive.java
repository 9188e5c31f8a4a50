/*
 * Provides one shared ObjectEncoder for v8_2 values. Class initialization creates Protobuf
 * descriptors for tags 1 and 2, both with default int encoding. It puts tag 1 in a map keyed by
 * its annotation type, and passes tag 2 with a new map to a_2.s.
 */
package app.proto;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import app.proto.v8_2;

public final class AnnotationEncoderFive implements
    ObjectEncoder {
  public static final AnnotationEncoderFive INSTANCE;

  static {
    IntEncoding encoding = IntEncoding.DEFAULT;
    INSTANCE = new AnnotationEncoderFive();
    Annotation annotation = new ProtobufAnnotation(1, encoding);
    Map map = new HashMap<>();
    map.put(annotation.annotationType(), annotation);
    Collections.unmodifiableMap(new HashMap<>(map));
    ProtobufAnnotation lastAnnotation = new ProtobufAnnotation(2, encoding);
    HashMap map2 = new HashMap<>();
    android.support.v4.media.a_2.s(lastAnnotation, map2, lastAnnotation, map2);
  }

  @Override
  public final void encode(Object ob, Object ob2) {
    // Both casts run first, so a value that is not a v8_2 fails with ClassCastException.
    v8_2 value = (v8_2) ob;
    ObjectEncoderContext context = (ObjectEncoderContext) ob2;
    throw null;
  }
}
