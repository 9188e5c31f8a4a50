/*
 * At the end of an animation, it switches the first step to its error look in one change set. The
 * progress indicator is hidden, the error drawable is shown in its image, and the error text is
 * shown.
 */
package app.passport;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1BFragment;

import java.util.HashMap;

public class ProgressErrorListener extends AnimatorListenerAdapter {

    public final EPassportWorkFlow1BFragment fragment;

    public ProgressErrorListener(
            EPassportWorkFlow1BFragment fragment
    ) {
        this.fragment = fragment;

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        HashMap<ScreenElement, ViewState> changeSet = new HashMap<>();

        // All four entries go in one map, so the view model receives the hide, drawable, text and
        // visibility changes together.
        changeSet.put(ScreenElement.PROGRESS1, ViewState.INVISIBLE);
        changeSet.put(ScreenElement.IMAGE1_CONTENT, ViewState.DRAWABLE_ERROR);
        changeSet.put(ScreenElement.TEXT1_CONTENT, ViewState.SHOW_TEXT_ERROR);
        changeSet.put(ScreenElement.IMAGE1_VISIBILITY, ViewState.VISIBLE);

        fragment.epassportViewModel.updateScreenState(changeSet);


    }
}
