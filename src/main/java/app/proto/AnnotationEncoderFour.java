package app.proto;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import app.proto.m0;
import app.proto.u7_2;

public final class AnnotationEncoderFour implements
    o8.e {
  public static final AnnotationEncoderFour INSTANCE;

  static {
    m0 encoding = m0.DEFAULT;
    INSTANCE = new AnnotationEncoderFour();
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
    a0.f_2.A(lastAnnotation, map6, lastAnnotation, map6);
  }

  @Override
  public final void a(Object ob, Object ob2) {
    u7_2 value = (u7_2) ob;
    o8.f_2 context = (o8.f_2) ob2;
    throw null;
  }
}
