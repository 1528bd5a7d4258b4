/*
 * Turns a possibly relative link into an absolute URL string against the base URL that subclasses
 * supply.
 */
package se.dravotra.url;

import java.net.URI;

public abstract class BaseUrlProvider {
  public abstract String getBaseUrl();
  public abstract void setBaseUrl(String url);
  public abstract String[] getBaseUrls();

  /**
   * Input that has a scheme is returned unchanged. Otherwise exactly one slash joins base and
   * input, so "shop" and "/shop" both become base + "/shop". Null, empty or unparsable input gives
   * null.
   */
  public String resolveUrl(String input) {
    if (null == input || input.length() == 0) {
      return null;
    }

    try {
      URI uri = URI.create(input);
      if (null != uri.getScheme()) {
        return uri.toString();
      }
    } catch (Exception ignored) {
    }

    try {
      String url;
      String base = getBaseUrl();
      if (input.startsWith("/")) {
        url = base + input;
      } else {
        url = base + "/" + input;
      }

      url = URI.create(url).toString();
      return url;
    } catch (Exception ignored) {}

    return null;
  }
}
