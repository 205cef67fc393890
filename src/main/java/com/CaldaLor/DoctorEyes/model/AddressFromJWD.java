/*
 * Holds a location lookup reply: a status and message, then a result with a lon/lat point, a
 * formatted address and its administrative and nearby road, town and poi parts. Every nested class
 * implements Serializable, which Java requires of each non-null object field, so the whole tree
 * serializes as one value. None declares serialVersionUID, so adding or removing a field changes
 * the computed one.
 */
package com.CaldaLor.DoctorEyes.model;

import java.io.Serializable;

/**
 * 地址解析实体类
 */
public class AddressFromJWD implements Serializable {

    public String status;
    public String msg;
    public ResultBean result;

    public static class ResultBean implements Serializable {

        public LocationBean location;
        public AddressComponentBean addressComponent;
        public String formatted_address;

        public static class LocationBean implements Serializable{

            /**
             * Doubles default to 0.0 on a new instance, which reads the same as a real zero
             * coordinate.
             */
            public double lon;
            public double lat;
        }

        public static class AddressComponentBean  implements Serializable {

            public String province;
            public String city;
            public String county;
            public String nation;
            public String address;
            public String address_position;
            public int address_distance;
            public String poi;
            public String poi_position;
            public int poi_distance;
            public String road;
            public String town;
            public int road_distance;
            public String town_code;
            public String county_code;
            public String city_code;
            public String province_code;
        }
    }
}
