/*
 * Turns one JSON message from the page bridge into a request with a method, an id and a raw arg,
 * tied to the SvsWebView it came from. The Expose-only Gson reads just those three keys, parse
 * then attaches the view, and any bad input gives null instead of an exception.
 */
package se.dravotra.hybrid;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HybridRequest {
	private static final String TAG = HybridRequest.class.getName();

	static Gson gson;
	static Gson plainGson = new Gson();

	static {
		GsonBuilder gsonBuilder = new GsonBuilder();
		// Only Expose-marked fields are read or written, so webView, whose Expose turns both
		// directions off, never comes from JSON.
		gsonBuilder.excludeFieldsWithoutExposeAnnotation();
		gson = gsonBuilder.create();
	}

	@Expose @SerializedName(value = "method") String method;
	@Expose @SerializedName(value = "id") String id;
	@Expose @SerializedName(value = "arg") JsonElement arg;
	@Expose(deserialize = false, serialize = false) SvsWebView webView;

	private HybridRequest() {}

	public static HybridRequest parse(SvsWebView webView, String json) {
		HybridRequest request = null;

		try {
			// Gson returns null for an empty string, so the next line then throws; that and any
			// parse error end in the catch, and the method returns null.
			request = gson.fromJson(json, HybridRequest.class);
			request.webView = webView;
		} catch (Exception e) {
			Log.d(TAG, "Failed to create hybrid request from json: " + json);
			request = null;
		}

		return request;
	}

	public String getMethod() {
		return method;
	}

	@Override
	public String toString() {
		return "HybridRequest{" +
				"method='" + method + '\'' +
				", id='" + id + '\'' +
				", arg='" + arg + '\'' +
				'}';
	}

}
