/*
 * Provider fixed to one CDN base URL. setBaseUrl always throws, and getBaseUrls returns only that
 * base.
 */
package se.dravotra.url;

public class CdnUrlProvider extends BaseUrlProvider {

    @Override
    public String getBaseUrl() {
        return "https://cdn2.gameshop.example";
    }

    @Override
    public void setBaseUrl(String url) {
        throw new IllegalStateException("Can not setCurrentBaseURL in CdnUrlProvider");
    }

    @Override
    public String[] getBaseUrls() {
        return new String[]{getBaseUrl()};
    }
}
