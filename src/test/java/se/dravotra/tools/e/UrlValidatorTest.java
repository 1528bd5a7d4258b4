/*
 * Checks UrlValidator.isAllowedUrl and the resolveUrl method of ReleaseUrlProvider.
 */
package se.dravotra.tools.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import se.dravotra.url.BaseUrlProvider;
import se.dravotra.url.ReleaseUrlProvider;

/** The URL rules that opening a notification (job 6) and the update download (job 12) rest on. */
public class UrlValidatorTest {
    private final UrlValidator validator = new UrlValidator();

    @Test
    public void onlyHttpUrlsOnTheCompanyDomainsOrTheirSubdomainsAreAllowed() {
        // Hosts match regardless of case and subdomains pass. A prefixed look-alike host or the
        // domain used as a prefix of another host fails, as do a non-http scheme, unparsable text
        // and null.
        assertTrue(validator.isAllowedUrl("https://gamingcompany.example/spel"));
        assertTrue(validator.isAllowedUrl("http://WWW.GamingCompany.example/spel"));
        assertTrue(validator.isAllowedUrl("https://download.gamingcompany-net.example/app.apk"));
        assertFalse(validator.isAllowedUrl("https://xgamingcompany.example/spel"));
        assertFalse(validator.isAllowedUrl("https://gamingcompany.example.other.example/spel"));
        assertFalse(validator.isAllowedUrl("ftp://gamingcompany.example/app.apk"));
        assertFalse(validator.isAllowedUrl("not a url"));
        assertFalse(validator.isAllowedUrl(null));
    }

    @Test
    public void resolveUrlKeepsAbsoluteUrlsAndJoinsRelativeOnesToTheBase() {
        // Absolute URLs stay unchanged, and relative paths join the release base with one slash
        // whether or not they start with "/". An empty path or one containing a space gives null.
        BaseUrlProvider release = new ReleaseUrlProvider();
        assertEquals("https://www.gamingcompany.example/spel", release.resolveUrl("https://www.gamingcompany.example/spel"));
        assertEquals("https://app.www.gameshop.example/spel/lotto", release.resolveUrl("/spel/lotto"));
        assertEquals("https://app.www.gameshop.example/spel/lotto", release.resolveUrl("spel/lotto"));
        assertNull(release.resolveUrl(""));
        assertNull(release.resolveUrl("spel lotto"));
    }
}
