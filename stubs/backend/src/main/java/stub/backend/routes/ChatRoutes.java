/* Stand-in for the DoctorEyes app's server: chat side-channel and video room state of a visit. */
package stub.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stub.backend.Reply;
import stub.backend.Server;
import stub.backend.Shapes;
import stub.backend.Store;

import java.util.List;

import static stub.backend.routes.ClinicKit.*;

/**
 * The IM side-channel (patient IM ids "customer_<id>", doctors "doctor_<id>"; history in table "im_messages", from the IM service's message callback;
 * scripted questions "chat_questions"; quick replies "quick_replies", category_id "0" = a category) and video rooms
 * (table "rooms": id = room_id, check_in_id, joined roles; the visit's video_status 未视频 -> 视频中 -> 已视频/已挂断).
 */
public final class ChatRoutes {
    private ChatRoutes() { }

    static final String A = "api_app/";

    public static void register(Server s) {
        s.on(A + "chat_pro/api_chat/chat_init_for_doctor", r -> {
            JsonObject v = visit(r.store, r.p("check_in_id"));
            if (v == null) return Reply.fail("就诊记录不存在");
            return o("patient_im_id", "customer_" + s(v, "customer_id"));
        });
        s.on(A + "chat_pro/api_chat/get_doctor_sign", r -> {
            JsonObject doc = r.store.byId("doctors", r.p("doctor_id"));
            if (doc == null) return Reply.fail("医生不存在");
            String user = "doctor_" + s(doc, "id");
            try {
                // The stub makes user_sig a plain SHA-256 hex digest of the IM user id and the
                // calling doctor's id, so any string comes back without contact with the IM
                // service; a real server would hand out a signature that the IM service itself
                // accepts for logging in.
                byte[] h = java.security.MessageDigest.getInstance("SHA-256").digest((user + ":" + s(r.doctor(), "id")).getBytes("UTF-8"));
                return o("user_id", user, "user_sig", java.util.HexFormat.of().formatHex(h));
            } catch (Exception e) {
                return Reply.fail(e.toString());
            }
        });
        // the IM service's message callback (C2C.CallbackAfterSendMsg): a delivered message between a doctor and a patient
        // is kept with the newest visit of the two
        s.onOpen(A + "api_chat/im_callback", r -> {
            String from = r.p("From_Account"), to = r.p("To_Account");
            String doc = from.startsWith("doctor_") ? from : to, cus = from.startsWith("customer_") ? from : to;
            if (doc.startsWith("doctor_") && cus.startsWith("customer_")) {
                String doctorId = doc.substring("doctor_".length()), customerId = cus.substring("customer_".length());
                JsonObject v = null;
                for (JsonObject x : r.store.where("visits", "customer_id", customerId)) if (doctorId.equals(s(x, "doctor_id"))) v = x;
                String time = java.time.LocalDateTime.ofInstant(java.time.Instant.ofEpochSecond((long) num(r.p("MsgTime"))), java.time.ZoneId.systemDefault()).format(TS);
                for (JsonObject b : objs(arr(r.p("MsgBody")))) {
                    if (!"TIMTextElem".equals(s(b, "MsgType")) || !(b.get("MsgContent") instanceof JsonObject)) continue;
                    r.store.insert("im_messages", o("doctor_id", doctorId, "customer_id", customerId, "check_in_id", s(v, "id"),
                            "from_user", from, "to_user", to, "item_type", from.equals(cus) ? "customer" : "doctor", "message_type", "0",
                            "MsgContent", s(b.getAsJsonObject("MsgContent"), "Text"), "mid_attach", "", "max_attach", "", "message_time", time,
                            "msg_key", r.p("MsgKey")));
                }
            }
            return Reply.raw(o("ActionStatus", "OK", "ErrorCode", "0", "ErrorInfo", ""));
        });
        // ChatRecordActivity: the visit's chat, oldest first, under the visit's time
        s.on(A + "api_chat/im_message_list", r -> {
            JsonObject v = visit(r.store, r.p("check_in_id"));
            if (v == null) return Reply.fail("就诊记录不存在");
            JsonObject doc = r.store.byId("doctors", s(v, "doctor_id"));
            JsonObject p = person(r.store, v);
            JsonArray a = new JsonArray();
            for (JsonObject m : page(r.store.where("im_messages", "check_in_id", s(v, "id")), r)) {
                boolean mine = "doctor".equals(s(m, "item_type"));
                a.add(o("message_type", "0".equals(s(m, "message_type")) ? "text" : "image", "message_content", s(m, "MsgContent"),
                        "sender", s(m, "item_type"), "name", mine ? s(doc, "name") : s(p, "real_name"),
                        "sender_avatar", mine ? s(doc, "head_img") : s(p, "head_image"), "real_avatar", s(m, "max_attach"),
                        "min_avatar", s(m, "mid_attach"), "max_avatar", s(m, "max_attach")));
            }
            return Reply.ok(a).with("check_in_time", s(v, "time"));
        });
        s.on(A + "Api_chat/im_message_per_page", r -> {
            List<JsonObject> l = find(r.store, "im_messages", m -> s(m, "doctor_id").equals(r.p("doctor_id")) && s(m, "customer_id").equals(r.p("customer_id")));
            java.util.Collections.reverse(l); // newest first (stored as delivered)
            JsonArray a = new JsonArray();
            JsonObject doc = r.store.byId("doctors", r.p("doctor_id"));
            JsonObject p = r.store.first("persons", "customer_id", r.p("customer_id"));
            for (JsonObject m : page(l, r.i("page", 1), r.i("per_page", 20))) {
                JsonObject o = Shapes.pick("ImHistoryItem", m);
                put(o, "doctor_name", s(doc, "name"));
                put(o, "doctor_head_img", s(doc, "head_img"));
                put(o, "customer_name", s(p, "real_name"));
                put(o, "customer_head_img", s(p, "head_image"));
                a.add(o);
            }
            return a;
        });
        s.on(A + "api_chat/chat_tips_questions", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject q : r.store.all("chat_questions")) {
                JsonArray ans = new JsonArray();
                JsonArray list = q.has("answers") ? q.getAsJsonArray("answers") : new JsonArray();
                for (int i = 0; i < list.size(); i++)
                    ans.add(o("answer", list.get(i).getAsString(), "next_ques", String.valueOf((int) d(q, "ques_no") + 1), "color", "",
                            "parent_answer", "", "pass", "0", "repeat_ask", "0"));
                a.add(Shapes.fill("IMAnswerBean", o("check_type", s(q, "check_type"), "ques_no", s(q, "ques_no"), "msg", s(q, "msg"),
                        "current_answer", ans, "auto_chat", "0")));
            }
            return a;
        });
        s.on(A + "api_chat/over_inquiry", r -> {
            JsonObject v = visit(r.store, r.p("check_in_id"));
            if (v == null) return Reply.fail("就诊记录不存在");
            set(v, "chat_status", "2");
            set(v, "chat_over_time", now());
            return o("check_in_id", s(v, "id"), "chat_status", "2");
        });
        s.on(A + "api_check_in/close_chat_page", r -> {
            set(visit(r.store, r.p("check_in_id")), "chat_page_closed", now());
            return o("check_in_id", r.p("check_in_id"));
        });
        s.on(A + "api_check_in/app_chat_join_room_lk", r -> {
            JsonObject v = visit(r.store, r.p("check_in_id"));
            if (v == null) return Reply.fail("就诊记录不存在");
            if (!"2".equals(s(v, "chat_status"))) set(v, "chat_status", "1");
            JsonObject n = r.store.insert("chat_notices", o("check_in_id", s(v, "id"), "customer_id", s(v, "customer_id"), "time", now()));
            return o("check_in_id", s(v, "id"), "notice_id", s(n, "id"));
        });
        s.on(A + "api_check_in/app_get_chinese_name", r -> {
            JsonObject v = visit(r.store, r.p("check_in_id"));
            JsonObject out = new JsonObject();
            for (String u : r.list("user_name")) out.addProperty(u, nameOf(r.store, v, u));
            return out;
        });
        s.on(A + "api_check_in/get_quick_replies", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : r.store.where("quick_replies", "doctor_id", r.p("doctor_id"))) {
                if (!"0".equals(s(c, "category_id"))) continue;
                JsonArray list = new JsonArray();
                for (JsonObject x : r.store.where("quick_replies", "category_id", s(c, "id")))
                    if (s(x, "doctor_id").equals(r.p("doctor_id"))) list.add(Shapes.fill("KjhfInfoBean", o("id", s(x, "id"), "content", s(x, "content"))));
                a.add(Shapes.fill("KjhfInfoBean", o("id", s(c, "id"), "content", s(c, "content"), "reply_list", list)));
            }
            return a;
        });
        s.on(A + "api_check_in/set_quick_reply", r -> {
            if (r.p("content").trim().isEmpty()) return Reply.fail("内容不能为空");
            String cat = r.p("category_id").isEmpty() ? "0" : r.p("category_id");
            if (!"0".equals(cat) && r.store.byId("quick_replies", cat) == null) return Reply.fail("分类不存在");
            JsonObject q = "0".equals(r.p("id")) || r.p("id").isEmpty() ? null : r.store.byId("quick_replies", r.p("id"));
            if (q != null && !s(q, "doctor_id").equals(r.p("doctor_id"))) return Reply.fail("无权修改");
            if (q == null) q = r.store.insert("quick_replies", o("doctor_id", r.p("doctor_id"), "category_id", cat));
            put(q, "content", r.p("content"));
            return o("id", s(q, "id"));
        });
        s.on(A + "api_check_in/del_quick_reply", r -> {
            JsonObject q = r.store.byId("quick_replies", r.p("id"));
            if (q == null || !s(q, "doctor_id").equals(r.p("doctor_id"))) return Reply.fail("快捷回复不存在");
            for (JsonObject x : r.store.where("quick_replies", "category_id", s(q, "id"))) r.store.remove("quick_replies", s(x, "id"));
            r.store.remove("quick_replies", s(q, "id"));
            return o("id", s(q, "id"));
        });

        // ---- video ----
        s.on(A + "api_video_room/be_ready", r -> {
            JsonObject v = visit(r.store, r.p("link_id"));
            if (v == null) return Reply.fail("就诊记录不存在");
            JsonObject room = null;
            for (JsonObject x : r.store.where("rooms", "check_in_id", s(v, "id"))) if ("open".equals(s(x, "state"))) room = x;
            if (room == null)
                room = r.store.insert("rooms", o("check_in_id", s(v, "id"), "room_type", r.p("room_type"), "cf_id", r.p("cf_id"),
                        "cf_type", r.p("cf_type"), "state", "open", "create_time", now(), "joined", new JsonArray()));
            JsonArray joined = room.getAsJsonArray("joined");
            String who = r.p("join_role") + "_" + r.p("role_id");
            boolean has = false;
            for (int i = 0; i < joined.size(); i++) if (who.equals(joined.get(i).getAsString())) has = true;
            if (!has) joined.add(who);
            set(v, "video_status", "视频中");
            return o("room_info", o("room_id", s(room, "id")));
        });
        s.on(A + "api_video_room/check_video_status", r -> {
            JsonObject v = visit(r.store, r.p("check_in_id"));
            if (v == null) return Reply.fail("就诊记录不存在");
            return o("check_in_id", s(v, "id"), "video_status", s(v, "video_status").isEmpty() ? "未视频" : s(v, "video_status"));
        });
        s.on(A + "api_video_room/end_video", r -> {
            JsonObject room = r.store.byId("rooms", r.p("room_id"));
            if (room == null) return Reply.fail("房间不存在");
            boolean doctor = false, customer = false;
            for (com.google.gson.JsonElement e : room.getAsJsonArray("joined")) {
                doctor |= e.getAsString().startsWith("doctor");
                customer |= e.getAsString().startsWith("customer");
            }
            set(room, "state", "ended");
            set(room, "end_time", now());
            set(room, "ended_by", r.p("join_role") + "_" + r.p("role_id"));
            set(visit(r.store, s(room, "check_in_id")), "video_status", doctor && customer ? "已视频" : "已挂断");
            return o("room_id", s(room, "id"));
        });
        // the pharmacy side waits in the room until a doctor has joined it (encode 500300 = keep waiting)
        s.on(A + "api_video_room/is_allow_join_room", r -> {
            JsonObject room = r.store.byId("rooms", r.p("room_id"));
            if (room == null) return Reply.fail("房间不存在");
            if ("ended".equals(s(room, "state"))) return Reply.fail("本次视频问诊已结束");
            if ("cancelled".equals(s(room, "state"))) return Reply.fail("本次视频问诊已取消");
            for (com.google.gson.JsonElement e : room.getAsJsonArray("joined"))
                if (e.getAsString().startsWith("doctor")) return o("room_id", s(room, "id"));
            return Reply.status("fail", "500300", "医生暂未进入房间，请稍候", null);
        });
        s.on(A + "api_video_room/cancel_ready", r -> {
            JsonObject room = r.store.byId("rooms", r.p("room_id"));
            if (room == null) return Reply.fail("房间不存在");
            if ("ended".equals(s(room, "state"))) return Reply.fail("本次视频问诊已结束");
            JsonArray joined = room.getAsJsonArray("joined"), left = new JsonArray();
            for (com.google.gson.JsonElement e : joined) if (!e.getAsString().equals(r.p("join_role") + "_" + r.p("role_id"))) left.add(e);
            room.add("joined", left);
            if (left.size() == 0) {
                set(room, "state", "cancelled");
                set(visit(r.store, s(room, "check_in_id")), "video_status", "未视频");
            }
            return o("room_id", s(room, "id"));
        });
        // both callers (MeetingManagerNew, DoctorShenFangActivity) post the room id be_ready answered in the field
        // check_in_id; no visit id is sent, so the room is that one only (a visit id could name another visit's room)
        s.on(A + "api_check_in/add_video_file", r -> {
            JsonObject room = r.store.byId("rooms", r.p("check_in_id"));
            if (room == null) return Reply.fail("房间不存在");
            set(room, "has_video_file", "1");
            return o("room_id", s(room, "id"));
        });
    }

    /** Display name of an IM/TRTC user id (doctor_<id>, customer_<id>, or the visit's patient). */
    static String nameOf(Store st, JsonObject v, String user) {
        int i = user.lastIndexOf('_');
        String kind = i < 0 ? user : user.substring(0, i), id = i < 0 ? "" : user.substring(i + 1);
        if (kind.startsWith("doctor") || kind.startsWith("phar")) return s(st.byId("doctors", id), "name");
        if (kind.startsWith("customer") || kind.startsWith("patient")) {
            JsonObject p = v != null && s(v, "customer_id").equals(id) ? person(st, v) : st.first("persons", "customer_id", id);
            return s(p, "real_name");
        }
        return user;
    }
}
