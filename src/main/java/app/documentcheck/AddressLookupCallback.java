/*
 * Serves two unrelated callbacks, and which one applies depends on the interface through which it
 * is called. As a Consumer, it takes an AddressViewModel, a country code and a search term, and
 * handles an address search response. As a CompletableOnSubscribe, it takes a PostcodeViewModel, a
 * result list and image streams, and starts an upload. The fields are typed Object so that the
 * same three constructor arguments can be cast to whichever role is used.
 */
package app.documentcheck;

import androidx.lifecycle.ViewModel;

import app.applicant.workflow.AddressFormFragment;
import app.camera.callbacks.CallbackDispatcher;
import app.camera.callbacks.IndexedConsumer;
import app.camera.callbacks.SignInErrorHandler;
import app.dispatch.ListResultConsumer;
import app.form.Sentinel;
import io.reactivex.schedulers.Schedulers;
import com.cyneno.spotlite.models.retrofit.addresses.AddressResponse;
import com.cyneno.spotlite.models.retrofit.addresses.Result;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import app.listeners.AddressResultsPresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import java.io.InputStream;
import java.util.List;
import java.util.Objects;

public final class AddressLookupCallback implements Consumer, CompletableOnSubscribe {
    /**
     * Holds an AddressViewModel for accept and a PostcodeViewModel for subscribe; the wrong type
     * throws ClassCastException in the other method.
     */
    public final Object viewModel;
    public final Object countryCode;
    public final Object searchTerm;

    public AddressLookupCallback(ViewModel viewModel, Object countryCode, Object searchTerm) {
        this.viewModel = viewModel;
        this.countryCode = countryCode;
        this.searchTerm = searchTerm;
    }

    @Override
    public void accept(Object obj) {
        AddressViewModel addressViewModel = (AddressViewModel) this.viewModel;
        String str = (String) this.countryCode;
        String str2 = (String) this.searchTerm;
        AddressResponse addresses = (AddressResponse) obj;
        Objects.requireNonNull(addressViewModel);
        // The Sentinel text is cleared before the response is examined, so it is emptied even when
        // the response is null.
        Sentinel.getInstance().text = "";
        if (addresses != null) {
            // One or more matches are shown directly, and exactly zero starts a second search; a
            // negative total does nothing.
            if (addresses.getTotalMatches() >= 1) {
                // The listener must be an AddressFormFragment, or the cast below throws.
                AddressResultsPresenter addressResultsPresenter = addressViewModel.listener;
                List<Result> results = addresses.getResults();
                ((AddressFormFragment) addressResultsPresenter).showAddressSuggestions(results);
            } else if (addresses.getTotalMatches() == 0) {
                // No direct match: run a wider search with a limit of 40 results
                Disposable request = addressViewModel.repository.api.searchAddress(str, str2, "40")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new app.dispatch.CallbackDispatcher(addressViewModel, 13),
                                new CallbackDispatcher(addressViewModel, 13));
                // Tracked so that AddressViewModel.onCleared disposes the wider search if the
                // model is cleared first.
                addressViewModel.disposables.add(request);
            }
        }
    }

    /**
     * Uploads the image streams through the PostcodeViewModel's repository and passes the
     * Completable's emitter to the error and completion handlers.
     */
    @Override
    public void subscribe(CompletableEmitter observer) {
        PostcodeViewModel postcodeViewModel = (PostcodeViewModel) this.viewModel;
        List list = (List) this.countryCode;
        InputStream[] inputStreamArr = (InputStream[]) this.searchTerm;
        Objects.requireNonNull(postcodeViewModel);
        // Emptied first so that the results of an earlier upload do not mix with the ones
        // ListResultConsumer adds for this upload.
        list.clear();
        Disposable disposable = postcodeViewModel.repository.submitImages(inputStreamArr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListResultConsumer(postcodeViewModel, list, 7), new SignInErrorHandler(observer, 10),
                        new IndexedConsumer(observer, 10), Functions.emptyConsumer());
        // Kept in the view model's disposables, so PostcodeViewModel.onCleared cancels an upload
        // that is still running.
        postcodeViewModel.disposables.add(disposable);
    }
}
