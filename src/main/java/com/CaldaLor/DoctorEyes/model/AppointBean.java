/*
 * Read-only record of one booked appointment: the patient's identity and contact details, then the
 * booked slot. Every value is a string, and none is computed here.
 */
package com.CaldaLor.DoctorEyes.model;

/**
 * One appointment of the appointment list (appointment_list_zjy): the patient and the booked
 * date, week day and time.
 */
public class AppointBean {
    private String id;
    private String real_name;
    private String sex;
    /**
     * age holds only the number, and the unit is kept apart in age_unit, so a display has to join
     * the two.
     */
    private String age;
    private String age_unit;
    private String mobile_phone;
    private String head_image;
    private String appo_date;
    private String appo_time;
    private String week;

    public String getId() {
        return id;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getAge_unit() {
        return age_unit;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getAppo_date() {
        return appo_date;
    }

    public String getAppo_time() {
        return appo_time;
    }

    public String getWeek() {
        return week;
    }
}
