/*
 * Checks whether a URL string is http or https and points at one of two fixed domains or a
 * subdomain of them.
 */
package se.dravotra.tools.e;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlValidator {

    public boolean isAllowedUrl(String urlString){
        try {
            URL url = new URL(urlString);
            // Lower-casing first makes the host comparison case-insensitive.
            String host = url.getHost().toLowerCase();
            // only the domain itself or its subdomains
            boolean isValidHost = host.equals("gamingcompany.example") || host.endsWith(".gamingcompany.example")
                    || host.equals("gamingcompany-net.example") || host.endsWith(".gamingcompany-net.example");
            boolean isValidProtocol = url.getProtocol().equals("http") ||
                    url.getProtocol().equals("https");
            return isValidHost && isValidProtocol;
        }catch (MalformedURLException e){
            // A string that cannot be parsed as a URL counts as not allowed.
            return false;
        }
    }
}
