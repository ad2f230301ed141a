/*
 * Lets Gson read a JSON field declared as a List from either an array or a lone value, yielding an
 * ArrayList either way. create finds the element type and builds an ArrayAdapter that hands each
 * element to Gson's own adapter for that type.
 */
package com.selberio.android.hotels.main.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The web service sends a list with one item as a single object instead of an array. With this
 * factory a List field reads either form into an ArrayList.
 */
public class ArrayAdapterFactory implements TypeAdapterFactory {

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
		// Only List types that an ArrayList can fill, such as List or ArrayList, are handled;
		// returning null lets Gson fall back to its other factories.
		if (!List.class.isAssignableFrom(type.getRawType()) || !type.getRawType().isAssignableFrom(ArrayList.class)) {
			return null;
		}
		// A raw List has no type argument, so its elements are read as Object.
		Type elementType = Object.class;
		if (type.getType() instanceof ParameterizedType) {
			elementType = ((ParameterizedType) type.getType()).getActualTypeArguments()[0];
		}
		return new ArrayAdapter(gson.getAdapter(TypeToken.get(elementType)));
	}

	private static class ArrayAdapter<E> extends TypeAdapter<List<E>> {

		private final TypeAdapter<E> elementAdapter;

		ArrayAdapter(TypeAdapter<E> elementAdapter) {
			this.elementAdapter = elementAdapter;
		}

		@Override
		public List<E> read(JsonReader reader) throws IOException {
			if (reader.peek() == JsonToken.NULL) {
				reader.nextNull();
				// A JSON null stays null rather than becoming an empty list.
				return null;
			}
			ArrayList<E> list = new ArrayList<E>();
			if (reader.peek() == JsonToken.BEGIN_ARRAY) {
				reader.beginArray();
				while (reader.hasNext()) {
					list.add(elementAdapter.read(reader));
				}
				reader.endArray();
			} else {
				// A lone object, such as {"Room": {...}}, becomes a list of one element.
				list.add(elementAdapter.read(reader));
			}
			return list;
		}

		@Override
		public void write(JsonWriter writer, List<E> list) throws IOException {
			if (list == null) {
				writer.nullValue();
				return;
			}
			// Writing always emits an array, even for a single element.
			writer.beginArray();
			for (E element : list) {
				elementAdapter.write(writer, element);
			}
			writer.endArray();
		}
	}
}
