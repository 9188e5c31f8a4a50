/*
 * When its animation ends, it clears the view model's screenReady flag and then asks the view
 * model to publish its screen state.
 */
package app.passport;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1BFragment;

public class FirstRefreshListener extends AnimatorListenerAdapter {

    public final EPassportWorkFlow1BFragment fragment;

    public FirstRefreshListener(
            EPassportWorkFlow1BFragment fragment
    ) {
        this.fragment = fragment;

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // The flag is cleared before publishing, so publishScreenState runs with screenReady
        // already false.
        fragment.epassportViewModel.screenReady = false;
        fragment.epassportViewModel.publishScreenState();
    }
}
