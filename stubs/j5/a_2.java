// Stand-in for datatransport's CCTDestination (not served): the Firelog destination and the encodings it takes.
package j5;

import i5.Encoding;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class a_2 {
    public static final Set<Encoding> d = Collections.unmodifiableSet(new HashSet<>(java.util.Arrays.asList(new Encoding("proto"), new Encoding("json"))));
    public static final a_2 e = new a_2();
}
