/* Stand-in for the DoctorEyes app's server: shared helpers of the clinic routes (Rx, review, billing, chat, schedule). */
package stub.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stub.backend.Req;
import stub.backend.Store;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** JSON-text fields, money, paging, keyword matching and the drug/pharmacy views shared by the clinic route classes. */
final class ClinicKit {
    private ClinicKit() { }

    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static String now() { return LocalDateTime.now().format(TS); }

    static String today() { return LocalDate.now().toString(); }

    static String s(JsonObject o, String f) { return Store.s(o, f); }

    /** Number of a field (0 when absent or not a number). */
    static double d(JsonObject o, String f) { return num(s(o, f)); }

    static double num(String v) {
        try { return v == null || v.trim().isEmpty() ? 0 : Double.parseDouble(v.trim()); } catch (NumberFormatException e) { return 0; }
    }

    static double r2(double v) { return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue(); }

    /** Money as text with 2 decimals. */
    static String m(double v) { return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    /** A quantity as short text ("10", "7.5"). */
    static String q(double v) { return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString(); }

    /** Parses a JSON-text form field (fastjson output); null when empty or not JSON. */
    static JsonElement json(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        try { return JsonParser.parseString(text); } catch (RuntimeException e) { return null; }
    }

    static JsonArray arr(String text) {
        JsonElement e = json(text);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject obj(String text) {
        JsonElement e = json(text);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static List<JsonObject> objs(JsonElement e) {
        List<JsonObject> l = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) l.add(x.getAsJsonObject());
        return l;
    }

    static JsonArray strs(Iterable<String> l) {
        JsonArray a = new JsonArray();
        for (String x : l) a.add(x);
        return a;
    }

    /** A new object from key/value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) o.addProperty(k, "");
        else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else o.addProperty(k, String.valueOf(v));
    }

    /** Copies the named fields (as they are) from src into dst. */
    static JsonObject copy(JsonObject dst, JsonObject src, String... fields) {
        for (String f : fields) if (src != null && src.has(f)) dst.add(f, src.get(f).deepCopy());
        return dst;
    }

    /** Rows of a table passing the filter. */
    static List<JsonObject> find(Store st, String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.all(table)) if (p.test(o)) out.add(o);
        return out;
    }

    /** Keyword match on any of the fields (empty keyword matches all). */
    static boolean kw(JsonObject o, String kw, String... fields) {
        if (kw == null || kw.trim().isEmpty()) return true;
        String k = kw.trim().toLowerCase();
        for (String f : fields) if (s(o, f).toLowerCase().contains(k)) return true;
        return false;
    }

    /** The page (1-based) of a list by the request's page/limit fields (all rows when no limit is sent). */
    static <T> List<T> page(List<T> l, Req r) { return page(l, r.i("page", 1), r.i("limit", r.i("per_page", 0))); }

    static <T> List<T> page(List<T> l, int page, int limit) {
        if (limit <= 0) return l;
        int from = Math.max(0, (Math.max(page, 1) - 1) * limit);
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + limit)));
    }

    // ---- visits, people, pharmacies ----
    static JsonObject visit(Store st, String checkInId) { return st.byId("visits", checkInId); }

    /** The visit's consultation type (图文/视频). */
    static String cp(JsonObject v) { return s(v, "cp_type").isEmpty() ? s(v, "check_type") : s(v, "cp_type"); }

    static JsonObject person(Store st, JsonObject visit) { return visit == null ? null : st.byId("persons", s(visit, "person_id")); }

    static String pharName(Store st, String pharId) {
        JsonObject p = st.byId("pharmacies", pharId);
        if (p != null) return s(p, "tenant_name");
        JsonObject t = st.byId("tenants", pharId);
        return t == null ? "" : s(t, "name");
    }

    static String doctorName(Store st, String doctorId) { return s(st.byId("doctors", doctorId), "name"); }

    /** Sets a field on a stored row (string value). */
    static void set(JsonObject row, String k, Object v) { if (row != null) put(row, k, v); }

    /**
     * Fills a herb item (MedicinalItem) but leaves mb_name out unless it was set: the herb picker tells a single herb
     * from a template by mb_name being null (AddMedicinalActivity).
     */
    static JsonObject herb(JsonObject o) {
        boolean had = o.has("mb_name");
        stub.backend.Shapes.fill("MedicinalItem", o);
        if (!had) o.remove("mb_name");
        return o;
    }

    static JsonArray herbs(Iterable<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        for (JsonElement e : l) a.add(e.isJsonObject() ? herb(e.getAsJsonObject().deepCopy()) : e);
        return a;
    }

    // ---- drug catalogue ----
    /** The stock row of a drug in a pharmacy, or null. */
    static JsonObject stock(Store st, String drugId, String pharId) {
        for (JsonObject o : st.where("drug_stock", "drug_id", drugId)) if (pharId.equals(s(o, "phar_tenant_id"))) return o;
        return null;
    }

    /** Finds the catalogue drug of an app item: by his_sys_ypzd_id, then by stock id, then by name. */
    static JsonObject drugOf(Store st, JsonObject item) {
        JsonObject d = st.byId("drugs", s(item, "his_sys_ypzd_id"));
        if (d == null && !s(item, "his_sys_ypzd_phar_id").isEmpty()) {
            JsonObject sk = st.byId("drug_stock", s(item, "his_sys_ypzd_phar_id"));
            if (sk != null) d = st.byId("drugs", s(sk, "drug_id"));
        }
        if (d == null) d = st.first("drugs", "med_name", s(item, "med_name"));
        if (d == null && !s(item, "med_id").isEmpty()) d = st.byId("drugs", s(item, "med_id"));
        return d;
    }

    static final String[] HERB_FIELDS = {"med_name", "unit", "packing_unit", "packing_spac", "capacity", "technology", "equivalent",
            "his_sys_ypzd_base_id", "his_help_zy_yd_id", "med_classification", "is_ban_eat", "is_homology", "max_qty_num",
            "in_max_retional_num", "in_max_submit_num", "out_max_retional_num", "out_max_submit_num", "homology_in_max_retional_num",
            "homology_in_max_submit_num", "homology_out_max_retional_num", "homology_out_max_submit_num", "homology_max_qty_num"};

    static final String[] XY_FIELDS = {"med_name", "maf_name", "spac", "unit", "max_qty", "technology",
            "his_sys_ypzd_base_id", "med_classification", "medication_risk", "storage_conditions", "is_warning_drug",
            "default_usage", "default_frequency", "default_day_num", "default_qty"};

    /**
     * A catalogue drug as the app's item (MedicinalItem for herbs, XiyaoBean for western drugs) priced in a pharmacy:
     * price/trade_price/his_sys_ypzd_phar_id from the pharmacy's stock row; isStock "1" when the pharmacy lacks it or has
     * less than {@code need} in stock. App fields of {@code base} (qty, usage ...) are kept.
     */
    static JsonObject item(Store st, JsonObject drug, String pharId, JsonObject base, double need) {
        JsonObject o = base == null ? new JsonObject() : base.deepCopy();
        boolean herb = "zy".equals(s(drug, "kind"));
        copy(o, drug, herb ? HERB_FIELDS : XY_FIELDS);
        put(o, "id", s(drug, "id"));
        put(o, "his_sys_ypzd_id", s(drug, "id"));
        if (!herb) {
            put(o, "drug_name", s(drug, "med_name"));
            for (String f : new String[]{"usage", "frequency", "day_num", "qty"})
                if (s(o, f).isEmpty()) put(o, f, s(drug, "default_" + f));
            // the dose is the request's; the dictionary's usual dose fills only what it leaves out
            for (String f : new String[]{"single_qty", "single_unit"})
                if (s(o, f).isEmpty()) put(o, f, s(drug, f));
            put(o, "day_num_ypzd", daysPerPack(st, drug));
        }
        JsonObject sk = pharId == null || pharId.isEmpty() ? null : stock(st, s(drug, "id"), pharId);
        put(o, "his_sys_ypzd_phar_id", sk == null ? "" : s(sk, "id"));
        put(o, "price", sk == null ? "0.00" : s(sk, "price"));
        put(o, "trade_price", sk == null ? "0.00" : s(sk, "trade_price"));
        put(o, "isStock", sk == null || d(sk, "stock") <= 0 || d(sk, "stock") < need ? "1" : "0");
        if (!herb) put(o, "retail_price_total", m(num(s(o, "price")) * Math.max(1, num(s(o, "qty")))));
        return o;
    }

    /** Days one package of a western drug lasts at its default dose: spac "0.25g*24粒", 0.5 g 一日三次 -> 4 ("" when not computable). */
    static String daysPerPack(Store st, JsonObject drug) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^([\\d.]+)([a-zA-Z]+)\\*(\\d+)").matcher(s(drug, "spac"));
        JsonObject freq = null;
        for (JsonObject f : st.where("dicts", "group", "xy_frequency")) if (s(f, "dict_name").equals(s(drug, "default_frequency"))) freq = f;
        double perDay = num(s(drug, "single_qty")) * num(s(freq, "dict_value"));
        if (!m.find() || perDay <= 0 || !m.group(2).equals(s(drug, "single_unit"))) return "";
        return q(BigDecimal.valueOf(Double.parseDouble(m.group(1)) * Integer.parseInt(m.group(3)) / perDay).setScale(2, RoundingMode.HALF_UP).doubleValue());
    }

    /** Western items of a list re-priced in a pharmacy (unknown drugs kept as sent, marked missing). */
    static JsonArray xyItems(Store st, List<JsonObject> items, String pharId) {
        JsonArray a = new JsonArray();
        for (JsonObject it : items) {
            JsonObject d = drugOf(st, it);
            if (d == null) { JsonObject c = it.deepCopy(); put(c, "isStock", "1"); a.add(c); continue; }
            a.add(item(st, d, pharId, it, Math.max(1, num(s(it, "qty")))));
        }
        return a;
    }

    /** Herb items of a list re-priced in a pharmacy for a number of doses. */
    static JsonArray zyItems(Store st, List<JsonObject> items, String pharId, double doses) {
        JsonArray a = new JsonArray();
        for (JsonObject it : items) {
            JsonObject d = drugOf(st, it);
            if (d == null) { JsonObject c = it.deepCopy(); put(c, "isStock", "1"); a.add(c); continue; }
            a.add(item(st, d, pharId, it, num(s(it, "qty")) * Math.max(1, doses)));
        }
        return a;
    }

    /** TCM drug fee of a prescription: sum of round2(qty x price x doses) over herbs in stock. */
    static double zyFee(List<JsonObject> items, double doses, String priceField) {
        double t = 0;
        for (JsonObject it : items) if (!"1".equals(s(it, "isStock"))) t += r2(d(it, "qty") * d(it, priceField) * doses);
        return r2(t);
    }

    /** Western drug fee: sum of price x qty over items in stock. */
    static double xyFee(List<JsonObject> items, String priceField) {
        double t = 0;
        for (JsonObject it : items) if (!"1".equals(s(it, "isStock"))) t += r2(d(it, priceField) * Math.max(0, d(it, "qty")));
        return r2(t);
    }
}
