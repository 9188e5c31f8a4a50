/*
 * Plays one of two error-path animations on the passport fragment, chosen by the constructor's
 * type. Type 0 slides the data container in from the left while fading it in over 800 ms and
 * attaches ScanScreenTransitionListener. Any other value crossfades the progress bar to an error
 * icon with error text, then after a pause slides the scan container out to the right, with
 * FirstRefreshListener on the outer sequence.
 */
package app.passport;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import com.cyneno.spotlite.R;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1BFragment;

public final class ProgressErrorRunnable implements Runnable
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
                ViewGroup viewGroup = fragment.dataContainer;
                // Starts one full width to the left, e.g. -1080 to 0 for a 1080 px container, so
                // it enters from the left edge.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(viewGroup, View.TRANSLATION_X, -viewGroup.getWidth(), 0);
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(fragment.dataContainer, View.ALPHA, 0, 1);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(objectAnimator, objectAnimator2);
                // Twice the 400 ms used by the other transitions in these runnables.
                animatorSet.setDuration(800);
                ScanScreenTransitionListener scanScreenTransitionListener = new ScanScreenTransitionListener(fragment);
                animatorSet.addListener(scanScreenTransitionListener);
                animatorSet.start();
                break;
            }
            default:
            {
                EPassportWorkFlow1BFragment fragment2 = this.fragment;
                ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(fragment2.progressBar, View.ALPHA, 1, 0);
                ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(fragment2.progressImage, View.ALPHA, 0, 1);
                fragment2.progressImage.setVisibility(View.INVISIBLE);
                // Drawable and text change before the fade, so the image fades in already showing
                // the error state.
                fragment2.progressImage.setImageDrawable(AppCompatResources.getDrawable(fragment2.requireContext(), R.drawable.baseline_error_24));
                fragment2.progressText.setText(fragment2.requireActivity().getString(R.string.progress_bar_1_text_error));
                AnimatorSet animatorSet2 = new AnimatorSet();
                animatorSet2.playTogether(objectAnimator3, objectAnimator4);
                animatorSet2.setDuration(400);
                ProgressErrorListener progressErrorListener = new ProgressErrorListener(fragment2);
                animatorSet2.addListener(progressErrorListener);
                ViewGroup viewGroup2 = fragment2.scanContainer;
                ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(viewGroup2, View.TRANSLATION_X, 0, viewGroup2.getWidth());
                ObjectAnimator objectAnimator6 = ObjectAnimator.ofFloat(fragment2.scanContainer, View.ALPHA, 1, 0);
                AnimatorSet animatorSet3 = new AnimatorSet();
                animatorSet3.playTogether(objectAnimator5, objectAnimator6);
                animatorSet3.setDuration(400);
                // The delay counts from when the outer sequence starts this set, leaving the error
                // message on screen for 1.5 s before the slide-out.
                animatorSet3.setStartDelay(1500);

                AnimatorSet animatorSet4 = new AnimatorSet();
                // Sequence: crossfade from 0 to 400 ms, then the 1500 ms delay, then the 400 ms
                // slide, ending about 2300 ms after start.
                animatorSet4.play(animatorSet3).after(animatorSet2);
                FirstRefreshListener firstRefreshListener = new FirstRefreshListener(fragment2);
                // The listener sits on the outer set, so its end callback comes after both phases;
                // the outer set has no setDuration, which would otherwise override the children's
                // 400 ms.
                animatorSet4.addListener(firstRefreshListener);
                animatorSet4.start();
            }
        }
    }

    public ProgressErrorRunnable(EPassportWorkFlow1BFragment fragment, int i)
    {
        this.type = i;
        this.fragment = fragment;
    }
}
