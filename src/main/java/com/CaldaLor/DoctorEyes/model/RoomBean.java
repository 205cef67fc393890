/*
 * Wraps a nested RoomInfoBean that carries only a room id.
 */
package com.CaldaLor.DoctorEyes.model;

public class RoomBean {
    public RoomInfoBean room_info;

    public static class RoomInfoBean {

        public String room_id;


    }
}
