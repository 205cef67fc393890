/*
 * One selectable label entry with id, title and content; is_sel starts false.
 */
package com.CaldaLor.DoctorEyes.model;

import java.io.Serializable;

public class FlagInfoBean implements Serializable {
    public String id;
    public String label_title;
    public String content;
    public boolean is_sel;
}
