/*
 * Robolectric tests of the Luna event pipeline. Page views and uncaught exceptions are queued in
 * the Luna database, and LunaBackgroundService's periodic task posts them in batches to the
 * ShopBackend's Luna endpoint, then deletes what it posted. Each test launches MainHybridActivity
 * after installing a default uncaught-exception handler that records throwables, so the app's own
 * handler can be checked for passing crashes on. That recorder is removed after every test.
 */
package se.dravotra.spelbutik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.provider.Settings;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.dravotra.AppHost;
import se.dravotra.logger.luna.LunaBackgroundService;
import se.dravotra.logger.luna.storage.EntryDao;
import se.dravotra.logger.luna.storage.LunaDatabaseHelper;
import se.dravotra.tools.DeviceInfo;
import standin.ShopBackend;

/** Job 13: Luna logging. */
@RunWith(RobolectricTestRunner.class)
public class LunaTest {
    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();
    private final List<Throwable> passedOn = new ArrayList<>();
    private MainHybridActivity activity;

    @Before
    public void startApp() throws Exception {
        // The recorder is set before the activity starts, so whatever handler the app installs
        // finds this one as the default to hand crashes to.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> passedOn.add(throwable));
        activity = Robolectric.setupActivity(MainHybridActivity.class);
    }

    @After
    public void forgetHandler() {
        // Clearing the global handler keeps the recorder from reaching later tests.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    private static void runUploadTask() {
        // The tag extra selects the periodic upload task, and each call runs the service once.
        Intent task = new Intent().putExtra("tag", "task_tag_periodic");
        Robolectric.buildService(LunaBackgroundService.class, task).create().startCommand(0, 1).destroy();
    }

    @Test
    public void pageViewAndCrashAreQueuedAsEnvelopesThenPostedAndDeleted() {
        activity.lunaTracker.logMessage("https://app.www.gameshop.example/lotto");
        RuntimeException crash = new RuntimeException("boom");
        // Calling the default handler directly stands in for an uncaught crash without ending the
        // test thread. The throwable must reach the recorder unchanged.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, passedOn.get(0));

        runUploadTask();
        // Both events go out in one post, as a single JSON array in queue order: the page view
        // first, then the crash log.
        assertEquals(1, backend.server().sent(ShopBackend.LUNA).size());
        JsonArray batch = new JsonParser().parse(backend.server().sent(ShopBackend.LUNA).get(0)).getAsJsonArray();
        JsonObject pageView = batch.get(0).getAsJsonObject();
        assertEquals("3.1.4-110", pageView.get("v").getAsString());
        assertEquals("se.dravotra.spelbutik", pageView.get("m").getAsString());
        JsonObject data = pageView.getAsJsonObject("data");
        assertEquals("pv", data.get("t").getAsString());
        assertEquals("https://app.www.gameshop.example/lotto", data.get("dt").getAsString());
        // ti must be an ISO-8601 UTC time with three-digit milliseconds and a Z suffix.
        assertTrue(data.get("ti").getAsString().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}Z"));
        assertEquals("mobile", data.get("ff").getAsString());
        assertEquals("CONNECTED", data.get("ns").getAsString());
        JsonObject crashLog = batch.get(1).getAsJsonObject().getAsJsonObject("data");
        assertEquals("l", crashLog.get("t").getAsString());
        assertEquals(1, crashLog.get("ll").getAsInt());
        // The crash message is the exception's toString followed by ", " and its stack frames,
        // each starting with a tab.
        assertTrue(crashLog.get("msg").getAsString().startsWith("java.lang.RuntimeException: boom, \tat "));
        // A successful post leaves the queue empty.
        assertEquals(0, AppHost.lunaQueue().size());
    }

    @Test
    public void queueIsPostedInBatchesUnderTheThresholdAndKeptWhenPostingFails() throws Exception {
        // A string of 900 x characters. With the index appended, each page view is over 900
        // characters, so eight of them (over 7,200) cannot fit in one post below 3950.
        String page = new String(new char[900]).replace('\0', 'x');
        for (int i = 0; i < 8; i++) {
            activity.lunaTracker.logMessage(page + i);
        }
        runUploadTask();
        List<String> posts = backend.server().sent(ShopBackend.LUNA);
        int events = 0;
        for (String post : posts) {
            int size = new JsonParser().parse(post).getAsJsonArray().size();
            // A JSON array of n items has two brackets and n-1 commas, n+1 characters in all, so
            // subtracting that leaves the item text, which must stay below 3950. For example, two
            // items of 1,500 characters make a 3,003-character post, which counts as 3,000.
            assertTrue(post.length() - (size + 1) < 3950);
            events += size;
        }
        assertTrue(posts.size() > 1);
        assertEquals(8, events);
        assertEquals(0, AppHost.lunaQueue().size());

        // With the server down, the next upload fails and the new entry stays queued instead of
        // being deleted.
        backend.server().shutdown();
        activity.lunaTracker.logMessage("offline");
        runUploadTask();
        assertEquals(1, AppHost.lunaQueue().size());
    }

    @Test
    public void queueStaysReadableAfterAnInsertAndDevicesAreToldApartByTheirAndroidId() {
        EntryDao dao = new EntryDao(new LunaDatabaseHelper(activity));
        // After deleting the only entry and inserting again, a fresh query must still read the new
        // entry.
        dao.insert("first");
        Cursor cursor = dao.query();
        dao.deleteAll(Collections.singletonList(dao.readEntry(cursor)));
        dao.insert("second");
        assertEquals("second", dao.readEntry(dao.query()).json);
        dao.close();

        // Different ANDROID_ID values must give different device id hashes.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-a");
        String deviceA = new DeviceInfo(activity).getDeviceIdHash();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-b");
        assertNotEquals(deviceA, new DeviceInfo(activity).getDeviceIdHash());
    }
}
