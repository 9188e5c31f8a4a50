/*
 * Drives screen state during an animation that brings in the passport scan screen. It sends one
 * change set to the fragment's view model when the animation starts and another when it ends,
 * building a fresh map each time.
 */
package app.passport;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1BFragment;

import java.util.HashMap;

public class DataScreenTransitionListener extends AnimatorListenerAdapter {

    public final EPassportWorkFlow1BFragment fragment;

    public DataScreenTransitionListener(
            EPassportWorkFlow1BFragment fragment
    ) {
        this.fragment = fragment;

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        HashMap<ScreenElement, ViewState> changeSet = new HashMap<>();

        // Runs only once the transition has finished: it shows the first progress indicator and
        // its text, and sets that text to the progress message.
        changeSet.put(ScreenElement.PROGRESS1, ViewState.VISIBLE);
        changeSet.put(ScreenElement.TEXT1_VISIBILITY, ViewState.VISIBLE);
        changeSet.put(ScreenElement.TEXT1_CONTENT, ViewState.SHOW_TEXT_PROGRESS);

        fragment.epassportViewModel.updateScreenState(changeSet);


    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        HashMap<ScreenElement, ViewState> changeSet = new HashMap<>();

        // Makes the scan screen visible as the animation begins, so the screen is shown while it
        // animates in.
        changeSet.put(ScreenElement.E_PASSPORT_SCAN_SCREEN, ViewState.VISIBLE);
        fragment.epassportViewModel.updateScreenState(changeSet);
    }
}
