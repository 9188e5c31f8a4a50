/*
 * Holds a three-part version of lowerBound, upperBound and position, where -1 marks a part that is
 * absent. The string constructor parses dot-separated integers. The two-int constructor builds a
 * range whose position starts at the lower bound and can later be moved with setPosition inside
 * that range. The three-int constructor stores its values unchecked. isNewerThan and
 * isNotOlderThan compare versions part by part with special rules for -1 parts, and the format
 * chosen by the constructor decides how toString renders the object.
 */
package app.camera;

import java.util.Objects;

/**
 * Version that has lower and upper bounds and a position.
 */
public class BoundedVersion {
    private final static int FMT_INTERNAL_0 = 0;
    private final static int FMT_STANDARD = 1;
    private final static int FMT_EXTENDED = 2;
    /**
     * Fixed by the constructor that was used and only read by toString to pick one of three text
     * forms.
     */
    public final int format;

    public int lowerBound;
    public int upperBound;
    public int position;

    public BoundedVersion(final String version) {
        format = FMT_INTERNAL_0;
        lowerBound = -1;
        upperBound = -1;
        position = -1;
        Objects.requireNonNull(version, "Cannot parse null version string!");
        // Parts are read in order as lower bound, upper bound and position, and any parts beyond
        // the third are ignored. For example "1.2" gives lowerBound 1, upperBound 2 and position
        // -1. A string made only of dots splits into zero parts and is rejected below, and a part
        // that is not an integer makes Integer.parseInt throw NumberFormatException.
        final String[] parts = version.split("\\.");
        if (parts.length == 0) {
            throw new IllegalArgumentException("Invalid version string " + version);
        }

        if (parts.length >= 1) {
            this.lowerBound = Integer.parseInt(parts[0]);
            if (parts.length >= 2) {
                this.upperBound = Integer.parseInt(parts[1]);
                if (parts.length >= 3) {
                    this.position = Integer.parseInt(parts[2]);
                }
            }
        }
    }

    public BoundedVersion(final int lowerBound, final int upperBound, final int position) {
        format = FMT_EXTENDED;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.position = position;
    }

    /**
     * Requires 0 <= lowerBound <= upperBound and starts position at lowerBound, so (2, 5) prints
     * as "[2>2>5]".
     */
    public BoundedVersion(final int lowerBound, final int upperBound) {
        format = FMT_STANDARD;
        if (lowerBound < 0) {
            throw new IndexOutOfBoundsException("Lower bound cannot be negative");
        }
        if (lowerBound > upperBound) {
            throw new IndexOutOfBoundsException("Lower bound cannot be greater then upper bound");
        }
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.position = lowerBound;
    }

    /**
     * Strict comparison: lower bounds decide first, then upper bounds, then positions. An absent
     * part on this side never makes it newer. An absent part on the other side makes this newer
     * unless this part is 0. For example "1.2" against "1" gives true, while "1.0" against "1"
     * gives false.
     */
    public boolean isNewerThan(final BoundedVersion other) {
        Objects.requireNonNull(other, "Cannot compare with null version!");
        if (this.lowerBound < other.lowerBound) {
            return false;
        }
        if (this.lowerBound > other.lowerBound) {
            return true;
        }

        // both have same lower bound
        if (this.upperBound == -1) {
            // this bound is not given => this version will never be newer than other
            return false;
        }
        if (other.upperBound == -1) {
            // other upper bound is not given
            return this.upperBound != 0;
        }
        if (this.upperBound < other.upperBound) {
            return false;
        }
        if (this.upperBound > other.upperBound) {
            return true;
        }

        // both have same upper bounds
        if (this.position == -1) {
            // no position, no new version
            return false;
        }
        if (other.position == -1) {
            return this.position != 0;
        }

        return this.position > other.position;
    }


    /**
     * True once position has reached or passed upperBound, so a range (2, 5) is at its end after
     * setPosition(5).
     */
    public boolean isAtEnd() {
        return position >= upperBound;
    }

    /**
     * Same order of checks as isNewerThan, but equal versions count as not older. When this side
     * lacks a part, the result is true only if the other side's part is absent or 0. For example
     * "1" against "1.0" gives true, while "1" against "1.3" gives false.
     */
    public boolean isNotOlderThan(final BoundedVersion other) {
        Objects.requireNonNull(other, "Cannot compare with null version!");
        if (this.lowerBound < other.lowerBound) {
            return false;
        }
        if (this.lowerBound > other.lowerBound) {
            return true;
        }

        // both have same lower bound
        if (this.upperBound == -1) {
            // this upper bound is not given => accept only if other upper bound is not given or is 0
            return other.upperBound == -1 || other.upperBound == 0;
        }
        if (other.upperBound == -1) {
            return true;
        }
        if (this.upperBound < other.upperBound) {
            return false;
        }
        if (this.upperBound > other.upperBound) {
            return true;
        }

        // both have same upper bounds
        if (this.position == -1) {
            // accept other only if its position is not given or is 0
            return other.position == -1 || other.position == 0;
        }
        if (other.position == -1) {
            return true;
        }

        return this.position >= other.position;
    }

    /**
     * Both bounds are inclusive: for (2, 5) the values 2 to 5 are accepted and 6 throws.
     */
    public void setPosition(final int pos) {
        if (pos < this.lowerBound) {
            throw new IndexOutOfBoundsException("pos: " + pos + " < lowerBound: " + this.lowerBound);
        }
        if (pos > this.upperBound) {
            throw new IndexOutOfBoundsException("pos: " + pos + " > upperBound: " + this.upperBound);
        }
        this.position = pos;
    }

    @Override
    public String toString() {
        // Parsed versions print in dotted form and drop trailing -1 parts ("1.2"). Ranges print as
        // "[lower>position>upper]", and the three-int form prints as "[lower, upper, position]".
        switch (format) {
            case FMT_INTERNAL_0: {
                final StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(this.lowerBound);
                if (this.upperBound != -1) {
                    stringBuilder.append('.').append(this.upperBound);
                    if (this.position != -1) {
                        stringBuilder.append('.').append(this.position);
                    }
                }
                return stringBuilder.toString();
            }
            case FMT_STANDARD:
                return "[" + Integer.toString(lowerBound) + ">" +
                                Integer.toString(position) + ">" +
                                Integer.toString(upperBound) + "]";
            default:
                return "[" + this.lowerBound + ", " + this.upperBound + ", " + this.position + "]";
        }
    }
}
