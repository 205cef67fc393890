/*
 * Holds one path string, set by the constructor and left public so it can be reassigned.
 */
package com.CaldaLor.DoctorEyes.model;

public class DelPhoto {


    public DelPhoto(String path) {
        this.path = path;
    }

    /**
     * path : 123
     */

    public String path;
}
