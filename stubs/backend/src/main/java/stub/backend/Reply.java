/* Stand-in for the DoctorEyes app's server: the reply envelope (the app's BaseResp). */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.Map;

/**
 * The BaseResp envelope {status, encode, msg, data, ...siblings}. Every scalar is sent as a JSON string
 * (numbers, booleans; null becomes ""), as the app's parsers expect.
 */
public class Reply {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject env = new JsonObject();
    private boolean raw;

    private Reply(String status, String encode, String msg) {
        env.addProperty("status", status);
        env.addProperty("encode", encode);
        env.addProperty("msg", msg);
    }

    public static Reply ok(Object data) { return ok(data, "操作成功"); }

    public static Reply ok(Object data, String msg) {
        Reply r = new Reply("success", "200", msg);
        r.env.add("data", data == null ? new JsonPrimitive("") : tree(data));
        return r;
    }

    public static Reply fail(String msg) { return fail("201", msg); }

    public static Reply fail(String encode, String msg) { return new Reply("fail", encode, msg); }

    /** Any status/encode pair (e.g. "waiting"/"200", "show_confirm"/"200"). */
    public static Reply status(String status, String encode, String msg, Object data) {
        Reply r = new Reply(status, encode, msg);
        if (data != null) r.env.add("data", tree(data));
        return r;
    }

    /** A non-envelope reply: the given object is the whole body (still with every scalar as a string). */
    public static Reply raw(Object body) {
        Reply r = new Reply("", "", "");
        r.raw = true;
        r.env.remove("status"); r.env.remove("encode"); r.env.remove("msg");
        JsonElement t = tree(body);
        if (t.isJsonObject()) for (Map.Entry<String, JsonElement> e : t.getAsJsonObject().entrySet()) r.env.add(e.getKey(), e.getValue());
        return r;
    }

    /** Adds a top-level sibling of data (input_pw_is_strong, data_info, list, common, member_discount ...). */
    public Reply with(String key, Object value) {
        env.add(key, value == null ? new JsonPrimitive("") : tree(value));
        return this;
    }

    public boolean isSuccess() { return !raw && "success".equals(env.get("status").getAsString()); }

    public JsonObject json() { return env; }

    @Override public String toString() { return GSON.toJson(env); }

    /** Serialises with Gson, then turns every scalar into a string. */
    public static JsonElement tree(Object o) {
        return strings(o instanceof JsonElement ? ((JsonElement) o).deepCopy() : GSON.toJsonTree(o));
    }

    static JsonElement strings(JsonElement e) {
        if (e == null || e.isJsonNull()) return new JsonPrimitive("");
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(strings(x));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), strings(x.getValue()));
            return o;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isNumber()) {
            BigDecimal d = new BigDecimal(p.getAsString());
            return new JsonPrimitive(d.signum() == 0 ? "0" : d.stripTrailingZeros().scale() <= 0 ? d.toBigInteger().toString() : d.toPlainString());
        }
        return new JsonPrimitive(p.getAsString());
    }
}
