// Stand-in for ML Kit face detection (not served): hands out a face engine for a set of options.
package h9;

import f9.d_2;

public final class e_2 {
    public Object c(Object options) {
        return new f_2((d_2) options);
    }
}
