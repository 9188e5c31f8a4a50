// Stand-in for Play services' TaskCompletionSource (not served): the task that its holder completes.
package z6;

public final class ResultSource<T> {
    public final r_2<T> task = new r_2<>();
}
