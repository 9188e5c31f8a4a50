package app.network;

import com.cyneno.spotlite.models.retrofit.servicepackrefactor.TestSuiteResponse;

import li.y_2;

import oi.f_2;
import oi.i_2;
import oi.k_2;
import oi.t_2;

/**
 * Loads the test suite configuration for the session's user.
 */
public interface TestSuiteApi {
    @k_2({"appkey: YOUR_APP_KEY",
            "Content-Type: application/json"})
    @f_2("config/ForUser")
    fc.i_2<y_2<TestSuiteResponse>> getTestSuiteConfig(@i_2("sessionid") String sessionid, @t_2("appconfig") String appconfig);
}
