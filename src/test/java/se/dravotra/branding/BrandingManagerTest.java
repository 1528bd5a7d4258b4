/*
 * Tests the colour, refresh and open-externally answers of BrandingManager against configs parsed
 * with Gson. manager() builds a BrandingManager whose server call is a dynamic proxy: calling it
 * stores the first argument in pending instead of making a request, and serve later completes that
 * callback with a chosen config. This lets each test decide when the server answer arrives. The
 * cache is the real default SharedPreferences behind JsonPreferences, and the last test uses it to
 * show that a cached config answers first and the served config replaces it.
 */
package se.dravotra.branding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import se.dravotra.branding.model.AppConfig;
import se.dravotra.storage.JsonPreferences;
import se.dravotra.tools.c.AndroidLogger;
import se.dravotra.tools.color.HtmlColorParser;

/** The branding rules that job 9 rests on. */
@RunWith(RobolectricTestRunner.class)
public class BrandingManagerTest {
    /**
     * These are the shared navigation rules. Refresh is disabled for paths matching the regex
     * /spel/.*, and leaving the app is asked for one path, one domain and one extension. The
     * extension is written in upper case so the tests can show that matching ignores case.
     */
    private static final String RULES = "\"navigation\":{\"disableRefresh\":{\"paths\":[\"/spel/.*\"]},"
            + "\"leaveNativeAppAndroid\":{\"paths\":[\"/kundservice\"],\"domains\":[\"social.example\"],\"extensions\":[\".PDF\"]}}";

    private final JsonPreferences<AppConfig> cache =
            new JsonPreferences<>(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
    /**
     * A one-element array lets the proxy's lambda store the callback it captures; each new call
     * overwrites it, so it holds only the latest callback.
     */
    private final Callback<?>[] pending = new Callback<?>[1];

    private static AppConfig config(String json) {
        return new Gson().fromJson(json, AppConfig.class);
    }

    /** A manager whose server call waits until {@link #serve} answers it. */
    @SuppressWarnings("unchecked")
    private BrandingManager manager() {
        // Every method called on the proxy returns null and keeps its first argument, which the
        // tests treat as the Callback.
        Call<AppConfig> call = (Call<AppConfig>) Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[]{Call.class},
                (proxy, method, args) -> {
                    pending[0] = (Callback<?>) args[0];
                    return null;
                });
        AndroidLogger logger = new AndroidLogger();
        // The supplier hands out the same proxy every time, so every fetch records its callback
        // into the same pending slot.
        BrandingManager manager = new BrandingManager(() -> call, new HtmlColorParser(logger), null, cache, logger);
        // The fetch starts here so that pending already holds a callback before any serve call.
        manager.fetchBrandingConfig();
        return manager;
    }

    /**
     * Completes the pending call with a successful response. The Call argument is null, so the
     * manager's callback must work without it.
     */
    @SuppressWarnings("unchecked")
    private void serve(String json) {
        ((Callback<AppConfig>) pending[0]).onResponse(null, Response.success(config(json)));
    }

    private BrandingManager managerWith(String json) {
        BrandingManager manager = manager();
        serve(json);
        return manager;
    }

    @Test
    public void firstMatchingProductWinsElseTheDefaultBrand() {
        BrandingManager manager = managerWith("{\"branding\":{\"products\":["
                + "{\"subUrl\":\"/lotto\",\"brand\":{\"backgroundColor\":\"#111111\"}},"
                + "{\"subUrl\":\"/lotto/rader\",\"brand\":{\"backgroundColor\":\"#222222\"}}],"
                + "\"defaultBrand\":{\"brand\":{\"backgroundColor\":\"#333333\"}}}}");

        // /lotto/rader matches both products, and the first one listed (/lotto) wins with
        // 0xFF111111, so products are checked as prefixes in list order. A URL that matches none,
        // or null, gets the default brand. Six-digit colours come back with full alpha.
        assertEquals(0xFF111111, manager.getBrandingBackgroundColor("https://app.www.gameshop.example/lotto/rader"));
        assertEquals(0xFF333333, manager.getBrandingBackgroundColor("https://app.www.gameshop.example/oddset"));
        assertEquals(0xFF333333, manager.getBrandingBackgroundColor(null));
    }

    @Test
    public void disableRefreshPatternsMatchTheWholePath() {
        BrandingManager manager = managerWith("{" + RULES + "}");

        // The pattern must cover the whole path. /spel/lotto matches /spel/.* even with a query
        // string; /spel alone lacks the trailing slash; /mina/spel/lotto does not begin with
        // /spel/. A string that is not a URL gives false.
        assertTrue(manager.shouldDisableRefresh("https://app.www.gameshop.example/spel/lotto?x=1"));
        assertFalse(manager.shouldDisableRefresh("https://app.www.gameshop.example/spel"));
        assertFalse(manager.shouldDisableRefresh("https://app.www.gameshop.example/mina/spel/lotto"));
        assertFalse(manager.shouldDisableRefresh("no url"));
    }

    @Test
    public void leaveNativeMatchesWholePathsExactHostsAndExtensionsAndUnparsableUrls() {
        BrandingManager manager = managerWith("{" + RULES + "}");

        // Paths must match whole and ignore case, so /kundservice/chat stays inside the app.
        // Domains must equal the host exactly, so a subdomain does not match. The extension
        // matches .pdf in any case. A string that is not a URL leaves the app while rules exist.
        assertTrue(manager.shouldOpenExternal("https://app.www.gameshop.example/KUNDSERVICE"));
        assertFalse(manager.shouldOpenExternal("https://app.www.gameshop.example/kundservice/chat"));
        assertTrue(manager.shouldOpenExternal("https://social.example/shop"));
        assertFalse(manager.shouldOpenExternal("https://m.social.example/shop"));
        assertTrue(manager.shouldOpenExternal("https://app.www.gameshop.example/regler/lotto.pdf"));
        assertFalse(manager.shouldOpenExternal("https://app.www.gameshop.example/lotto"));
        assertTrue(manager.shouldOpenExternal("no url"));
    }

    @Test
    public void withoutConfigOnlyTheOutsideSchemesLeaveAndNoColourIsGiven() {
        BrandingManager manager = managerWith("{}");

        // With an empty config, only these outside schemes leave the app. A string that is not a
        // URL now stays, unlike when rules are present.
        for (String url : new String[]{"tel:0771", "mailto:kund@gameshop.example", "bankid:///?autostarttoken=1", "intent://scan/#Intent;end"}) {
            assertTrue(url, manager.shouldOpenExternal(url));
        }
        assertFalse(manager.shouldOpenExternal("https://app.www.gameshop.example/kundservice"));
        assertFalse(manager.shouldOpenExternal("no url"));
        assertFalse(manager.shouldDisableRefresh("https://app.www.gameshop.example/spel/lotto"));
        // With no branding, the colour is 0, which as ARGB is fully transparent black.
        assertEquals(0, manager.getBrandingBackgroundColor("https://app.www.gameshop.example/lotto"));
    }

    @Test
    public void cachedConfigAnswersUntilTheServersReplacesItAndTheCache() throws Exception {
        String brand = "{\"branding\":{\"products\":[],\"defaultBrand\":{\"brand\":{\"backgroundColor\":\"%s\"}}}}";
        // The cached config is written under branding_cache_name, the same key that
        // AppHost.startApp waits on.
        cache.put(config(String.format(brand, "#111111")), "branding_cache_name");
        BrandingManager manager = manager();
        // Before serve runs, the answer comes from the cached config.
        assertEquals(0xFF111111, manager.getBrandingBackgroundColor("https://app.www.gameshop.example"));

        // Serving a new config changes the answer and also overwrites the cached entry.
        serve(String.format(brand, "#222222"));
        assertEquals(0xFF222222, manager.getBrandingBackgroundColor("https://app.www.gameshop.example"));
        assertEquals("#222222", cache.get("branding_cache_name", AppConfig.class).branding.defaultBrand.brand.backgroundColor);
    }
}
