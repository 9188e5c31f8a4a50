package callbacks;

import androidx.appcompat.content.res.AppCompatResources;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1BFragment;

import io.reactivex.functions.Consumer;

/**
 * Shows the outcome of comparing the chip with the scanned page: a check when every field matched,
 * a warning when one did not.
 */
public final class SuccessConsumer implements Consumer<Boolean> {
    public final EPassportWorkFlow1BFragment fragment;
    public final int kind;

    public SuccessConsumer(EPassportWorkFlow1BFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void accept(Boolean mismatch) {
        int icon = mismatch ? R.drawable.baseline_warning_24 : R.drawable.baseline_check_circle_24;
        fragment.verifiedImage.setImageDrawable(AppCompatResources.getDrawable(fragment.requireContext(), icon));
    }
}
