package app.di.injection;

import ue.b0_2;

/**
 * Network interceptor that fails a call before it is sent when the checker reports no connection.
 */
public final class ConnectivityInterceptor implements ue.t_2 {

    public final ConnectivityChecker connectivityChecker;

    @Override
    public final b0_2 a(ue.t_2.a_2 chain) {

        // Throws instead of returning a response, so callers see NoConnectivityException rather
        // than a network error.
        if (!this.connectivityChecker.isConnected()) {
            throw new NoConnectivityException("No Internet connection found.");
        }

        // The cast assumes the chain is the library's own chain implementation; any other chain
        // type throws ClassCastException.
        ze.f_2 realChain = (ze.f_2) chain;
        return realChain.b(realChain.e);
    }

    public ConnectivityInterceptor(ConnectivityChecker connectivityChecker) {
        this.connectivityChecker = connectivityChecker;
    }
}
