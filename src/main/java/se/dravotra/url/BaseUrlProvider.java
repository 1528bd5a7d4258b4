package se.dravotra.url;

import java.net.URI;

public abstract class BaseUrlProvider {
  public abstract String getBaseUrl();
  public abstract void setBaseUrl(String url);
  public abstract String[] getBaseUrls();

  /**
   * Input that parses with a scheme is returned as-is. Otherwise it is joined to the base with one
   * slash, so "spel" gives base + "/spel". Empty or unparseable input gives null.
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
      String scheme;
      String base = getBaseUrl();
      if (input.startsWith("/")) {
        scheme = base + input;
      } else {
        scheme = base + "/" + input;
      }

      scheme = URI.create(scheme).toString();
      return scheme;
    } catch (Exception ignored) {}

    return null;
  }
}
