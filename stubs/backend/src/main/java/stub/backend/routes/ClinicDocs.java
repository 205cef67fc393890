/* Stand-in for the DoctorEyes app's server: prescription documents (PDF and image) and payment QR images. */
package stub.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stub.backend.Req;
import stub.backend.Store;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static stub.backend.routes.ClinicKit.*;

/**
 * Writes a prescription as a small PDF (text only, the standard Chinese font STSong-Light, no font file) or as a PNG
 * image, stored through Store.saveFile; builds the app's PdfText of a prescription; draws an order's QR image.
 */
final class ClinicDocs {
    private ClinicDocs() { }

    /** The prescription's text lines. */
    static List<String> lines(Store st, JsonObject rx) {
        JsonObject t = pdfText(st, rx);
        List<String> l = new ArrayList<>();
        l.add(("zy".equals(s(rx, "type")) ? "中药处方笺" : "西药处方笺") + "  No." + s(rx, "id"));
        l.add("姓名: " + s(t, "name") + "  性别: " + s(t, "sex") + "  年龄: " + s(t, "age"));
        l.add("日期: " + s(t, "rxDate") + "  诊断: " + s(t, "diagnoseText"));
        l.add("Rp.");
        for (JsonObject it : objs(t.get("zy".equals(s(rx, "type")) ? "zyCf" : "xyCf")))
            l.add("  " + s(it, "medName") + " " + s(it, "medInfo") + " " + s(it, "medNum"));
        if ("zy".equals(s(rx, "type"))) l.add("共" + s(t, "zyQty") + "剂  " + s(t, "zyUsage") + "  " + s(t, "zyFrequency") + "  每次" + s(t, "zyQtyUsage"));
        l.add("医嘱: " + s(t, "advice"));
        l.add("医师: " + s(t, "doctorName") + "  状态: " + s(rx, "status"));
        return l;
    }

    /** Stores the prescription as a PDF (or a PNG image when {@code image}) and returns its absolute URL. */
    static String document(Req r, JsonObject rx, boolean image) throws IOException { return document(r.store, r.url(""), rx, image); }

    /** Same, with the server's base URL ("http://host:port/gf/") given. */
    static String document(Store st, String base, JsonObject rx, boolean image) throws IOException {
        List<String> l = lines(st, rx);
        byte[] b = image ? png(l, 640, 40 + 28 * l.size()) : pdf(l);
        return base + st.saveFile("cf", b, image ? "png" : "pdf");
    }

    static byte[] png(List<String> lines, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 18));
        for (int i = 0; i < lines.size(); i++) g.drawString(lines.get(i), 20, 34 + 28 * i);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A one-page PDF of text lines in STSong-Light (UniGB-UCS2-H: text as UTF-16BE hex). */
    static byte[] pdf(List<String> lines) {
        StringBuilder c = new StringBuilder("BT /F1 14 Tf 40 800 Td 20 TL\n");
        for (String line : lines) {
            c.append('<');
            for (byte x : line.getBytes(StandardCharsets.UTF_16BE)) c.append(String.format("%02X", x));
            c.append("> Tj T*\n");
        }
        c.append("ET");
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [6 0 R] >>",
                "<< /Length " + c.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + c + "\nendstream",
                "<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> /FontDescriptor 7 0 R >>",
                "<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880] /ItalicAngle 0 /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>"};
        StringBuilder p = new StringBuilder("%PDF-1.4\n");
        int[] off = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            off[i] = p.length();
            p.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = p.length();
        p.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : off) p.append(String.format("%010d 00000 n \n", o));
        p.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return p.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The app's PdfText of a stored prescription. */
    static JsonObject pdfText(Store st, JsonObject rx) {
        JsonObject v = visit(st, s(rx, "check_in_id"));
        JsonObject p = person(st, v);
        JsonObject rec = rx.has("record") && rx.get("record").isJsonObject() ? rx.getAsJsonObject("record") : new JsonObject();
        JsonObject doc = st.byId("doctors", s(rx, "doctor_id"));
        boolean zy = "zy".equals(s(rx, "type"));
        JsonArray cf = new JsonArray();
        for (JsonObject it : RxRoutes.mx(rx)) {
            if (zy) cf.add(o("medName", s(it, "med_name"), "medInfo", s(it, "special_usage"), "medNum", s(it, "qty") + s(it, "unit")));
            else cf.add(o("medName", s(it, "med_name"), "medInfo", s(it, "spac") + " " + s(it, "usage") + " " + s(it, "frequency") + " 每次" + s(it, "single_qty") + s(it, "single_unit"),
                    "medNum", s(it, "qty") + s(it, "unit"), "medicationRisk", s(it, "medication_risk"), "storageConditions", s(it, "storage_conditions"), "day_num", s(it, "day_num")));
        }
        JsonObject tenant = st.byId("tenants", s(rx, "tenant_id"));
        JsonObject o = o("name", p == null ? s(rec, "person_name") : s(p, "real_name"), "sex", p == null ? s(rec, "person_sex") : s(p, "sex"),
                "age", (p == null ? s(rec, "person_age") : s(p, "age")) + (p == null ? "" : s(p, "age_unit")), "department", "中医科",
                "patientNumber", s(rx, "check_in_id"), "storeName", pharName(st, s(rx, "under_tenant_id")), "rxDate", s(rx, "create_time"),
                "chief", s(v, "chief").isEmpty() ? s(rec, "chief") : s(v, "chief"),
                "diagnoseText", s(v, "diagnosis").isEmpty() ? s(rec, "diagnosis") : s(v, "diagnosis"),
                "advice", s(rx, "advice"), "zyUsage", s(rx, "usage"), "zyQtyUsage", s(rx, "qty_usage"), "zyFrequency", s(rx, "frequency"), "zyQty", s(rx, "qty"),
                "isDisplayAddress", s(tenant, "is_display_address"), "doctorName", s(doc, "name"), "contactPhone", p == null ? "" : s(p, "mobile_phone"),
                "address", p == null ? "" : s(p, "live_address"), "idCard", p == null ? "" : s(p, "id_card"), "tenantName", s(tenant, "name"), "setLongCf", "0");
        o.add(zy ? "zyCf" : "xyCf", cf);
        o.add(zy ? "xyCf" : "zyCf", new JsonArray());
        return o;
    }

    /** A payment QR image for an order (text of the order, as no QR library is at hand); returns the path relative to /gf/. */
    static String orderImage(Store st, JsonObject order) throws IOException {
        List<String> l = new ArrayList<>();
        l.add("order " + s(order, "order_number"));
        l.add("amount " + s(order, "amount"));
        return st.saveFile("qrcode", png(l, 320, 120), "png");
    }
}
