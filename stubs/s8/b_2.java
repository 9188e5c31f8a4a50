// Stand-in for Firebase components' Provider (not served): gives an instance.
package s8;

public interface b_2<T> {
    T get();
}
