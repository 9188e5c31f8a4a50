// Stand-in for the library predicate that the outline helper a_2.e calls with its default input (not served).
package filters;

public interface Filter {
    boolean test(FilterInput input);
}
