/*
 * Holds one stored row: its _id as text and its JSON payload, both fixed at construction.
 */
package se.dravotra.logger.luna.storage;

public class LogEntry {

    public final String id;
    public final String json;

    public LogEntry(String id, String json) {
        this.id = id;
        this.json = json;
    }
}
