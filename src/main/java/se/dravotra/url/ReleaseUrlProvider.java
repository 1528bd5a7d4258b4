/*
 * Provider fixed to the release app base URL. setBaseUrl always throws, and getBaseUrls returns
 * only that base.
 */
package se.dravotra.url;

public class ReleaseUrlProvider extends BaseUrlProvider {

  @Override
  public String getBaseUrl() {
    return "https://app.www.gameshop.example";
  }

  @Override
  public void setBaseUrl(String url) {
    throw new IllegalStateException("Can not setCurrentBaseURL in ReleaseBaseUrlProvider");
  }

  @Override
  public String[] getBaseUrls() {
    return new String[]{getBaseUrl()};
  }
}
