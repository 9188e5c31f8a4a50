/*
 * Runnable that runs one of three deferred fragment steps chosen by kind: kinds 4 and 7 restart a
 * recognizer, and any other kind shows a warning image on the match step. target is cast to the
 * fragment type its kind requires, so a mismatched pair throws ClassCastException when run.
 */
package androidx.activity;

import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.DLWorkFlowFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1BFragment;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow2AFragment;

/**
 * The app's deferred screen steps; kind picks the step and target must be the type it casts to.
 */
public final class d_2 implements Runnable {
    public final Object target;
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                // Scanning resumes after the pause that follows a scan, with a clean state.
                ((DLWorkFlowFragment) target).recognizerView.R(true);
                // Each recognizer case returns, so the warning branch runs only for kinds other
                // than 4 and 7.
                return;
            case 7:
                ((EPassportWorkFlow2AFragment) target).recognizerView.R(true);
                return;
            default:
                // The face did not match: the match step shows its warning icon.
                EPassportWorkFlow1BFragment fragment = (EPassportWorkFlow1BFragment) target;
                // The drawable is set before the view is made visible, so the icon never appears
                // empty.
                fragment.matchedImage.setImageDrawable(AppCompatResources.getDrawable(fragment.requireContext(), R.drawable.baseline_warning_24));
                fragment.matchedImage.setVisibility(View.VISIBLE);
        }
    }
}
