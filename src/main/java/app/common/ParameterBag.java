/*
 * Holds a string-keyed attribute map and a separate ordered key list, both empty at creation.
 */
package app.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParameterBag {
    public final Map<String, Object> attributes = new HashMap<>();
    public final List<String> keys = new ArrayList<>();

}
