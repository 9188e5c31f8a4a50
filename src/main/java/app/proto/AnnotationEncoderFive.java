package app.proto;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import app.proto.m0;
import app.proto.v8_2;

public final class AnnotationEncoderFive implements
    o8.e {
  public static final AnnotationEncoderFive INSTANCE;

  static {
    m0 encoding = m0.DEFAULT;
    INSTANCE = new AnnotationEncoderFive();
    Annotation annotation = new ProtobufAnnotation(1, encoding);
    Map map = new HashMap<>();
    map.put(annotation.annotationType(), annotation);
    Collections.unmodifiableMap(new HashMap<>(map));
    ProtobufAnnotation lastAnnotation = new ProtobufAnnotation(2, encoding);
    HashMap map2 = new HashMap<>();
    a0.f_2.A(lastAnnotation, map2, lastAnnotation, map2);
  }

  @Override
  public final void a(Object ob, Object ob2) {
    v8_2 value = (v8_2) ob;
    o8.f_2 context = (o8.f_2) ob2;
    throw null;
  }
}
