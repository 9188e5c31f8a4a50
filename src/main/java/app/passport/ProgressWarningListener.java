/*
 * At the end of an animation, it closes the second progress step with a warning. The second
 * progress indicator is hidden, the warning drawable is shown in the third image, and the continue
 * button is enabled.
 */
package app.passport;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1BFragment;

import java.util.HashMap;

public class ProgressWarningListener extends AnimatorListenerAdapter {

    public final EPassportWorkFlow1BFragment fragment;

    public ProgressWarningListener(
            EPassportWorkFlow1BFragment fragment
    ) {
        this.fragment = fragment;

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        HashMap<ScreenElement, ViewState> changeSet = new HashMap<>();

        changeSet.put(ScreenElement.PROGRESS2, ViewState.INVISIBLE);
        changeSet.put(ScreenElement.IMAGE3_CONTENT, ViewState.DRAWABLE_WARNING);
        changeSet.put(ScreenElement.IMAGE3_VISIBILITY, ViewState.VISIBLE);
        // The continue button is enabled even though this step ended with a warning.
        changeSet.put(ScreenElement.CONTINUE_BUTTON, ViewState.ENABLED);

        fragment.epassportViewModel.updateScreenState(changeSet);


    }
}
