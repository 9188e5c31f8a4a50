/*
 * Provides one shared ObjectEncoder for u7_2 values. Class initialization creates Protobuf
 * descriptors for tags 1 through 4, all with default int encoding. Tags 1 to 3 each go into their
 * own map keyed by annotation type, and tag 4 goes to a_2.s together with a new map.
 */
package app.proto;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import app.proto.u7_2;

public final class AnnotationEncoderFour implements
    ObjectEncoder {
  public static final AnnotationEncoderFour INSTANCE;

  static {
    IntEncoding encoding = IntEncoding.DEFAULT;
    INSTANCE = new AnnotationEncoderFour();
    // annotationType() returns Protobuf.class, so each map holds one entry under that interface
    // key.
    Annotation annotation = new ProtobufAnnotation(1, encoding);
    Map map = new HashMap<>();
    map.put(annotation.annotationType(), annotation);
    Collections.unmodifiableMap(new HashMap<>(map));
    Annotation annotation1 = new ProtobufAnnotation(2, encoding);
    Map map2 = new HashMap<>();
    map2.put(annotation1.annotationType(), annotation1);
    Collections.unmodifiableMap(new HashMap<>(map2));
    Annotation annotation2 = new ProtobufAnnotation(3, encoding);
    Map map4 = new HashMap<>();
    map4.put(annotation2.annotationType(), annotation2);
    Collections.unmodifiableMap(new HashMap<>(map4));
    ProtobufAnnotation lastAnnotation = new ProtobufAnnotation(4, encoding);
    HashMap map6 = new HashMap<>();
    android.support.v4.media.a_2.s(lastAnnotation, map6, lastAnnotation, map6);
  }

  @Override
  public final void encode(Object ob, Object ob2) {
    // A value that is not a u7_2 fails with ClassCastException at this cast.
    u7_2 value = (u7_2) ob;
    ObjectEncoderContext context = (ObjectEncoderContext) ob2;
    throw null;
  }
}
