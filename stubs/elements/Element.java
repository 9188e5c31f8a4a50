// Stand-in for the library value type that the outline helper b_2.t adds up (not served): a copy and a sum.
package elements;

public interface Element {
    Element copy();

    Element add(Element other);
}
