// Stand-in for the Kotlin runtime's map helpers.
package collections;

import builders.MapBuilder;
import lang.Pair;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Maps {
    /** Keeps the pairs' order. */
    public static Map mapOf(Pair... pairs) {
        LinkedHashMap<Object, Object> map = new LinkedHashMap<>();
        for (Pair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    public static MapBuilder newBuilder() {
        return new MapBuilder();
    }

    public static Map build(MapBuilder builder) {
        return Collections.unmodifiableMap(builder.map);
    }
}
