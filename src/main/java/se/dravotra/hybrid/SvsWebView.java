/*
 * A WebView that runs a hybrid page and carries messages from its JavaScript to native listeners.
 * init turns on JavaScript and storage, exposes this object to the page as appcall, and runs the
 * bridge script from the app's assets, running it again after every finished page. Page calls to
 * processRequest go through a RequestHandler, which parses each JSON string into a HybridRequest
 * and passes it to every RequestListener. An optional UrlLoadingHook chooses which links open
 * outside, whether pull-to-refresh is allowed per URL, and hears page events; after a load error,
 * draw paints plain white until the next page starts.
 */
package se.dravotra.hybrid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import se.dravotra.tools.AssetsHelper;
import se.dravotra.tools.ExternalUrlOpener;

@SuppressWarnings({"WeakerAccess", "NullableProblems"})
public class SvsWebView extends WebView implements SwipeRefreshLayout.OnRefreshListener {
	private static final String TAG = SvsWebView.class.getName();

	private SwipeRefreshLayout swipeRefreshLayout;
	private ArrayList<RequestListener> requestListeners = new ArrayList<>();
	private Gson gson;

	private RequestHandler requestHandler;
	private UrlLoadingHook urlLoadingHook;

	private boolean refreshDisabled = false;

	private final ExternalUrlOpener urlOpener = new ExternalUrlOpener();
	private boolean errorShown = false;

	public SvsWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SvsWebView(Context context) {
		super(context);
		init();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.excludeFieldsWithoutExposeAnnotation();
		gson = gsonBuilder.create();

		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowUniversalAccessFromFileURLs(false);
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);

		// Only methods marked JavascriptInterface, here processRequest, become callable from the
		// page through the appcall object.
		addJavascriptInterface(SvsWebView.this, "appcall");

		String script = AssetsHelper.readAsset(getContext(), "hybrid/svsnative.js");
		if (script != null) {
			evaluateScript(script, null);
		}

		// Used for hybrid application calls
		requestHandler = new RequestHandler(this);

		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.d(TAG, "svslogger: refreshHandler: shouldOverrideUrlLoading: " + url);

				boolean override = false;

				// Without a hook every URL returns false and the WebView loads it itself; when the
				// hook says true, the URL goes to the external opener, and returning true stops
				// the WebView from loading it.
				if (urlLoadingHook != null) {
					override = urlLoadingHook.shouldOverrideUrl(url);
				}

				if (override) {
					urlOpener.openExternal(getContext(), url);
				}

				Log.d(TAG, "shouldOverrideUrlLoading: " + url + ": " + override);

				return override;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Empties the page body, and errorShown makes draw paint white until onPageStarted
				// clears the flag for the next load.
				view.loadUrl("javascript:document.body.innerHTML=\"\"");
				Log.d(TAG, "svslogger: showing web error");
				errorShown = true;

				if (urlLoadingHook != null) {
					urlLoadingHook.onReceivedError(SvsWebView.this, errorCode, description, failingUrl);
				}
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Log.d(TAG, "svslogger: onPageStarted, clearError: " + url);
				// Cleared before the new page draws, then pull-to-refresh is recomputed for this
				// URL and stored in refreshDisabled for the touch listener.
				errorShown = false;
				updateRefreshState(url);
				Log.d(TAG, "svslogger: refreshHandler: onPageStarted, configureUrlBehaviour: " + url + ", refreshEnabled: " + !refreshDisabled);

				if (urlLoadingHook != null) {
					urlLoadingHook.onPageStarted(url);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// script is the string read in init and is null if the asset could not be read;
				// evaluateScript then does nothing.
				Log.d(TAG, "svslogger: onPageFinished: " + url);
				// Each loaded document needs the bridge script again.
				evaluateScript(script, null);

				if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
					swipeRefreshLayout.setRefreshing(false);
				}

				if (urlLoadingHook != null) {
					// The hook is not told when the loaded URL is exactly this empty data page;
					// every other URL reaches its onPageFinished.
					if (!"data:text/html,<html></html>".equals(url)) {
						urlLoadingHook.onPageFinished(url);
					}
				}
			}

		});

		// On touch down, ask the page whether pull-to-refresh should be allowed.
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (
						swipeRefreshLayout != null && event.getAction() == MotionEvent.ACTION_DOWN &&
						!refreshDisabled
					) {

					Log.d(TAG, "svslogger: refreshHandler: check through javascript");

					// Counts elements with class disable-body-scroll plus elements carrying both
					// navigation-menu and open; the result comes back as a string such as "0" or
					// "2".
					String scriptMethod = "document.getElementsByClassName(\"disable-body-scroll\").length + " +
							"document.getElementsByClassName(\"navigation-menu open\").length";

					evaluateScript(scriptMethod, new ValueCallback<String>() {
						public void onReceiveValue(String pull) {
							updateRefresh(pull);
						}
						public void updateRefresh(String pull) {
							boolean refreshEnabled = false;
							try {
								// "0" enables the pull, "2" disables it; a result that is not an
								// integer, such as "null", throws and is ignored, leaving the
								// layout as it was.
								refreshEnabled = Integer.parseInt(pull) == 0;
								Log.d(TAG, "svslogger: refreshHandler: js, refreshEnabled: " + refreshEnabled);
								swipeRefreshLayout.setEnabled(refreshEnabled);
								swipeRefreshLayout.setRefreshing(false);
							} catch (Exception ignore) {}
						}

					});

				}
				// Returning false leaves the touch to the WebView, so scrolling works as usual;
				// the page's answer arrives later, after this down event.
				return false;
			}
		});
	}

	@Override
	public void draw(Canvas canvas) {
		if (errorShown) {
			// Paint the full screen white if the site is unreachable.
			canvas.drawColor(Color.WHITE);
		} else {
			super.draw(canvas);
		}
	}

	/**
	 * Determines if the pull-to-refresh action should be available for the specified URL
	 * @param url Url to determine behaviour for.
	 */
	private void updateRefreshState(String url) {
		// Without both a layout and a hook nothing changes, and refreshDisabled keeps its last
		// value, which the touch listener still reads.
		if (swipeRefreshLayout != null && urlLoadingHook != null) {
			boolean refresh = true;

			refreshDisabled = urlLoadingHook.isRefreshDisabled(url);
			if (refreshDisabled) {
				refresh = false;
			}

			swipeRefreshLayout.setEnabled(refresh);
			Log.d(TAG, "svslogger: refreshHandler: js, refreshEnabled: " + refresh);
			Log.d(TAG, "svslogger: refresh enabled: " + refresh + ", url: " + url);
		}
	}

	public void addRequestListener(RequestListener listener) {
		requestListeners.add(listener);
	}

	// evaluateJavascript has to run on the UI thread, so every call is posted to the main looper
	// and runs after the caller returns; a null script is skipped and its callback never fires.
	void evaluateScript(final String script, final ValueCallback<String> callback) {
		Log.i(TAG, "Evaluate script: " + script);

		if (script != null) {
			new Handler(getContext().getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					evaluateJavascript(script, callback);
				}
			});
		}
	}

	// The page calls this on a WebView background thread, so it only hands the JSON string to
	// requestHandler; with no listener registered the message is dropped unparsed.
	@JavascriptInterface
	public void processRequest(String json) {
		Log.i(TAG, "AppcallBridge.processRequest: " + json);
		if (requestListeners.size() > 0) {
			Message message = requestHandler.obtainMessage(RequestHandler.HANDLE_MESSAGE, json);
			message.sendToTarget();
		}
	}

	// The layout must be non-null; a pull then calls onRefresh, which reloads, and onPageFinished
	// stops the spinner.
	public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
		this.swipeRefreshLayout = swipeRefreshLayout;
		swipeRefreshLayout.setOnRefreshListener(this);
	}

	@Override
	public void onRefresh() {
		reload();
	}

	public void setUrlLoadingHook(UrlLoadingHook urlLoadingHook) {
		this.urlLoadingHook = urlLoadingHook;
	}

	public void loadPage(String url) {
		loadUrl(url);
	}

	public void navigateBack() {
		goBack();
	}

	// Runs on the looper of the thread that ran init and holds the view weakly, so queued messages
	// do not keep a discarded view alive; once the view is collected, messages are dropped.
	private static class RequestHandler extends Handler {
		private static final int HANDLE_MESSAGE = 1;

		private final WeakReference<SvsWebView> viewRef;

		private RequestHandler(SvsWebView view) {
			viewRef = new WeakReference<>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			String json = (String) msg.obj;
			Log.i(TAG, "HybridRequestHandler.handleMessage: " + json);

			SvsWebView view = viewRef.get();

			if (view != null) {
				// A null from parse means no listener is called; a valid request reaches the
				// listeners in the order they were added.
				HybridRequest request = HybridRequest.parse(view, json);
				if (request != null) {
					for (RequestListener listener : view.requestListeners) {
						listener.onRequest(request);
					}
				}
			}
		}
	}

}
