/*
 * Checks that HtmlColorParser reads "#RRGGBB" and "#AARRGGBB" strings into ARGB ints and returns
 * the given default for any other input.
 */
package se.dravotra.tools.color;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravotra.tools.c.AndroidLogger;

/** The colour rule that branding (job 9) and notifications (job 5) rest on. */
@RunWith(RobolectricTestRunner.class)
public class HtmlColorParserTest {
    private final HtmlColorParser parser = new HtmlColorParser(new AndroidLogger());

    @Test
    public void sixDigitsAreMadeOpaqueAndEightKeepTheirAlpha() {
        // Six hex digits get alpha FF added, while eight digits keep their own alpha, here 80.
        assertEquals(0xFFE60000, parser.parseColor("#E60000", 7));
        assertEquals(0x80FF0000, parser.parseColor("#80FF0000", 7));
    }

    @Test
    public void anythingElseGivesTheDefault() {
        // Null, three digits, no '#', non-hex digits and seven digits all give the default 7. The
        // input's string value is the assertion message, so a failure names the input.
        for (String bad : new String[]{null, "#FFF", "E60000", "#GG0000", "#E600001"}) {
            assertEquals(String.valueOf(bad), 7, parser.parseColor(bad, 7));
        }
    }
}
