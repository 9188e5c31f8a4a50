/*
 * Runnable that puts the fragment's NFC adapter into reader mode, sending discovered tags to a new
 * TagDiscoveryListener for the same fragment and passing the stored bundle as reader-mode extras.
 */
package app.passport;

import android.os.Bundle;

import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1BFragment;

public final class NfcReaderModeRunnable implements Runnable
{
    public final EPassportWorkFlow1BFragment fragment;
    public final Bundle bundle;

    @Override
    public final void run()
    {
        EPassportWorkFlow1BFragment fragment = this.fragment;
        Bundle bundle = this.bundle;
        // Flags 15 combine FLAG_READER_NFC_A, B, F and V (1+2+4+8); requireActivity throws if the
        // fragment is detached.
        fragment.nfcAdapter.enableReaderMode(fragment.requireActivity(), new TagDiscoveryListener(fragment), 15, bundle);
    }

    public NfcReaderModeRunnable(EPassportWorkFlow1BFragment fragment, int i, Bundle bundle)
    {
        this.fragment = fragment;
        this.bundle = bundle;
    }
}
