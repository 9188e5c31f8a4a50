/*
 * Drives two responses on the passport fragment, picked by the constructor's type. Type 0 opens a
 * modal dialog offering to skip or re-scan, each button wired to a click listener bound to the
 * fragment. Any other value slides the scan container off to the right while fading it out and
 * attaches ThirdRefreshListener.
 */
package app.passport;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.applicant.workflow.PassportDialogClickListener;
import app.applicant.workflow.WorkFlowDialogClickListener;
import com.cyneno.spotlite.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1BFragment;

public final class ScanResultRunnable implements Runnable
{

    public final int type;
    public final EPassportWorkFlow1BFragment fragment;


    @Override
    public final void run()
    {
        switch (this.type)
        {
            case 0:
                /**
                 * Show the skip / re-scan dialog
                 */
                Fragment fragment = this.fragment;
                // The builder uses the hosting activity and the AlertDialogTheme style;
                // requireActivity throws if the fragment is detached.
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(fragment.requireActivity(), R.style.AlertDialogTheme);
                // Positive and negative buttons use different listener classes, each given the
                // fragment plus an int code, 1 and 2.
                alertDialogBuilder.setPositiveButton(fragment.getString(R.string.passport_dialog_skip_button), new PassportDialogClickListener(fragment, 1));
                alertDialogBuilder.setNegativeButton(fragment.getString(R.string.passport_re_scan_btn), new WorkFlowDialogClickListener(fragment, 2));
                String string = fragment.getString(R.string.passport_dialog_instruction);
                alertDialogBuilder.setMessage(string);
                // Not cancelable, so back presses and outside taps do not dismiss it; the user has
                // to pick one of the two buttons.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.create().show();
                break;
            default:
                /**
                 * Animate transition from scan screen
                 */
                EPassportWorkFlow1BFragment fragment2 = this.fragment;
                ViewGroup viewGroup = fragment2.scanContainer;
                // Moves from 0 to the container's current width, e.g. 0 to 1080, pushing it off
                // the right edge while alpha drops to 0.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(viewGroup, View.TRANSLATION_X, 0, viewGroup.getWidth());
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(fragment2.scanContainer, View.ALPHA, 1, 0);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(objectAnimator, objectAnimator2);
                animatorSet.setDuration(400);
                ThirdRefreshListener thirdRefreshListener = new ThirdRefreshListener(fragment2);
                animatorSet.addListener(thirdRefreshListener);
                animatorSet.start();
                break;
        }
    }

    public ScanResultRunnable(EPassportWorkFlow1BFragment fragment, int i)
    {
        this.type = i;
        this.fragment = fragment;
    }
}
