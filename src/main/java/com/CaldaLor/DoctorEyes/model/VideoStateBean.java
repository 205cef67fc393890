/*
 * Holds check_in_id and video_status as public strings that stay null until set.
 */
package com.CaldaLor.DoctorEyes.model;

public class VideoStateBean {

    /**
     * check_in_id : 8296
     * video_status : doctor_on
     */

    public String check_in_id;
    public String video_status;
}
