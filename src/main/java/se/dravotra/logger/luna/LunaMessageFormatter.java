/*
 * Turns log envelopes into JSON and packs already formatted entries into batches. tryAdd decides
 * whether one more entry fits under a length limit, and toJsonArray joins the accepted entries
 * into one JSON array string.
 */
package se.dravotra.logger.luna;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import java.lang.reflect.Type;
import java.util.List;

import se.dravotra.logger.luna.model.Envelope;

public class LunaMessageFormatter {
	private final Gson gson;

	public LunaMessageFormatter() {
		// Joda DateTime fields become ISO 8601 text with milliseconds, in UTC, instead of Gson's
		// reflective form.
		final DateTimeFormatter converter = ISODateTimeFormat.dateTime().withZoneUTC();
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(DateTime.class, new JsonSerializer<DateTime>() {
			@Override
			public JsonElement serialize(DateTime date, Type type, JsonSerializationContext jsonSerializationContext) {
				return new JsonPrimitive(converter.print(date));
			}
		});

		gson = builder.create();
	}

	public boolean tryAdd(List<String> bodyParts, String json, int threshold) {
		boolean added = false;
		int totalLength = totalLength(bodyParts) + json.length();

		// Strict comparison: with parts of 1000 and 1500 chars, a 1449-char entry makes 3949 and
		// fits under 3950, a 1450-char one makes 3950 and is refused, leaving the list unchanged.
		if (totalLength < threshold) {
			bodyParts.add(json);
			added = true;
		}

		return added;
	}

	private int totalLength(List<String> bodyParts) {
		int length = 0;

		for (String json : bodyParts) {
			length += json.length();
		}

		return length;
	}


	/**
	 * Entries are inserted as they are, so each must already be valid JSON; an empty list gives
	 * "[]".
	 */
	public String toJsonArray(List<String> bodyParts) {
		StringBuilder total = new StringBuilder();
		total.append('[');

		boolean isFirst = true;

		for (String json : bodyParts) {
			if (!isFirst) {
				total.append(',');
			}
			total.append(json);
			isFirst = false;
		}

		total.append(']');

		return total.toString();
	}

	public String toJson(Envelope messageBody) {
		return gson.toJson(messageBody);
	}

}
