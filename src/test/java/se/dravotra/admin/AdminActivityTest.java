/*
 * Checks that setting up AdminActivity through create, start and resume leaves all six injected
 * fields non-null. This shows that the application's component reaches the activity in onCreate.
 */
package se.dravotra.admin;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 15: the admin screen is injected through the component. */
@RunWith(RobolectricTestRunner.class)
public class AdminActivityTest {

    @Test
    public void adminActivityIsInjected() {
        AdminActivity activity = Robolectric.setupActivity(AdminActivity.class);

        assertNotNull(activity.logger);
        assertNotNull(activity.lunaClient);
        assertNotNull(activity.baseUrlProvider);
        assertNotNull(activity.pushPreferences);
        assertNotNull(activity.deviceInfo);
        assertNotNull(activity.preferences);
    }
}
