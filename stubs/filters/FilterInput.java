// Stand-in for the input of the library predicate Filter (not served).
package filters;

public interface FilterInput {
}
