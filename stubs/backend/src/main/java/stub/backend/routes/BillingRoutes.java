/* Stand-in for the DoctorEyes app's server: billing, payment orders, income and refunds. */
package stub.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stub.backend.Reply;
import stub.backend.Req;
import stub.backend.Server;
import stub.backend.Shapes;
import stub.backend.Store;

import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

import static stub.backend.routes.ClinicKit.*;

/**
 * Computes a visit's bill from its stored prescriptions, the pharmacies' fee rules and the visit's extras;
 * keeps payment orders (table "orders": order_number, check_in_id, doctor_id, amount, status 待付款/已付款/退款中/已退款),
 * which become paid only through Store.markPaid (the payment provider's callback, Java only); prescription-fee recharge
 * orders ("recharges") and balances ("cf_balances", id = doctor_id); income per month and refunds from the orders.
 */
public final class BillingRoutes {
    private BillingRoutes() { }

    static final String A = "api_app/";

    public static void register(Server s) {
        Store db = s.store();
        s.hook("billing", v -> billing(db, s(v, "id")));
        s.hook("doc_pay", v -> {
            JsonObject o = order(db, v, s(v, "order_number"), "", "小程序支付");
            return o("path", "pages/pay/index?order_id=" + s(o, "id"), "app_id", "", "order_id", s(o, "id"));
        });
        s.hook("doctor_income", d -> {
            String month = LocalDate.now().toString().substring(0, 7);
            double profit = 0, pending = 0;
            for (JsonObject o : db.where("orders", "doctor_id", s(d, "id"))) {
                refresh(db, o);
                if ("已付款".equals(s(o, "status")) && s(o, "pay_time").startsWith(month)) profit += d(o, "amount");
                if ("待付款".equals(s(o, "status"))) pending += d(o, "amount");
            }
            return o("profit", m(profit), "pre_profit", m(pending));
        });
        s.on(A + "api_check_in/get_processing_fee", r -> {
            double fee = 0;
            JsonArray tips = new JsonArray();
            for (JsonObject cf : objs(arr(r.p("zycf")))) {
                double doses = Math.max(1, d(cf, "qty"));
                fee += processing(r.store, cf, doses);
                List<JsonObject> items = objs(zyItems(r.store, objs(cf.get("zycf_mx")), s(cf, "phar_tenant_id"), doses));
                StringBuilder miss = new StringBuilder();
                for (JsonObject it : items) if ("1".equals(s(it, "isStock"))) miss.append(miss.length() > 0 ? "、" : "").append(s(it, "med_name"));
                if (miss.length() > 0) tips.add(pharName(r.store, s(cf, "phar_tenant_id")) + "缺少：" + miss);
            }
            return o("processing_fee", m(fee), "show_input_discount", "1", "zycf_price_tips", tips.toString());
        });
        s.on(A + "api_settle/get_all_meds_price_lk", r -> cost(r.store, objs(arr(r.p("zycf"))), objs(arr(r.p("xycf"))), "zycf_mx", "xycf_mx"));
        s.on(A + "api_check_in/look_check_cost_amount_lk", r -> cost(r.store, RxRoutes.ofVisit(r.store, r.p("check_in_id"), "zy"),
                RxRoutes.ofVisit(r.store, r.p("check_in_id"), "xy"), "zycf_mx", "xycf_mx"));
        s.on(A + "api_settle/look_check_cost_info_lk", r -> {
            JsonArray items = new JsonArray();
            for (JsonObject rx : RxRoutes.ofVisit(r.store, r.p("check_in_id"), "xy"))
                if (!"已作废".equals(s(rx, "status"))) items.addAll(xyItems(r.store, RxRoutes.mx(rx), s(rx, "phar_tenant_id")));
            return costInfo(ofType(objs(items), r.p("type")));
        });
        s.on(A + "api_settle/get_meds_price_info_lk", r -> {
            JsonArray items = new JsonArray();
            for (JsonObject cf : objs(arr(r.p("xycf")))) {
                if (cf.has("xycf_mx")) items.addAll(xyItems(r.store, objs(cf.get("xycf_mx")), s(cf, "phar_tenant_id")));
                else items.addAll(xyItems(r.store, java.util.Collections.singletonList(cf), s(cf, "phar_tenant_id")));
            }
            return costInfo(ofType(objs(items), r.p("type")));
        });
        s.on(A + "api_check_in/doctor_want_amount_lk", r -> {
            if (visit(r.store, r.p("check_in_id")) == null) return Reply.fail("就诊记录不存在");
            JsonObject b = RxRoutes.visitBill(r.store, r.p("check_in_id"));
            put(b, "want_amount", r.p("want_amount"));
            put(b, "want_discount", r.p("want_discount"));
            set(visit(r.store, r.p("check_in_id")), "want_amount", r.p("want_amount"));
            set(visit(r.store, r.p("check_in_id")), "want_discount", r.p("want_discount"));
            return billing(r.store, r.p("check_in_id"));
        });
        s.on(A + "api_check_in/set_address_id", r -> {
            JsonObject v = visit(r.store, r.p("check_in_id"));
            if (v == null) return Reply.fail("就诊记录不存在");
            // no address_id: a visit that needs no delivery (the app asks for one only for herbs not picked up)
            if (!r.p("address_id").isEmpty() && r.store.byId("addresses", r.p("address_id")) == null) return Reply.fail("地址不存在");
            set(v, "address_id", r.p("address_id"));
            return o("check_in_id", s(v, "id"), "address_id", r.p("address_id"));
        });
        s.on(A + "api_pay/nat_order", r -> {
            JsonObject o = order(r, "扫码支付");
            if (o == null) return Reply.fail("就诊记录不存在");
            if (d(o, "amount") <= 0) return Reply.fail("支付金额有误");
            put(o, "image", ClinicDocs.orderImage(r.store, o));
            JsonObject t = r.store.byId("tenants", s(o, "tenant_id"));
            return o("image", s(o, "image"), "pay_tenant_name", s(t, "name"), "order_id", s(o, "id"), "order_number", s(o, "order_number"));
        });
        s.on(A + "api_pay/pay_online", r -> {
            JsonObject o = order(r, "线上支付");
            return o == null ? Reply.fail("就诊记录不存在") : o("order_id", s(o, "id"), "order_number", s(o, "order_number"));
        });
        s.on(A + "api_settle/settle_action", r -> {
            JsonObject v = visit(r.store, r.p("check_in_id"));
            if (v == null) return Reply.fail("就诊记录不存在");
            if (!r.p("address_id").isEmpty()) set(v, "address_id", r.p("address_id"));
            JsonObject o = order(r, "线下结算");
            put(o, "order_audit_type", r.p("order_audit_type"));
            put(o, "operator_id", r.p("operator_id"));
            // 线下收款 (order_audit_type 0): the doctor took the money, the order is paid offline
            if ("0".equals(r.p("order_audit_type"))) settle(r.store, o);
            refresh(r.store, o);
            return o("order_id", s(o, "id"), "order_number", s(o, "order_number"), "status", s(o, "status"));
        });
        s.on(A + "api_pay/check_order_status", r -> {
            JsonObject o = r.store.byId("orders", r.p("order_id"));
            if (o == null) o = r.store.first("orders", "order_number", r.p("order_id"));
            if (o == null) return Reply.fail("订单不存在");
            refresh(r.store, o);
            return o("status", s(o, "status"));
        });
        s.on(A + "api_settle/cf_fee_recharge", r -> {
            double amount = num(r.p("amount"));
            if (amount <= 0) return Reply.fail("请输入充值金额");
            String no = "CZ" + System.currentTimeMillis() + r.store.nextId("recharges");
            JsonObject rc = r.store.insert("recharges", o("wechat_order_no", no, "doctor_id", r.p("doctor_id").isEmpty() ? s(r.doctor(), "id") : r.p("doctor_id"),
                    "amount", m(amount), "status", "待付款", "create_time", now()));
            String nonce = UUID.randomUUID().toString().replace("-", ""), ts = String.valueOf(System.currentTimeMillis() / 1000), prepay = "wx" + no;
            return o("nonceStr", nonce, "prepayid", prepay, "timeStamp", ts, "wechat_order_no", s(rc, "wechat_order_no"),
                    "paySign", sha256("prepayid=" + prepay + "&noncestr=" + nonce + "&timestamp=" + ts));
        });
        s.on(A + "api_settle/check_cf_fee_recharge", r -> {
            JsonObject rc = r.store.first("recharges", "wechat_order_no", r.p("wechat_order_no"));
            if (rc == null) return Reply.fail("订单不存在");
            if (!"已付款".equals(s(rc, "status"))) {
                if (!r.store.isPaid(s(rc, "wechat_order_no"))) return Reply.fail("404", "支付结果确认中");
                JsonObject bal = balance(r.store, s(rc, "doctor_id"));
                put(bal, "balance", m(d(bal, "balance") + d(rc, "amount")));
                put(rc, "status", "已付款");
                put(rc, "pay_time", now());
            }
            return o("amount", s(rc, "amount"), "balance", s(balance(r.store, s(rc, "doctor_id")), "balance"));
        });
        s.on(A + "api_doctors/get_finance_lk", r -> {
            String doc = r.p("doctor_id").isEmpty() ? s(r.doctor(), "id") : r.p("doctor_id");
            TreeMap<String, double[]> months = new TreeMap<>();
            months.put(LocalDate.now().toString().substring(0, 7), new double[2]);
            for (JsonObject o : r.store.where("orders", "doctor_id", doc)) {
                refresh(r.store, o);
                if (!"已付款".equals(s(o, "status"))) continue;
                double[] x = months.computeIfAbsent(s(o, "pay_time").substring(0, 7), k -> new double[2]);
                x[0] += d(o, "amount");
                x[1]++;
            }
            JsonObject out = new JsonObject();
            for (String k : months.keySet()) out.add(k, o("actual_money", m(months.get(k)[0]), "num", String.valueOf((int) months.get(k)[1]), "time", k));
            return out;
        });
        s.on(A + "api_settle/refund_list_lk", r -> {
            String doc = r.p("doctor_id").isEmpty() ? s(r.doctor(), "id") : r.p("doctor_id");
            // is_share "0": the pending income (unpaid orders, by creation month); otherwise the paid/refunded ones (by pay month).
            boolean pending = "0".equals(r.p("is_share"));
            for (JsonObject o : r.store.where("orders", "doctor_id", doc)) refresh(r.store, o);
            List<JsonObject> l = find(r.store, "orders", o -> doc.equals(s(o, "doctor_id")) && pending == "待付款".equals(s(o, "status"))
                    && s(o, pending ? "create_time" : "pay_time").startsWith(r.p("month")));
            l.sort((a, b) -> s(b, "pay_time").compareTo(s(a, "pay_time")));
            JsonArray a = new JsonArray();
            for (JsonObject o : page(l, r)) a.add(Shapes.pick("IncomeItem", o));
            return a;
        });
        s.on(A + "api_settle/refund_list_init", r -> o("order_status", strs(names(r.store, "order_status")), "refund_apply_reason", strs(names(r.store, "refund_reason"))));
        s.on(A + "api_settle/refund_apply_lk", r -> {
            JsonObject o = r.store.first("orders", "order_number", r.p("order_number"));
            if (o == null) return Reply.fail("订单不存在");
            refresh(r.store, o);
            if (!"已付款".equals(s(o, "status"))) return Reply.fail("订单" + s(o, "status") + "，不能申请退款");
            if (r.p("apply_reason").isEmpty()) return Reply.fail("请选择退款原因");
            put(o, "status", "退款中");
            set(visit(r.store, s(o, "check_in_id")), "refund_status", "待审核");
            r.store.insert("refunds", o("order_number", s(o, "order_number"), "check_in_id", s(o, "check_in_id"), "reason", r.p("apply_reason"),
                    "describe", r.p("apply_describe"), "amount", s(o, "amount"), "status", "退款中", "time", now()));
            return o("order_number", s(o, "order_number"), "status", "退款中");
        });
        s.on(A + "api_settle/refund_apply_info_lk", r -> {
            List<JsonObject> l = r.store.where("refunds", "check_in_id", r.p("check_in_id"));
            if (l.isEmpty()) return Reply.fail("没有退款申请");
            JsonObject f = l.get(l.size() - 1);
            return o("reason", s(f, "reason"), "describe", s(f, "describe"), "status", s(f, "status"));
        });
    }

    static List<String> names(Store st, String group) {
        List<String> l = new java.util.ArrayList<>();
        for (JsonObject d : st.where("dicts", "group", group)) l.add(s(d, "dict_name"));
        return l;
    }

    static String sha256(String v) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(v.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The doctor's prescription-fee balance row (created at 0.00). */
    public static JsonObject balance(Store st, String doctorId) {
        JsonObject b = st.byId("cf_balances", doctorId);
        return b != null ? b : st.insert("cf_balances", o("id", doctorId, "balance", "0.00"));
    }

    /** Applies the payment provider's confirmation (Store.markPaid) to a pending order. */
    static void refresh(Store st, JsonObject o) {
        if (!"待付款".equals(s(o, "status")) || !(st.isPaid(s(o, "id")) || st.isPaid(s(o, "order_number")))) return;
        settle(st, o);
    }

    /** Marks a pending order paid now, and its visit settled. */
    static void settle(Store st, JsonObject o) {
        put(o, "status", "已付款");
        put(o, "pay_time", now());
        JsonObject v = visit(st, s(o, "check_in_id"));
        set(v, "settle_status", "已结算");
        if ("待付款".equals(s(v, "order_status"))) set(v, "order_status", "审核中");
    }

    /** Whether the visit's bill is fully paid (no outstanding amount and at least one paid order). */
    static boolean paid(Store st, String checkInId) {
        for (JsonObject o : st.where("orders", "check_in_id", checkInId)) refresh(st, o);
        JsonObject b = billing(st, checkInId);
        return num(s(b, "yes_pay")) > 0 && num(s(b, "no_pay")) <= 0;
    }

    /** Creates (or refreshes, when its order_number is sent and still unpaid) the visit's payment order. */
    static JsonObject order(Req r, String source) {
        JsonObject v = visit(r.store, r.p("check_in_id"));
        if (v == null) return null;
        // the app posts the undiscounted total and the discount in percent; a price the doctor set (want_amount) stands
        String total = r.p("amount").isEmpty() ? r.p("actual_money") : r.p("amount");
        double pct = num(r.p("amount_discount")) > 0 ? num(r.p("amount_discount")) : 100;
        String amount = !s(v, "want_amount").isEmpty() ? s(v, "want_amount") : total.isEmpty() ? "" : m(r2(num(total) * pct / 100));
        JsonObject o = order(r.store, v, r.p("order_number"), amount, source);
        put(o, "amount_discount", r.p("amount_discount"));
        if (!r.p("tenant_id").isEmpty()) put(o, "tenant_id", r.p("tenant_id"));
        if (!r.p("address_id").isEmpty()) put(o, "address_id", r.p("address_id"));
        return o;
    }

    /** The visit's open order (by number, else its pending one, else a new one) with the amount (empty = outstanding bill). */
    static JsonObject order(Store st, JsonObject v, String number, String amount, String source) {
        JsonObject o = number.isEmpty() ? null : st.first("orders", "order_number", number);
        if (o != null && !"待付款".equals(s(o, "status"))) o = null;
        if (o == null) for (JsonObject x : st.where("orders", "check_in_id", s(v, "id"))) if ("待付款".equals(s(x, "status"))) o = x;
        if (o == null) o = st.insert("orders", o("order_number", "DD" + LocalDate.now().toString().replace("-", "") + String.format("%06d", Integer.parseInt(st.nextId("orders"))),
                "check_in_id", s(v, "id"), "doctor_id", s(v, "doctor_id"), "status", "待付款", "create_time", now(), "pay_time", ""));
        JsonObject p = person(st, v);
        JsonObject bill = billing(st, s(v, "id"));
        put(o, "amount", m(amount.isEmpty() ? num(s(bill, "no_pay")) : num(amount)));
        put(o, "tenant_id", s(v, "tenant_id"));
        put(o, "address_id", s(v, "address_id"));
        put(o, "pay_source", source);
        put(o, "product_name", "诊金及药费");
        put(o, "person_name", s(p, "real_name"));
        put(o, "mobile_phone", s(p, "mobile_phone"));
        put(o, "trade_price", s(cost(st, RxRoutes.ofVisit(st, s(v, "id"), "zy"), RxRoutes.ofVisit(st, s(v, "id"), "xy"), "zycf_mx", "xycf_mx"), "total"));
        set(v, "order_number", s(o, "order_number"));
        return o;
    }

    /** Decoction/processing fee of one TCM prescription under its pharmacy's rule. */
    static double processing(Store st, JsonObject cf, double doses) {
        JsonObject fee = st.byId("phar_fees", s(cf, "phar_tenant_id"));
        if (fee == null) return 0;
        double v = "1".equals(s(cf, "need_decoction")) ? d(fee, "decoction_fee") * doses : 0;
        if ("keli".equals(s(cf, "sign"))) v += d(fee, "package_fee") * doses;
        if (d(cf, "pill_num") > 0) v += d(fee, "pill_fee");
        return r2(v);
    }

    /** Doctor service fee of one TCM prescription: tier by the one-dose amount, plus the template fee (not for granules). */
    static double serviceFee(Store st, String tenantId, JsonObject cf, List<JsonObject> items, double doses) {
        double one = zyFee(items, 1, "price"), fee = 0;
        for (JsonObject t : st.where("doc_service_fees", "tenant_id", tenantId))
            if (one > d(t, "startNum") && one <= d(t, "endNum")) { fee = "0".equals(s(t, "type")) ? d(t, "amount") : d(t, "amount") * doses; break; }
        if (!"keli".equals(s(cf, "sign"))) fee += d(cf, "mb_service_fee");
        return r2(fee);
    }

    /** The visit's BillingDetailsBean, every value a string. */
    public static JsonObject billing(Store st, String checkInId) {
        JsonObject v = visit(st, checkInId);
        JsonObject b = RxRoutes.visitBill(st, checkInId);
        double drugs = 0, post = 0, proc = 0, service = 0;
        for (JsonObject rx : RxRoutes.ofVisit(st, checkInId, null)) {
            if ("已作废".equals(s(rx, "status")) || "已取消".equals(s(rx, "status"))) continue;
            List<JsonObject> items = RxRoutes.mx(rx);
            if ("xy".equals(s(rx, "type"))) { drugs += xyFee(items, "price"); continue; }
            double doses = Math.max(1, d(rx, "qty")), fee = zyFee(items, doses, "price");
            drugs += fee;
            JsonObject ph = st.byId("pharmacies", s(rx, "phar_tenant_id"));
            if ("寄付".equals(s(rx, "post_type")) && ph != null && !("1".equals(s(ph, "is_full_reduction")) && fee >= d(ph, "free_package"))) post += d(ph, "express_fee");
            proc += processing(st, rx, doses);
            service += serviceFee(st, s(v, "tenant_id"), rx, items, doses);
        }
        double treat = 0;
        for (JsonObject t : objs(b.get("treat_list"))) treat += r2(d(t, "amount") * Math.max(1, d(t, "qty")));
        double doctor = d(v, "doctor_amount"), other = d(v, "orther_amount"), tc = d(v, "tc_discount_amount");
        double total = r2(drugs + post + proc + doctor + other + r2(treat) - tc + service);
        JsonObject c = v == null ? null : st.byId("customers", s(v, "customer_id"));
        int discount = c == null || s(c, "member_discount").isEmpty() ? 100 : (int) d(c, "member_discount");
        double actual = r2(total * discount / 100.0 - d(b, "doctor_discount"));
        if (!s(b, "want_amount").isEmpty()) actual = r2(num(s(b, "want_amount")));
        else if (!s(b, "want_discount").isEmpty() && num(s(b, "want_discount")) > 0) actual = r2(total * num(s(b, "want_discount")) / 100.0);
        actual = Math.max(0, actual);
        double yes = 0;
        for (JsonObject o : st.where("orders", "check_in_id", checkInId)) if ("已付款".equals(s(o, "status"))) yes += d(o, "amount");
        int act = total > 0 ? (int) Math.round(actual * 100 / total) : 100;
        return Shapes.fill("OpenPlanCheckInDetail.BillingDetailsBean", o("total_amount", m(total), "zycf_amount", m(drugs), "post_amount", m(post),
                "express_fee", m(post), "decoction_amount", m(proc), "doctor_amount", m(doctor), "orther_amount", m(other), "treat_amount", m(treat),
                "doc_service_fee", m(service), "tc_amount", m(tc), "tc_discount_amount", m(tc), "discount", String.valueOf(discount),
                "act_discount", String.valueOf(act), "want_discount", s(b, "want_discount"), "actual_money", m(actual),
                "actual_total_money", m(actual), "yes_pay", m(yes), "no_pay", m(Math.max(0, actual - yes))));
    }

    /** Trade-price (cost) totals of TCM and western prescriptions. */
    static JsonObject cost(Store st, List<JsonObject> zy, List<JsonObject> xy, String zyMx, String xyMx) {
        double zyT = 0, zcy = 0, xyT = 0, dec = 0, post = 0;
        for (JsonObject cf : zy) {
            double doses = Math.max(1, d(cf, "qty"));
            List<JsonObject> items = objs(zyItems(st, objs(cf.get(zyMx)), s(cf, "phar_tenant_id"), doses));
            zyT += zyFee(items, doses, "trade_price");
            dec += processing(st, cf, doses);
            JsonObject ph = st.byId("pharmacies", s(cf, "phar_tenant_id"));
            if ("寄付".equals(s(cf, "post_type")) && ph != null) post += d(ph, "express_fee");
        }
        for (JsonObject cf : xy) for (JsonObject it : objs(xyItems(st, objs(cf.get(xyMx)), s(cf, "phar_tenant_id")))) {
            double v = "1".equals(s(it, "isStock")) ? 0 : r2(d(it, "trade_price") * Math.max(0, d(it, "qty")));
            if ("中成药".equals(s(it, "med_classification"))) zcy += v; else xyT += v;
        }
        return o("zy_total", m(zyT), "zcy_total", m(zcy), "xy_total", m(xyT), "appliance_total", "0.00", "consumable_total", "0.00",
                "decoction", m(dec), "post", m(post), "website", "0.00", "total", m(zyT + zcy + xyT + dec + post));
    }

    /** Western items of one class (中成药 / 西药; other types keep all). */
    static List<JsonObject> ofType(List<JsonObject> items, String type) {
        if (!"中成药".equals(type) && !"西药".equals(type)) return items;
        return filter(items, it -> "中成药".equals(type) == "中成药".equals(s(it, "med_classification")));
    }

    static List<JsonObject> filter(List<JsonObject> l, java.util.function.Predicate<JsonObject> p) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject o : l) if (p.test(o)) out.add(o);
        return out;
    }

    /** Per-drug cost lines {cost_total, meds_arr}. */
    static JsonObject costInfo(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        double total = 0;
        for (JsonObject it : items) {
            double one = r2(d(it, "trade_price") * Math.max(0, d(it, "qty")));
            total += one;
            a.add(o("med_name", s(it, "med_name"), "spac", s(it, "spac").isEmpty() ? s(it, "packing_spac") : s(it, "spac"), "unit", s(it, "unit"),
                    "qty", s(it, "qty"), "one_total", m(one)));
        }
        return o("cost_total", m(total), "meds_arr", a);
    }
}
