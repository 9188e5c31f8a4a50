/*
 * Rx consumer that binds the tapped NFC tag to the e-passport view model as IsoDep, then starts
 * the chip read.
 */
package callbacks;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1BFragment;

import io.reactivex.functions.Consumer;

/**
 * Starts reading the passport chip that was presented to the reader.
 */
public final class TagConsumer implements Consumer<Tag> {
    public final EPassportWorkFlow1BFragment fragment;
    public final int kind;

    public TagConsumer(EPassportWorkFlow1BFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void accept(Tag tag) throws Exception {
        // The read starts only on a connected chip.
        fragment.epassportViewModel.isoDep = IsoDep.get(tag);
        // The IsoDep is stored on the view model before connecting. If connect throws, the
        // exception leaves accept and readPassport is not called.
        fragment.epassportViewModel.isoDep.connect();
        fragment.epassportViewModel.readPassport();
    }
}
