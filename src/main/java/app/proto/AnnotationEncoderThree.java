package app.proto;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import app.proto.m0;
import app.proto.r6_2;

public final class AnnotationEncoderThree implements
    o8.e {
  public static final AnnotationEncoderThree INSTANCE;

  static {
    m0 encoding = m0.DEFAULT;
    INSTANCE = new AnnotationEncoderThree();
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
    a0.f_2.A(lastAnnotation, map4, lastAnnotation, map4);
  }

  @Override
  public final void a(Object ob, Object ob2) {
    r6_2 value = (r6_2) ob;
    o8.f_2 context = (o8.f_2) ob2;
    throw null;
  }
}
