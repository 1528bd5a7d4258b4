/*
 * Drains the stored log queue in batches. Each round reads entries until the next one would pass
 * the client's length limit, sends them as one JSON array, and deletes them only after the send
 * succeeds. It returns 1, GcmNetworkManager's reschedule code, when the batch is empty or the send
 * fails, and 0 once a round read the cursor to its end.
 */
package se.dravotra.logger.luna;

import android.database.Cursor;

import java.util.ArrayList;

import se.dravotra.logger.luna.storage.EntryDao;
import se.dravotra.logger.luna.storage.LogEntry;
import se.dravotra.tools.c.Logger;

public class LunaBackgroundServiceTask {
    private final EntryDao dao;
    private final LunaMessageFormatter formatter;
    private final LunaClient client;
    private final Logger logger;

    public LunaBackgroundServiceTask(EntryDao dao, LunaMessageFormatter formatter, LunaClient client, Logger logger) {
        this.dao = dao;
        this.formatter = formatter;
        this.client = client;
        this.logger = logger;
    }

    public int runPendingItems() {
        int result = 1;

        logger.debug("LunaBackgroundServiceTask.onRunTask");

        // Set true after each added entry and false when one does not fit, so it ends true only if
        // the cursor ran out after at least one add.
        boolean done = false;

        while (!done) {
            // Queried again each round, since the rows sent in the previous round have been
            // deleted.
            Cursor cursor = dao.query();
            ArrayList<String> bodyParts = new ArrayList<>();
            ArrayList<LogEntry> sentEntries = new ArrayList<>();

            // Fill up a single request
            while (cursor != null && dao.hasEntry(cursor)) {
                LogEntry entry = dao.readEntry(cursor);
                logger.debug("LunaBackgroundServiceTask.onRunTask, add to bodyParts: " + entry.json);
                // With the limit 3950 and entries of 2000 and 2000 chars, the first fits, the
                // second makes 4000 and breaks with done false; after sending, a fresh query finds
                // the second alone, it fits, and done stays true.
                boolean added = formatter.tryAdd(bodyParts, entry.json, client.getMaxBatchLength());
                if (!added) {
                    logger.debug("LunaBackgroundServiceTask.onRunTask, could not send all items at once, doing multiple requests...");
                    done = false;
                    break;
                }
                done = true;
                sentEntries.add(entry);
            }
            logger.debug("LunaBackgroundServiceTask.onRunTask, publishing items: " + sentEntries.size());

            // Nothing to publish, reschedule for later
            if (bodyParts.size() == 0) {
                logger.debug("LunaBackgroundServiceTask.onRunTask, nothing to publish, reschedule for later");
                dao.close();
                return result;
            }

            String jsonBody = formatter.toJsonArray(bodyParts);

            logger.debug("LunaBackgroundServiceTask.onRunTask, publish json body: " + jsonBody);
            boolean success = client.publish(jsonBody);
            bodyParts.clear();

            if (!success) {
                logger.debug("LunaBackgroundServiceTask.onRunTask, failed to publish, reschedule for later");
                dao.close();
                return result;
            }

            logger.debug("LunaBackgroundServiceTask.onRunTask, publish success, deleting sent items: " + sentEntries.size());
            // A failed publish returns before this, leaving every entry for the next run;
            // deleteAll gets a shallow copy, so the clear that follows cannot empty the list it
            // was handed.
            dao.deleteAll((ArrayList<LogEntry>)sentEntries.clone());
            sentEntries.clear();

            // Give some pause between requests when busy
            if (!done) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ignored) {
                }
            }
        }

        // All pending items were published.
        result = 0;

        dao.close();
        return result;
    }
	
}
