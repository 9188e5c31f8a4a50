/*
 * Reader-mode callback that accepts tags offering IsoDep or NfcA, starts the fragment's timeout
 * timer, resets the view model's screen state, and pushes the tag into the view model's
 * tagSubject, using screenReady as a guard against repeat emissions. Android invokes it off the
 * main thread.
 */
package app.passport;

import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;

import app.documentcheck.EPassportWorkFlowViewModel;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.epassportworkflow.EPassportWorkFlow1BFragment;

import java.util.Arrays;
import java.util.Objects;

public final class TagDiscoveryListener implements NfcAdapter.ReaderCallback
{
    public final EPassportWorkFlow1BFragment fragment;


    @Override
    public final void onTagDiscovered(Tag tag)
    {
        /**
         * If tag is the required Tech tag, start Timer
         */
        EPassportWorkFlow1BFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        Objects.requireNonNull(tag);
        // Tags listing neither tech class name are ignored without any feedback.
        if (Arrays.asList(tag.getTechList()).contains(IsoDep.class.getName()) || Arrays.asList(tag.getTechList()).contains(NfcA.class.getName()))
        {
            fragment.timeoutTimer.start();
            EPassportWorkFlowViewModel ePassportWorkFlowViewModel = fragment.epassportViewModel;
            ePassportWorkFlowViewModel.initScreenState();
            // The tag is emitted only if screenReady is false after initScreenState; setting it
            // afterwards blocks further emissions while it stays true.
            if (!ePassportWorkFlowViewModel.screenReady)
            {
                ePassportWorkFlowViewModel.tagSubject.onNext(tag);
                ePassportWorkFlowViewModel.screenReady = true;
            }
        }
    }

    public TagDiscoveryListener(EPassportWorkFlow1BFragment fragment)
    {
        this.fragment = fragment;
    }
}
