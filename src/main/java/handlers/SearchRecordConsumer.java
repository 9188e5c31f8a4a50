/*
 * Consumes a stream of Boolean loading flags, one call per value, and changes the fragment's views
 * directly, so it must run on the main thread.
 */
package handlers;

import android.content.SharedPreferences;
import android.view.View;

import com.cyneno.spotlite.viewlayers.activities.login.B2CLoginFragment;

import io.reactivex.functions.Consumer;

/**
 * Loading state of {@link B2CLoginFragment}'s login: true shows the progress overlay, false hides it
 * and the splash and enables the buttons again.
 */
public final class SearchRecordConsumer implements Consumer<Boolean> {
    public final B2CLoginFragment fragment;
    public final SharedPreferences.Editor editor;
    public final int kind;

    public SearchRecordConsumer(B2CLoginFragment fragment, SharedPreferences.Editor editor, int kind) {
        this.fragment = fragment;
        this.editor = editor;
        this.kind = kind;
    }

    @Override
    public void accept(Boolean loading) {
        if (loading) {
            fragment.progressScreen.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the overlay's layout space.
            fragment.progressScreen.setVisibility(View.INVISIBLE);
            // Called on every false value, repeats included, after the overlay is hidden.
            fragment.resetLoadingState();
        }
    }
}
