package se.dravotra.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How intent:// links leave the app (job 9). */
@RunWith(RobolectricTestRunner.class)
public class ExternalUrlOpenerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void intentUrlThatNothingHandlesOpensItsDecodedFallbackOrNothing() {
        new ExternalUrlOpener().openExternal(app, "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;"
                + "S.browser_fallback_url=https%3A%2F%2Fwww.gameshop.example%2Fscan%3Fa%3D1;end");
        Intent fallback = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, fallback.getAction());
        assertEquals("https://www.gameshop.example/scan?a=1", fallback.getDataString());

        new ExternalUrlOpener().openExternal(app, "intent://scan/#Intent;scheme=zxing;end");
        assertNull(shadowOf(app).getNextStartedActivity());

        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // resolves, so the market: fallback, which nothing handles, leaves no started activity.
        shadowOf(app).checkActivities(true);
        new ExternalUrlOpener().openExternal(app, "intent://scan/#Intent;scheme=zxing;S.browser_fallback_url=market%3A%2F%2Fscan;end");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
