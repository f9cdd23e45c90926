// Stand-in for the Kotlin runtime's map builder.
package builders;

import java.util.LinkedHashMap;

public final class MapBuilder {
    public final LinkedHashMap<Object, Object> map = new LinkedHashMap<>();

    public Object put(Object key, Object value) {
        return this.map.put(key, value);
    }
}
