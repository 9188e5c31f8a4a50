/*
 * Drives the swap from the scan screen to the data screen during an animation. The data screen is
 * made visible when the animation starts, and the scan screen is hidden only when it ends.
 */
package app.passport;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1BFragment;

import java.util.HashMap;

public class ScanScreenTransitionListener extends AnimatorListenerAdapter {

    public final EPassportWorkFlow1BFragment fragment;

    public ScanScreenTransitionListener(
            EPassportWorkFlow1BFragment fragment
    ) {
        this.fragment = fragment;

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        HashMap<ScreenElement, ViewState> changeSet = new HashMap<>();

        // The scan screen is hidden only after the animation has finished, so both screens are
        // visible while the transition runs.
        changeSet.put(ScreenElement.E_PASSPORT_SCAN_SCREEN, ViewState.INVISIBLE);

        fragment.epassportViewModel.updateScreenState(changeSet);


    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        HashMap<ScreenElement, ViewState> changeSet = new HashMap<>();

        // The data screen is shown at the start so it is visible while it animates in.
        changeSet.put(ScreenElement.E_PASSPORT_DATA_SCREEN, ViewState.VISIBLE);
        fragment.epassportViewModel.updateScreenState(changeSet);
    }
}
