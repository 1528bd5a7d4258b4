/*
 * Holds the app configuration (branding colors and navigation rules) and answers per-URL questions
 * from it: which background color to show, whether to disable PTR, and whether a link should leave
 * the app. fetchBrandingConfig must run first. Until a config is loaded from the cache or the
 * service, every query returns 0 or false, except links with the fixed schemes checked in
 * shouldOpenExternal. A successful service reply replaces the held config and is written back to
 * the cache, so a later fetch starts from the last fetched config.
 */
package se.dravotra.branding;

import java.net.MalformedURLException;
import java.net.URL;

import retrofit2.Call;

import se.dravotra.branding.model.AppConfig;
import se.dravotra.branding.model.BackgroundConfig;
import se.dravotra.branding.model.Product;
import se.dravotra.storage.JsonPreferences;
import se.dravotra.tools.color.HtmlColorParser;
import se.dravotra.tools.c.Logger;
import se.dravotra.tools.d.SuccessCallback;
import se.dravotra.logger.luna.LunaClient;

public class BrandingManager {
    private final BrandingService service;
    private final JsonPreferences<AppConfig> cache;
    /**
     * Null until fetchBrandingConfig loads a cached or fetched config; the queries read it only
     * after isBrandingComplete or hasNavigationRules has checked it.
     */
    private AppConfig brandingConfig;
    private final Logger logger;
    private final HtmlColorParser colorParser;
    private final LunaClient lunaLogger;

    public BrandingManager(BrandingService brandingService, HtmlColorParser colorParser, LunaClient lunaClient,
                           JsonPreferences<AppConfig> cache, Logger logger) {
        this.service = brandingService;
        this.colorParser = colorParser;
        this.lunaLogger = lunaClient;
        this.cache = cache;
        this.logger = logger;
    }

    /**
     * Precondition for findBrandForUrl, which reads products and defaultBrand without further null
     * checks.
     */
    boolean isBrandingComplete() {
        return brandingConfig != null && brandingConfig.branding != null && brandingConfig.branding.products != null && brandingConfig.branding.defaultBrand != null;
    }

    /**
     * Gate for both shouldDisableRefresh and shouldOpenExternal; it checks only
     * leaveNativeAppAndroid, so a config without leaveNativeAppAndroid also makes
     * shouldDisableRefresh return false.
     */
    boolean hasNavigationRules() {
        return (brandingConfig != null && brandingConfig.navigation != null && brandingConfig.navigation.leaveNativeAppAndroid != null);
    }

    /**
     * Loads the cached configuration, then fetches the configuration from the backend
     */
    public void fetchBrandingConfig() {

        // The cached copy is read synchronously so queries have a config while the network call is
        // pending; a failed read is logged and leaves the current config unchanged.
        if (cache.contains("branding_cache_name")) {
            try {
                brandingConfig = cache.get("branding_cache_name", AppConfig.class);
            } catch (Exception e) {
                logger.logThrowable("Failed to load cached config", e);
            }
        }

        // A successful reply overwrites whatever came from the cache; a failure only logs and
        // keeps the cached config.
        service.fetchConfig()
                .enqueue(new SuccessCallback<AppConfig>() {
                    @Override
                    public void onSuccess(AppConfig result) {
                        // Updates the in-memory config first, then persists it under the same key
                        // read above.
                        BrandingManager.this.brandingConfig = result;
                        cache.put(result, "branding_cache_name");
                        logger.debugObject("getBrandingConfig, got branding", result);
                    }

                    @Override
                    public void onFailure(Call<AppConfig> call, Throwable throwable) {
                        logger.warn("getBrandingConfig, failed to get branding: " + throwable.getMessage());
                        lunaLogger.logStatus("BrandingConfig", 2, "Failed to get branding configuration file from server: " + throwable.getMessage());
                    }
                });
    }

    /**
     * The first product whose subUrl occurs anywhere in the url wins, so list order matters: with
     * products "spel" then "spel/lotto", a url ending in "/spel/lotto" gets the "spel" brand. A
     * null url or no match gives the default brand. Call only when isBrandingComplete is true.
     */
    private BackgroundConfig findBrandForUrl(String url) {
        if (url != null) {
            for (Product product : brandingConfig.branding.products) {
                if (url.contains(product.subUrl)) {
                    return product.brand;
                }
            }
        }

        return brandingConfig.branding.defaultBrand.brand;
    }

    /**
     * Returns the background color of the brand matching the url.
     *
     * @return the background color of the matching brand, or 0 when no complete branding is configured.
     */
    public int getBrandingBackgroundColor(String url) {
        if (isBrandingComplete()) {
            BackgroundConfig brand = findBrandForUrl(url);
            // The parsed int is returned as is; the 0 passed here is the same value returned below
            // when branding is incomplete.
            int colorInt = colorParser.parseColor(brand.backgroundColor, 0);
            logger.debug("getBrandingBackgroundColor for url: " + url + ": " + brand.backgroundColor + " = " + colorInt);
            return colorInt;
        } else {
            return 0;
        }
    }

    public boolean shouldDisableRefresh(String urlString) {
        boolean shouldDisable = false;
        // Without navigation rules, or for a url java.net.URL cannot parse, refresh stays enabled
        // and the method returns false.
        if (hasNavigationRules()) {

            URL url;
            try {
                url = new URL(urlString);
            } catch (MalformedURLException e) {
                logger.logThrowable("shouldDisableRefresh, invalid url", e);
                return shouldDisable;
            }

            shouldDisable = matchesDisableRefresh(url);
        }

        return shouldDisable;
    }

    private boolean matchesDisableRefresh(URL url) {
        if (disableRefreshMatchesPath(url.getPath())) {
            return true;
        }

        return false;
    }


    /**
     * String.matches requires the whole path to match the pattern, so "/konto/.*" matches
     * "/konto/saldo" but not "/min/konto/saldo". An invalid pattern or a missing disableRefresh
     * list throws inside the try, is logged, and ends the loop with false.
     */
    private boolean disableRefreshMatchesPath(String path) {
        try {
            for (String p : brandingConfig.navigation.disableRefresh.paths) {
                boolean match = path.matches(p);
                if (match) {
                    return true;
                }
            }
        } catch (Exception e) {
            logger.logThrowable("disableRefreshMatchesPath, failed to determine disableRefreshMatchesPath", e);
        }

        return false;
    }

    public boolean shouldOpenExternal(String urlString) {

        // These schemes always leave the app; they are checked case-sensitively and before any
        // config, so they work even when no config is loaded.
        if ((urlString != null && (urlString.startsWith("tel:") || urlString.startsWith("mailto:")))
                || (urlString != null && urlString.startsWith("bankid:"))
                || (urlString != null && urlString.startsWith("intent:")))
            return true;

        boolean shouldOpenExternal = false;
        // Without navigation rules, every other url stays in the app, including unparsable ones.
        if (hasNavigationRules()) {

            URL url;
            try {
                url = new URL(urlString);
            } catch (MalformedURLException e) {
                logger.logThrowable("shouldOpenExternal, invalid url", e);
                // An unparsable url is left to be opened outside the app
                return true;
            }

            // Unlike shouldDisableRefresh, an unparsable url above returns true, not false.
            shouldOpenExternal = isExternalUrl(url);
        }

        return shouldOpenExternal;
    }

    /**
     * The three checks are independent, and any one of them being true sends the url out. Path and
     * host must equal a listed entry ignoring case, so a subdomain or a longer path does not
     * match. Extensions match as path suffixes.
     */
    private boolean isExternalUrl(URL url) {
        String path = url.getPath();

        if (leaveNativeMatchesPath(path))
            return true;

        if (leaveNativeMatchesHost(url.getHost()))
            return true;

        if (leaveNativeMatchesExtension(path))
            return true;

        return false;
    }


    /**
     * Each helper catches its own exceptions, so a null list disables only that one check.
     */
    private boolean leaveNativeMatchesPath(String path) {
        try {
            for (String p : brandingConfig.navigation.leaveNativeAppAndroid.paths) {
                if (path.equalsIgnoreCase(p)) {
                    return true;
                }
            }
        } catch (Exception e) {
            logger.logThrowable("leaveNativeMatchesPath, failed to determine leaveNativeMatchesPath", e);
        }

        return false;
    }

    private boolean leaveNativeMatchesHost(String host) {
        try {
            for (String d : brandingConfig.navigation.leaveNativeAppAndroid.domains) {
                if (host.equalsIgnoreCase(d)) {
                    return true;
                }
            }
        } catch (Exception e) {
            logger.logThrowable("leaveNativeMatchesHost, failed to determine leaveNativeMatchesHost", e);
        }

        return false;
    }

    /**
     * Both sides are lowercased, so ".pdf" matches "/docs/Terms.PDF"; an entry without a dot, such
     * as "pdf", would also match "/xpdf".
     */
    private boolean leaveNativeMatchesExtension(String path) {
        path = path.toLowerCase();
        try {
            for (String e : brandingConfig.navigation.leaveNativeAppAndroid.extensions) {
                if (path.endsWith(e.toLowerCase())) {
                    return true;
                }
            }
        } catch (Exception e) {
            logger.logThrowable("leaveNativeMatchesExtension, failed to determine leaveNativeMatchesExtension", e);
        }

        return false;
    }

}
