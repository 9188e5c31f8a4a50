/*
 * At the end of an animation, it marks the second progress step as done. The second progress
 * indicator is hidden, the check drawable is shown in the third image, and the continue button is
 * enabled.
 */
package app.passport;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1BFragment;

import java.util.HashMap;

public class StepTwoCompleteListener extends AnimatorListenerAdapter {

    public final EPassportWorkFlow1BFragment fragment;

    public StepTwoCompleteListener(
            EPassportWorkFlow1BFragment fragment
    ) {
        this.fragment = fragment;

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        HashMap<ScreenElement, ViewState> changeSet = new HashMap<>();

        // The four changes go in one map and reach the view model in a single update call.
        changeSet.put(ScreenElement.PROGRESS2, ViewState.INVISIBLE);
        changeSet.put(ScreenElement.IMAGE3_CONTENT, ViewState.DRAWABLE_CHECK);
        changeSet.put(ScreenElement.IMAGE3_VISIBILITY, ViewState.VISIBLE);
        changeSet.put(ScreenElement.CONTINUE_BUTTON, ViewState.ENABLED);

        fragment.epassportViewModel.updateScreenState(changeSet);


    }
}
