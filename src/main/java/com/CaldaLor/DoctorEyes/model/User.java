/*
 * Minimal read-only model holding a user's numeric id.
 */
package com.CaldaLor.DoctorEyes.model;

/**
 * A user row of UserAdapter; the id is also the row id.
 */
public class User {
    private long id;

    public long getId() {
        return id;
    }
}
