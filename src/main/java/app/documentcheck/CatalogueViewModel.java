package app.documentcheck;

import androidx.lifecycle.ViewModel;

import app.camera.callbacks.DispatchCallback;
import app.camera.callbacks.IndexedConsumer;
import io.reactivex.schedulers.Schedulers;
import app.store.BalanceRepository;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.cache.CacheDataSource;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import app.camera.callbacks.CallbackDispatcher;
import app.form.SessionStore;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.TestSuiteResponse;
import com.cyneno.spotlite.repositorylayers.servicepack.memorycache.AssetDataSource;
import com.cyneno.spotlite.repositorylayers.servicepack.memorycache.RepositoryContext;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads catalogues and reports success through a new result subject on each call.
 */
public class CatalogueViewModel extends ViewModel {

    public final BalanceRepository api;
    public final CacheDataSource store;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public PublishSubject<Boolean> result;
    public PublishSubject<Boolean> loading;

    public List<Map<String, Object>> catalogues;

    public CatalogueViewModel(BalanceRepository api, CacheDataSource store) {
        this.api = api;
        this.store = store;
        this.catalogues = new ArrayList<>();
    }

    public PublishSubject<Boolean> loadCatalogue(String sessionId, String catalogueCode, String languageCode) {
        // Each call returns a new subject; earlier callers still hold the old one.
        result = PublishSubject.create();
        Map<String, String>queries = new HashMap<>();
        // A null catalogue code publishes FALSE on the main thread after return. Session and language codes must not be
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
            IndexedConsumer onSuccess = new IndexedConsumer(this, 13);
            DispatchCallback onError = new DispatchCallback(this, 11);
            Disposable observer = api.loadCatalogue(queries).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onSuccess, onError);
            // The observer is tracked so that onCleared() can cancel the load.
            disposables.add(observer);
        } else {
            final PublishSubject<Boolean> pending = result;
            disposables.add(AndroidSchedulers.mainThread().scheduleDirect(() -> pending.onNext(Boolean.FALSE)));
        }
        return result;
    }

    public Observable<Boolean> load(String sessionId, String appConfig) {
        // The signed-in user's configuration comes from the back end of the session's environment
        // (live or test, as the other repositories choose); the bundled asset is the source where
        // the back end gives none. A true result fills the catalogues with the jurisdiction's
        // lines of business.
        loading = PublishSubject.create();
        RepositoryContext clients = store.components.clients;
        Observable<Response<TestSuiteResponse>> reply = SessionStore.getInstance().environment
                ? clients.helper.getTestSuiteConfig(sessionId, appConfig)
                : clients.service.getTestSuiteConfig(sessionId, appConfig);
        Observable<Boolean> asset = Observable.create(new CallbackDispatcher(store.components.assetDataSource, 0));
        return reply.flatMap(response -> {
                    Object config = response.body() == null ? null : response.body().getMap().get("Config");
                    if (config == null) {
                        return asset;
                    }
                    AssetDataSource.fillConfig(store.components.assetDataSource, (Map<String, Object>) config);
                    return Observable.just(Boolean.TRUE);
                })
                .onErrorResumeNext(asset)
                .doOnNext(new app.dispatch.CallbackDispatcher(this, 15));
    }

    @Override
    public void onCleared() {
        disposables.clear();
    }
}
