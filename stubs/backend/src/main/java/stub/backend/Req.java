/* Stand-in for the DoctorEyes app's server: one parsed request. */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request: form fields (application/x-www-form-urlencoded, UTF-8, repeated keys kept) or JSON body fields,
 * plus query-string fields; the first "token" header and the session it resolves to.
 */
public class Req {
    public final String path;
    public final String token;
    public final Store store;
    public final JsonObject session;
    private final Map<String, List<String>> fields = new LinkedHashMap<>();
    private final String host;

    Req(Store store, String path, String query, byte[] body, String contentType, String token, String host) {
        this.store = store;
        this.path = path;
        this.token = token;
        this.host = host == null || host.isEmpty() ? "127.0.0.1" : host;
        this.session = store.session(token);
        parseForm(query);
        String text = body == null ? "" : new String(body, StandardCharsets.UTF_8);
        if (contentType != null && contentType.contains("json") && !text.isBlank()) {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                JsonElement v = x.getValue();
                add(x.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else {
            parseForm(text);
        }
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = dec(i < 0 ? pair : pair.substring(0, i));
            add(k, i < 0 ? "" : dec(pair.substring(i + 1)));
        }
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private void add(String k, String v) { fields.computeIfAbsent(k, x -> new ArrayList<>()).add(v); }

    /** First value of a field ("" when absent). */
    public String p(String k) {
        List<String> l = list(k);
        return l.isEmpty() ? "" : l.get(0);
    }

    /** Whether the field was sent at all (Retrofit leaves out null fields). */
    public boolean has(String k) { return fields.containsKey(k) || fields.containsKey(k + "[]"); }

    /** All values of a field, also when sent as "k[]". */
    public List<String> list(String k) {
        List<String> l = fields.get(k);
        if (l == null) l = fields.get(k.endsWith("[]") ? k.substring(0, k.length() - 2) : k + "[]");
        return l == null ? Collections.emptyList() : l;
    }

    public int i(String k, int def) {
        try { return (int) Double.parseDouble(p(k).trim()); } catch (NumberFormatException e) { return def; }
    }

    /** The page of a list given by the "page" (from 1) and "limit" fields; the whole list without them. */
    public <T> List<T> page(List<T> all) {
        int page = i("page", 0), limit = i("limit", 0);
        if (page < 1 || limit < 1) return all;
        int from = Math.min(all.size(), (page - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    public Map<String, List<String>> fields() { return fields; }

    /** The caller's operator (account) row, or null without a session. */
    public JsonObject op() { return session == null ? null : store.byId("operators", Store.s(session, "operator_id")); }

    /** The caller's doctor row. */
    public JsonObject doctor() { JsonObject o = op(); return o == null ? null : store.byId("doctors", Store.s(o, "doctor_id")); }

    /** The caller's tenant (organisation) row. */
    public JsonObject tenant() { JsonObject o = op(); return o == null ? null : store.byId("tenants", Store.s(o, "tenant_id")); }

    /** Absolute URL of a path relative to /gf/ on this server (as the app loads images by URL). */
    public String url(String rel) { return "http://" + host + "/gf/" + rel; }

    /**
     * Stores a base64 file sent in a form field (optional "data:...;base64," prefix, line breaks allowed)
     * under upload/<folder>/ and returns its absolute URL; null when the field is empty or not base64.
     */
    public String saveBase64(String field, String folder) throws IOException {
        String v = p(field);
        int c = v.indexOf("base64,");
        if (c >= 0) v = v.substring(c + 7);
        v = v.replaceAll("\\s", "").replace('-', '+').replace('_', '/');
        if (v.isEmpty()) return null;
        byte[] b;
        try { b = Base64.getMimeDecoder().decode(v); } catch (IllegalArgumentException e) { return null; }
        if (b.length == 0) return null;
        return url(store.saveFile(folder, b, ext(b)));
    }

    static String ext(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "jpg";
        if (b.length > 4 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "png";
        if (b.length > 4 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "gif";
        if (b.length > 4 && b[0] == '%' && b[1] == 'P' && b[2] == 'D' && b[3] == 'F') return "pdf";
        if (b.length > 12 && b[0] == 'R' && b[1] == 'I' && b[8] == 'W' && b[9] == 'E') return "webp";
        return "txt";
    }
}
