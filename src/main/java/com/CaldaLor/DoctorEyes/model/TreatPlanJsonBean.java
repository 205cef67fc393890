/*
 * Data-only model of a treatment plan split into sections. Each list holds the entries of one
 * section and stays null when not filled, since no field has an initializer.
 */
package com.CaldaLor.DoctorEyes.model;

import java.util.List;

/**
 * The treatment plan of a tongue analysis (tongue_info.treatPlanJson): text sections, and the
 * drug, diet and massage care sections with their pictured items.
 */
public class TreatPlanJsonBean {
    public List<MessageBean> main_performance;//主要表现
    public List<MessageBean> predisposition;//易患倾向
    public List<MessageBean> sports_health_care;//运动保健
    public List<MessageBean> recuperates;//调养
    public List<ItemsListBean> drug_health_care;//药物保健
    public List<ItemsListBean> diet_rehabilitation;//饮食调理
    public List<MassageHealthCareBean> massage_health_care;//按摩保健

    /** A text section. */
    public static class MessageBean {
        public String message;

        public String getMessage() {
            return message;
        }
    }

    /** A text section with pictured items. */
    public static class ItemsListBean extends MessageBean {
        /**
         * Because ItemsListBean extends MessageBean, getMessage also reads the text of the drug
         * and diet sections; the massage entries do not share that base type and need their own
         * handling.
         */
        public List<ItemsBean> items;
    }

    /** A pictured item: name, description and picture url. */
    public static class ItemsBean {
        public String name;
        public String desc;
        public String photo;
    }

    /** A massage entry: text, picture, the picture's caption (bottom) and description. */
    public static class MassageHealthCareBean {
        public String name;
        public String message;
        public String photo;
        public String desc;
        /**
         * Caption text for the photo, kept separate from desc.
         */
        public String bottom;
    }
}
