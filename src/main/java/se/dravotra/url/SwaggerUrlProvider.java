/*
 * Provider fixed to the API base URL. setBaseUrl always throws, and getBaseUrls returns only that
 * base.
 */
package se.dravotra.url;

public class SwaggerUrlProvider extends BaseUrlProvider {

  @Override
  public String getBaseUrl() {
    return "https://api.www.gameshop.example";
  }

  @Override
  public void setBaseUrl(String url) {
    throw new IllegalStateException("Can not setCurrentBaseURL in SwaggerUrlProvider");
  }

  @Override
  public String[] getBaseUrls() {
    return new String[]{getBaseUrl()};
  }
}
