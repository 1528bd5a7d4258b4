/*
 * Checks how SuccessCallback sorts Retrofit responses: a success with a body goes to onSuccess,
 * while an error code or a null body goes to onFailure with a message describing the case.
 */
package se.dravotra.tools.d;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/** How every server answer of jobs 9 and 12 is routed. */
public class SuccessCallbackTest {
    private final List<String> seen = new ArrayList<>();
    /**
     * The anonymous subclass records each call in order, so the routing and the messages can be
     * checked afterwards.
     */
    private final SuccessCallback<String> callback = new SuccessCallback<String>() {
        @Override
        public void onSuccess(String body) {
            seen.add("success: " + body);
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            seen.add("failure: " + t.getMessage());
        }
    };

    @Test
    public void bodyGoesToSuccessAndErrorCodesOrEmptyBodiesToFailure() {
        // onResponse is called directly with a null Call, so no network is involved.
        callback.onResponse(null, Response.success("config"));
        // The failure message includes the code 404 and the call, which prints as "null" here.
        callback.onResponse(null, Response.<String>error(404, ResponseBody.create(null, "")));
        callback.onResponse(null, Response.<String>success(null));

        assertEquals("success: config", seen.get(0));
        assertEquals("failure: Response was not a success, code: 404, call: null", seen.get(1));
        assertEquals("failure: Response was a success, but the expected body is null", seen.get(2));
        // A size of 3 shows that each response produced exactly one callback.
        assertEquals(3, seen.size());
    }
}
