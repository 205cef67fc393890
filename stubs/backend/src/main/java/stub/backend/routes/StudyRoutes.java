/* Stand-in for the DoctorEyes app's server: knowledge base (classic books, patent medicines, formulas). */
package stub.backend.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.backend.Reply;
import stub.backend.Server;
import stub.backend.Store;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.backend.Store.s;

/**
 * Table knowledge (rows of type zydc = classic book {Cell_ID, Cell_BiaoTi, NeiRong, chapters[{ID, BiaoTi, guid, NeiRong}]},
 * zcy = patent medicine {name, path, content}, fj = formula {name, content}): keyword search, paging, details.
 */
public final class StudyRoutes {
    private StudyRoutes() { }

    private static List<JsonObject> find(Store db, String type, String kw) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject k : db.where("knowledge", "type", type)) {
            if (kw.isEmpty() || (s(k, "Cell_BiaoTi") + s(k, "NeiRong") + s(k, "name") + s(k, "content")).contains(kw)) out.add(k);
        }
        return out;
    }

    private static List<Object> list(Store db, String type, String kw) {
        List<Object> out = new ArrayList<>();
        for (JsonObject k : find(db, type, kw)) {
            if (type.equals("zydc")) out.add(Map.of("Cell_ID", s(k, "id"), "Cell_BiaoTi", s(k, "Cell_BiaoTi"), "NeiRong", s(k, "NeiRong")));
            else if (type.equals("zcy")) out.add(Map.of("id", s(k, "id"), "name", s(k, "name"), "path", s(k, "path")));
            else out.add(Map.of("id", s(k, "id"), "name", s(k, "name"), "content", s(k, "content")));
        }
        return out;
    }

    private static JsonObject one(Store db, String type, String id) {
        JsonObject k = db.byId("knowledge", id);
        return k != null && type.equals(s(k, "type")) ? k : null;
    }

    public static void register(Server srv) {
        Store db = srv.store();
        srv.on("api_app/api_knowledge/zydc_list", r -> r.page(list(db, "zydc", r.p("keywords").trim())));
        srv.on("api_app/api_knowledge/zcy_list", r -> r.page(list(db, "zcy", r.p("keywords").trim())));
        srv.on("api_app/api_knowledge/fj_list", r -> r.page(list(db, "fj", r.p("keywords").trim())));
        srv.on("api_app/api_knowledge/main_search", r -> {
            // One list over the three kinds, each row {type 1 zydc / 2 zcy / 3 fj, id, name} (StudyMainActivity).
            String kw = r.p("keywords").trim();
            if (kw.isEmpty()) return Reply.fail("请输入关键字");
            String[] types = {"zydc", "zcy", "fj"};
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < types.length; i++)
                for (JsonObject k : find(db, types[i], kw))
                    out.add(Map.of("type", String.valueOf(i + 1), "id", s(k, "id"), "name", types[i].equals("zydc") ? s(k, "Cell_BiaoTi") : s(k, "name")));
            return out;
        });
        srv.on("api_app/api_knowledge/zydc_details", r -> {
            JsonObject b = one(db, "zydc", r.p("id"));
            if (b == null) return Reply.fail("书籍不存在");
            Map<String, Object> first = new LinkedHashMap<>();
            first.put("BiaoTi", s(b, "Cell_BiaoTi"));
            first.put("NeiRong", s(b, "NeiRong"));
            first.put("ID", s(b, "id"));
            first.put("TypeID", s(b, "TypeID"));
            first.put("guid", s(b, "guid"));
            List<Object> cats = new ArrayList<>();
            if (b.has("chapters")) for (JsonElement e : b.getAsJsonArray("chapters")) {
                JsonObject c = e.getAsJsonObject();
                cats.add(Map.of("ID", s(c, "ID"), "BiaoTi", s(c, "BiaoTi"), "guid", s(c, "guid")));
            }
            return Map.of("first_page", first, "catalogs", cats);
        });
        srv.on("api_app/api_knowledge/zydc_details_chapter", r -> {
            for (JsonObject b : db.where("knowledge", "type", "zydc"))
                if (b.has("chapters")) for (JsonElement e : b.getAsJsonArray("chapters"))
                    if (r.p("catalog_id").equals(s(e.getAsJsonObject(), "ID"))) return Map.of("NeiRong", s(e.getAsJsonObject(), "NeiRong"));
            return Reply.fail("章节不存在");
        });
        srv.on("api_app/api_knowledge/zcy_details", r -> {
            JsonObject z = one(db, "zcy", r.p("id"));
            return z == null ? Reply.fail("药品不存在") : Map.of("content", s(z, "content"));
        });
        srv.on("api_app/api_knowledge/fj_details", r -> {
            JsonObject f = one(db, "fj", r.p("id"));
            return f == null ? Reply.fail("方剂不存在") : Map.of("content", s(f, "content"));
        });
    }
}
