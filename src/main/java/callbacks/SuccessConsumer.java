/*
 * Rx consumer that turns a chip-versus-page comparison flag into a one-entry screen change set for
 * the e-passport view model.
 */
package callbacks;

import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1BFragment;

import java.util.HashMap;
import java.util.Map;

import app.passport.ScreenElement;
import app.passport.ViewState;
import io.reactivex.functions.Consumer;

/**
 * Shows the outcome of comparing the chip with the scanned page on "Data matched": a check when
 * every field matched, a warning when one did not.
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
        // Only IMAGE2_CONTENT is put in the change set: true maps to the warning drawable and
        // false to the check. A null value would fail on unboxing.
        Map<ScreenElement, ViewState> changeSet = new HashMap<>();
        changeSet.put(ScreenElement.IMAGE2_CONTENT, mismatch ? ViewState.DRAWABLE_WARNING : ViewState.DRAWABLE_CHECK);
        fragment.epassportViewModel.updateScreenState(changeSet);
    }
}
