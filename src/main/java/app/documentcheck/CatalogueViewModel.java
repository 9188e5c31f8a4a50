package app.documentcheck;

import androidx.lifecycle.e0_2;

import app.camera.RxPlugins;
import app.camera.callbacks.DispatchCallback;
import app.camera.callbacks.IndexedConsumer;
import background.IoScheduler;
import catalogs.CatalogRepositoryImpl;
import disposables.DisposableBag;
import mainthread.MainThreadScheduler;
import observers.CallbackObserver;
import operators.ObservableSupport;
import reactive.Scheduler;
import reactive.Single;
import storage.LocalStore;
import subjects.ResultSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads catalogues and reports success through a new result subject on each call.
 */
public class CatalogueViewModel extends e0_2 {

    public final CatalogRepositoryImpl api;
    public final LocalStore store;
    public final DisposableBag disposables = new DisposableBag(0);
    public ResultSubject<Boolean> result;
    public ResultSubject<Boolean> loading;

    public List<Map<String, Object>> catalogues;

    public CatalogueViewModel(CatalogRepositoryImpl api, LocalStore store) {
        this.api = api;
        this.store = store;
        this.catalogues = new ArrayList<>();
    }

    public ResultSubject<Boolean> loadCatalogue(String sessionId, String catalogueCode, String languageCode) {
        // Each call returns a new subject; earlier callers still hold the old one.
        result = new ResultSubject<>();
        Map<String, String>queries = new HashMap<>();
        // A null catalogue code publishes FALSE at once. Session and language codes must not be
        // null, or isEmpty throws.
        if (catalogueCode != null) {
            if (!sessionId.isEmpty()) {
                queries.put("sessionId", sessionId);
            }

            if (!catalogueCode.isEmpty()) {
                queries.put("catalogueCode", catalogueCode);
            }
            if (!languageCode.isEmpty()) {
                queries.put("languageCode", languageCode);
            }else{
                // An empty language code falls back to "1".
                queries.put("languageCode", "1");
            }

            // Load on the IO scheduler and deliver the result on the main thread
            Single single = api.loadCatalogue(queries).subscribeOn(IoScheduler.IO);
            Scheduler scheduler = MainThreadScheduler.get();
            IndexedConsumer onSuccess = new IndexedConsumer(this, 13);
            DispatchCallback onError = new DispatchCallback(this, 11);
            CallbackObserver observer = new CallbackObserver<>(onSuccess, onError);
            try {
                single.subscribeWith(new ObservableSupport.SchedulingObserver<>(observer, scheduler));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                RxPlugins.rethrowIfFatal(e);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(e);
                throw npe;
            }
            // The observer is tracked so that c() can cancel the load.
            disposables.add(observer);
        } else {
            result.publish(Boolean.FALSE);
        }
        return result;
    }

    @Override
    public void c() {
        disposables.clear();
    }
}
