/*
 * Provides one shared ObjectEncoder for l1_2 values. Class initialization creates Protobuf
 * descriptors for tags 1 through 5, all with default int encoding. Tags 1 to 4 each go into their
 * own single-entry map keyed by annotation type, and tag 5 goes to a_2.s with a new map.
 */
package app.proto;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import app.proto.l1_2;

public final class AnnotationEncoderTwo implements
    ObjectEncoder {
  public static final AnnotationEncoderTwo INSTANCE;

  static {
    IntEncoding encoding = IntEncoding.DEFAULT;
    INSTANCE = new AnnotationEncoderTwo();
    // Tag numbers rise by one per descriptor and all share IntEncoding.DEFAULT; the map key is
    // Protobuf.class.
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
    Annotation annotation3 = new ProtobufAnnotation(4, encoding);
    Map map6 = new HashMap<>();
    map6.put(annotation3.annotationType(), annotation3);
    Collections.unmodifiableMap(new HashMap<>(map6));
    // Only the tag 5 descriptor reaches a_2.s, and it is passed twice along with the same map.
    ProtobufAnnotation lastAnnotation = new ProtobufAnnotation(5, encoding);
    HashMap map8 = new HashMap<>();
    android.support.v4.media.a_2.s(lastAnnotation, map8, lastAnnotation, map8);
  }

  @Override
  public final void encode(Object ob, Object ob2) {
    // A value that is not an l1_2 fails at this cast.
    l1_2 value = (l1_2) ob;
    ObjectEncoderContext context = (ObjectEncoderContext) ob2;
    throw null;
  }
}
