/*
 * Read-only pair of a region's id and display name; both are strings, and the class has no setters
 * or other state.
 */
package com.CaldaLor.DoctorEyes.model;

/**
 * One region (province, city or area) of the region lists (get_provinces / get_citys / get_areas).
 */
public class AddrItem {
    private String region_id;
    private String region_name;

    public String getRegion_id() {
        return region_id;
    }

    public String getRegion_name() {
        return region_name;
    }
}
