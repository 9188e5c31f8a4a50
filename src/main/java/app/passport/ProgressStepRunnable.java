/*
 * Runs one of two progress animations on the passport fragment, picked by the constructor's type.
 * Type 0 brings the scan container in from the left, then fades in the progress bar and its text,
 * with DataScreenTransitionListener on the whole sequence. Any other value crossfades the verified
 * progress bar into the verified image and attaches StepTwoCompleteListener.
 */
package app.passport;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1BFragment;

public final class ProgressStepRunnable implements Runnable
{
    public final int type;
    public final EPassportWorkFlow1BFragment fragment;

    @Override
    public final void run()
    {
        switch (this.type)
        {
            case 0:
            {
                EPassportWorkFlow1BFragment fragment = this.fragment;
                ViewGroup viewGroup = fragment.scanContainer;
                // Translation from minus the width to 0, e.g. -1080 to 0, slides the container in
                // from the left edge.
                ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(viewGroup, View.TRANSLATION_X, -viewGroup.getWidth(), 0);
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(fragment.scanContainer, View.ALPHA, 0, 1);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(objectAnimator1, objectAnimator2);
                ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(fragment.progressBar, View.ALPHA, 0, 1);
                ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(fragment.progressText, View.ALPHA, 0, 1);
                AnimatorSet animatorSet2 = new AnimatorSet();
                animatorSet2.playTogether(objectAnimator3, objectAnimator4);
                AnimatorSet animatorSet4 = new AnimatorSet();
                // before() makes the slide-in finish before the progress bar and text start fading
                // in.
                animatorSet4.play(animatorSet).before(animatorSet2);
                // A duration set on the outer set applies to every child animation, so each phase
                // runs 400 ms and the sequence takes about 800 ms.
                animatorSet4.setDuration(400);
                DataScreenTransitionListener dataScreenTransitionListener = new DataScreenTransitionListener(fragment);
                // Attached to the outer set, so it is notified only when both phases have ended.
                animatorSet4.addListener(dataScreenTransitionListener);
                animatorSet4.start();
                break;
            }
            default:
            {
                EPassportWorkFlow1BFragment fragment = this.fragment;
                ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(fragment.verifiedProgressBar, View.ALPHA, 1, 0);
                ObjectAnimator objectAnimator6 = ObjectAnimator.ofFloat(fragment.verifiedImage, View.ALPHA, 0, 1);
                AnimatorSet animatorSet5 = new AnimatorSet();
                animatorSet5.playTogether(objectAnimator5, objectAnimator6);
                // Unlike case 0 there is no sequencing; the two fades run side by side for 400 ms.
                animatorSet5.setDuration(400);
                StepTwoCompleteListener stepTwoCompleteListener = new StepTwoCompleteListener(fragment);
                animatorSet5.addListener(stepTwoCompleteListener);
                animatorSet5.start();
            }
        }
    }

    public ProgressStepRunnable(EPassportWorkFlow1BFragment fragment, int i)
    {
        this.type = i;
        this.fragment = fragment;
    }
}
