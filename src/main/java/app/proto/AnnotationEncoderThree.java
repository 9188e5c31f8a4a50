/*
 * Provides one shared ObjectEncoder for r6_2 values. Class initialization creates Protobuf
 * descriptors for tags 1 through 3, all with default int encoding. Tags 1 and 2 each go into their
 * own map keyed by annotation type, and tag 3 goes to a_2.s with a new map.
 */
package app.proto;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import app.proto.r6_2;

public final class AnnotationEncoderThree implements
    ObjectEncoder {
  public static final AnnotationEncoderThree INSTANCE;

  static {
    IntEncoding encoding = IntEncoding.DEFAULT;
    INSTANCE = new AnnotationEncoderThree();
    // The key comes from annotationType(), which is Protobuf.class for every descriptor here.
    Annotation annotation = new ProtobufAnnotation(1, encoding);
    Map map = new HashMap<>();
    map.put(annotation.annotationType(), annotation);
    Collections.unmodifiableMap(new HashMap<>(map));
    Annotation annotation1 = new ProtobufAnnotation(2, encoding);
    Map map2 = new HashMap<>();
    map2.put(annotation1.annotationType(), annotation1);
    Collections.unmodifiableMap(new HashMap<>(map2));
    ProtobufAnnotation lastAnnotation = new ProtobufAnnotation(3, encoding);
    HashMap map4 = new HashMap<>();
    android.support.v4.media.a_2.s(lastAnnotation, map4, lastAnnotation, map4);
  }

  @Override
  public final void encode(Object ob, Object ob2) {
    // A value that is not an r6_2 fails here with ClassCastException.
    r6_2 value = (r6_2) ob;
    ObjectEncoderContext context = (ObjectEncoderContext) ob2;
    throw null;
  }
}
