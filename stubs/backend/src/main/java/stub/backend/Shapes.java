/* Stand-in for the DoctorEyes app's server: the app's reply models (field name -> type), from shapes.json. */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Makes a reply object carry every field of the app's model class (shapes.json):
 * absent String/Object fields become "", numbers "0", booleans "false", lists [], maps {}, nested models filled
 * objects; nested objects and list elements that are present are filled too. Unknown fields are kept.
 */
public final class Shapes {
    private static final JsonObject SHAPES;

    static {
        SHAPES = JsonParser.parseReader(new InputStreamReader(
                Shapes.class.getClassLoader().getResourceAsStream("shapes.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private Shapes() { }

    /** Fills {@code o} in place with the fields of the model and returns it. */
    public static JsonObject fill(String model, JsonObject o) { return fill(model, o, 0); }

    /** Copies of the rows (objects only), each filled; the rows themselves stay as they are. */
    public static JsonArray fillAll(String model, Iterable<? extends JsonElement> rows) {
        JsonArray a = new JsonArray();
        for (JsonElement e : rows) a.add(e.isJsonObject() ? fill(model, e.getAsJsonObject().deepCopy()) : e.deepCopy());
        return a;
    }

    /** A new object with just the model's fields taken from the source row (others dropped), then filled. */
    public static JsonObject pick(String model, JsonObject src) {
        JsonObject shape = shape(model), o = new JsonObject();
        if (shape != null && src != null) for (String k : shape.keySet()) if (src.has(k)) o.add(k, src.get(k).deepCopy());
        return fill(model, o);
    }

    public static boolean known(String model) { return resolve(null, model) != null; }

    static JsonObject shape(String model) {
        String m = resolve(null, model);
        return m == null ? null : SHAPES.getAsJsonObject(m);
    }

    private static JsonObject fill(String model, JsonObject o, int depth) {
        String m = resolve(null, model);
        if (m == null || depth > 6) return o;
        for (Map.Entry<String, JsonElement> f : SHAPES.getAsJsonObject(m).entrySet()) {
            String type = f.getValue().getAsString();
            JsonElement v = o.get(f.getKey());
            if (v == null || v.isJsonNull()) {
                o.add(f.getKey(), empty(m, type, depth));
            } else {
                fillValue(m, type, v, depth);
            }
        }
        return o;
    }

    private static void fillValue(String owner, String type, JsonElement v, int depth) {
        String elem = element(type);
        if (elem != null && v.isJsonArray()) {
            for (JsonElement x : v.getAsJsonArray()) fillValue(owner, elem, x, depth + 1);
        } else if (v.isJsonObject()) {
            String m = resolve(owner, type);
            if (m != null) fill(m, v.getAsJsonObject(), depth + 1);
        }
    }

    private static JsonElement empty(String owner, String type, int depth) {
        String t = type.replace(" ", "");
        if (element(t) != null || t.endsWith("[]")) return new JsonArray();
        switch (t) {
            case "int": case "long": case "double": case "float": case "Integer": case "Long": case "Double": case "Float": case "short":
                return new JsonPrimitive("0");
            case "boolean": case "Boolean":
                return new JsonPrimitive("false");
            default:
        }
        if (t.startsWith("Map") || t.startsWith("HashMap") || t.startsWith("LinkedHashMap") || t.startsWith("JSONObject")) return new JsonObject();
        String m = resolve(owner, t);
        if (m != null && depth < 6) return fill(m, new JsonObject(), depth + 1);
        return new JsonPrimitive("");
    }

    /** Element type of List<X>/ArrayList<X>, else null. */
    private static String element(String type) {
        String t = type.replace(" ", "");
        for (String p : new String[]{"List<", "ArrayList<", "LinkedList<"})
            if (t.startsWith(p) && t.endsWith(">")) return t.substring(p.length(), t.length() - 1);
        return null;
    }

    /** Finds a model: the name as is, nested in the owner's classes, or the unique suffix match ".Name". */
    private static String resolve(String owner, String type) {
        if (type == null || type.isEmpty()) return null;
        if (SHAPES.has(type)) {
            if (owner == null || !SHAPES.has(owner + "." + type)) return type;
        }
        for (String o = owner; o != null; o = o.contains(".") ? o.substring(0, o.lastIndexOf('.')) : null) {
            if (SHAPES.has(o + "." + type)) return o + "." + type;
        }
        if (SHAPES.has(type)) return type;
        for (String k : SHAPES.keySet()) if (k.endsWith("." + type)) return k;
        return null;
    }
}
