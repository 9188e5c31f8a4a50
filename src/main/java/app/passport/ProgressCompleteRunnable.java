/*
 * Runs one of two 400 ms animations on the passport fragment's views, chosen by the type passed to
 * the constructor. Type 0 crossfades the progress bar into a check icon and sets the completion
 * text, with ProgressSuccessListener on the set. Any other value slides the data container off to
 * the right while fading it out, with SecondRefreshListener on the set. Each listener is given the
 * same fragment.
 */
package app.passport;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import com.cyneno.spotlite.R;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1BFragment;

public final class ProgressCompleteRunnable implements Runnable
{
    public final int type;
    public final EPassportWorkFlow1BFragment fragment;

    @Override
    public final void run()
    {
        // Only 0 is matched; any other type value falls through to the default slide-out.
        switch (this.type)
        {
            case 0:
            {
                EPassportWorkFlow1BFragment fragment = this.fragment;
                // Crossfade: the bar goes from alpha 1 to 0 while the image goes from 0 to 1, both
                // played together in one set.
                ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(fragment.progressBar, View.ALPHA, 1, 0);
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(fragment.progressImage, View.ALPHA, 0, 1);
                fragment.progressImage.setVisibility(View.INVISIBLE);
                // Icon and text are swapped before the animation starts, so the fade-in shows the
                // completed state.
                fragment.progressImage.setImageDrawable(AppCompatResources.getDrawable(
                        fragment.requireContext(),
                        R.drawable.baseline_check_circle_24
                ));
                fragment.progressText.setText(fragment.requireActivity().getString(R.string.progress_bar_1_text_complete));
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(objectAnimator1, objectAnimator2);
                animatorSet.setDuration(400);
                ProgressSuccessListener progressSuccessListener = new ProgressSuccessListener(fragment);
                animatorSet.addListener(progressSuccessListener);
                animatorSet.start();
                break;
            }
            default:
            {
                final EPassportWorkFlow1BFragment fragment = this.fragment;
                ViewGroup viewGroup = fragment.dataContainer;
                // Width is read at run time, so a container 1080 px wide moves from 0 to 1080;
                // before layout getWidth() is 0 and the view only fades.
                ObjectAnimator objectAnimator7 = ObjectAnimator.ofFloat(viewGroup, View.TRANSLATION_X, 0, viewGroup.getWidth());
                ObjectAnimator objectAnimator8 = ObjectAnimator.ofFloat(fragment.dataContainer, View.ALPHA, 1, 0);
                AnimatorSet animatorSet3 = new AnimatorSet();
                animatorSet3.playTogether(objectAnimator7, objectAnimator8);
                animatorSet3.setDuration(400);
                SecondRefreshListener secondRefreshListener = new SecondRefreshListener(fragment);
                animatorSet3.addListener(secondRefreshListener);
                animatorSet3.start();
            }
        }
    }

    public ProgressCompleteRunnable(EPassportWorkFlow1BFragment fragment, int i)
    {
        this.type = i;
        this.fragment = fragment;
    }
}
