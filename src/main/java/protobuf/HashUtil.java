/*
 * Groups static helpers: a lazily built cache of event loggers keyed by logging options, a lenient
 * %s formatter that keeps an argument's toString failure from escaping, null-safe equality, and
 * the bucket-table routines of a compact hash layout. In that layout, newTable allocates the
 * bucket array in the narrowest element type for its size, and readEntry and writeEntry hide that
 * type. findEntry walks a chain through a next array whose low bits, under mask, hold a 1-based
 * entry index and whose high bits hold the rest of the hash.
 */
package protobuf;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.CheckForNull;

public  final class HashUtil {
    public static support.InstanceCache cache;

    public static EventLogger getEventLogger(String name) {
        synchronized (HashUtil.class) {
            // both builder properties are always set here
            byte setFlags = (byte) ((byte) 1 | 2);
            // If a bit is missing, the message lists each unset property after "Missing required
            // properties:".
            if (setFlags != 3) {
                StringBuilder builder = new StringBuilder();
                if ((setFlags & 1) == 0) {
                    builder.append(" enableFirelog");
                }
                if ((setFlags & 2) == 0) {
                    builder.append(" firelogEventType");
                }
                throw new IllegalStateException("Missing required properties:".concat(builder.toString()));
            }
            LoggingOptions options = new LoggingOptions(name, true, 1);
            EventLogger logger;
            synchronized (HashUtil.class) {
                // The cache is made on first request, constructed with 2, under the same class
                // lock as the outer block, which Java monitors allow to be re-entered.
                if (HashUtil.cache == null) {
                    HashUtil.cache = new support.InstanceCache(2);
                }
                logger = (EventLogger) HashUtil.cache.get(options);
            }
            return logger;
        }
    }

    public static String lenientFormat(@CheckForNull String template, @CheckForNull Object... args) {
        int i;
        int ui;
        int startIndex = 0;
        // Each slot of args is overwritten with its string form. Null becomes "null", and a
        // toString that throws is logged at WARNING and replaced by <ClassName@hexIdentityHash
        // threw ExceptionClass>.
        for(i=0; i < args.length; i++) {
            if(args[i] == null) {
                args[i]="null";
            } else {
                try {
                    args[i] = args[i].toString();
                } catch (Exception e) {
                    String fullClassName = args[i].getClass().getName();
                    String hashCode = Integer.toHexString(System.identityHashCode(args[i]));
                    int extraInfoLength = (fullClassName.length() + hashCode.length() + 1);
                    StringBuilder exceptionInfo = new StringBuilder(extraInfoLength);
                    exceptionInfo.append(fullClassName);
                    exceptionInfo.append('@');
                    exceptionInfo.append(hashCode);
                    String newStringed = exceptionInfo.toString();
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", newStringed.length() != 0 ? "Exception during lenientFormat for " + newStringed : new String("Exception during lenientFormat for "), e);
                    String exceptionClassName = e.getClass().getName();
                    args[i] = new StringBuilder(9 + newStringed.length() + exceptionClassName.length())
                            .append("<")
                            .append(newStringed)
                            .append(" threw ")
                            .append(exceptionClassName)
                            .append(">")
                            .toString();
                }
            }
        }
        StringBuilder returned = new StringBuilder(template.length() + args.length * 16);
        i = 0;
        while(i < args.length) {
            // Placeholders are consumed left to right. If the template runs out of %s first, the
            // loop stops and the leftover arguments are appended below. If the arguments run out
            // first, later %s stay literal, as in "%s and %s" with one argument x giving "x and
            // %s".
            ui = template.indexOf("%s", startIndex);
            if(ui == -1) {
                break;
            }
            returned.append(template.substring(startIndex, ui));
            returned.append(args[i++]);
            startIndex = ui + 2;
        }
        returned.append(template.substring(startIndex));

        // Unused arguments are listed in brackets: template "a %s b" with args 1 and 2 yields "a 1
        // b [2]".
        if(i < args.length) {
            returned.append(" [").append(args[i++]);
            while(i < args.length) {
                returned.append(", ").append(args[i++]);
            }
            returned.append(']');
        }
        return returned.toString();
    }

    public static boolean equal(@CheckForNull Object a, @CheckForNull Object b) {
        // True when both are null or the same reference; otherwise defers to a.equals(b).
        return a == b || (a != null && a.equals(b));
    }

    // Unlinks the matching entry from its bucket chain; returns its index or -1.
    public static int findEntry(@CheckForNull Object entryKey, @CheckForNull Object entryValue, int mask, Object table, int[] next, Object[] key, @CheckForNull Object[] value) {
        int smearedHash;
        int tableIndex;
        int nextEntryIndex;
        smearedHash = Hashing.smearedHash(entryKey);
        // The low bits of the smeared hash pick the bucket. The table stores 1-based entry
        // indices, so 0 means an empty bucket and gives -1 at once.
        tableIndex = smearedHash & mask;
        nextEntryIndex = HashUtil.readEntry(table, tableIndex);
        if(nextEntryIndex == 0) {
            return -1;
        }
        // The hash bits outside the mask are compared with each entry's high bits before any
        // equals call; with mask 7 and smeared hash 43, the bucket is 3 and the prefix is 40.
        int hashPrefix = smearedHash & (~mask);
        int indexBeforeEntry = -1;
        while(true) {
            int entryIndex = nextEntryIndex - 1;
            int entry = next[entryIndex];
            // A null value array means matching on the key alone; otherwise the value must match
            // too.
            if((entry & (~mask)) == hashPrefix && HashUtil.equal(entryKey, key[entryIndex]) && (value == null || HashUtil.equal(entryValue, value[entryIndex]))) {
                int newNextEntryIndex = entry & mask;
                // The chain head is unlinked by pointing the bucket at its successor; a later
                // entry is unlinked by rewriting the predecessor's low bits while keeping its hash
                // bits.
                if(indexBeforeEntry == -1) {
                    HashUtil.writeEntry(table, tableIndex, newNextEntryIndex);
                } else {
                    next[indexBeforeEntry] = newNextEntryIndex & mask |
                            next[indexBeforeEntry] & (~mask);
                }

                return entryIndex;
            }

            indexBeforeEntry = entryIndex;
            // A successor index of 0 ends the chain with no match.
            if((nextEntryIndex = entry & mask) == 0) {
                break;
            }
        }

        return -1;
    }

    public static int readEntry(Object table, int entryIndex) {
        if(table instanceof byte[]) {
            // Masking reads stored bytes and shorts as unsigned, so an index of 200 written as
            // byte -56 reads back as 200.
            return ((int)(((byte[])table)[entryIndex])) & 255;
        }

        if(table instanceof short[]) {
            return ((int)(((short[])table)[entryIndex])) & 65535;
        }

        return ((int[])table)[entryIndex];
    }

    public static Object newTable(int size) {
        // Size must be a power of two from 2 to 2^30, so 1, 3 and 2^31 are rejected. Up to 256
        // slots use byte[], up to 65536 use short[], and larger sizes use int[], so 512 gives
        // short[].
        if(size < 2 || size > 1073741824 || Integer.highestOneBit(size) != size) {
            throw new IllegalArgumentException("must be power of 2 between 2^1 and 2^30: " + size);
        }
        if(size <= 256) {
            return new byte[size];
        }
        if(size <= 65536) {
            return new short[size];
        }

        return new int[size];
    }

    public static void writeEntry(Object table, int entryIndex, int entryIndexValue) {
        if(table instanceof byte[]) {
            ((byte[])table)[entryIndex] = (byte)entryIndexValue;
            return;
        }
        if(table instanceof short[]) {
            ((short[])table)[entryIndex] = (short)entryIndexValue;
            return;
        }

        ((int[])table)[entryIndex] = entryIndexValue;
    }
}
