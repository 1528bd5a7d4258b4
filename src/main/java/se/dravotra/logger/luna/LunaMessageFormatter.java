package se.dravotra.logger.luna;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.List;

import se.dravotra.logger.luna.model.Envelope;

public class LunaMessageFormatter {
	private final Gson gson;

	public LunaMessageFormatter() {
		final org.a.a.d.b_2 converter = org.a.a.d.j.b().d();
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(org.a.a.b_2.class, new JsonSerializer<org.a.a.b_2>() {
			@Override
			public JsonElement serialize(org.a.a.b_2 date, Type type, JsonSerializationContext jsonSerializationContext) {
				return new JsonPrimitive(converter.a(date));
			}
		});

		gson = builder.create();
	}

	public boolean tryAdd(List<String> bodyParts, String json, int threshold) {
		boolean added = false;
		int totalLength = totalLength(bodyParts) + json.length();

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
