package se.dravotra.tools.d;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Routes unsuccessful responses and empty bodies to onFailure, so a deriving class
 * only has to implement the success case.
 */
public abstract class SuccessCallback<T> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> tResponse) {
        // A status outside 200-299 goes to onFailure with the HTTP code. The return stops
        // onSuccess from also running.
        if (!tResponse.isSuccessful()) {
            onFailure(call,
                    new Throwable("Response was not a success, code: " + tResponse.code() + ", call: " + call));
            return;
        }
        T response = tResponse.body();
        // A successful response can still have no body, for example a 204.
        if (response == null) {
            onFailure(call, new Throwable("Response was a success, but the expected body is null"));
        } else {
            onSuccess(response);
        }
    }

    public abstract void onSuccess(T t);
}
