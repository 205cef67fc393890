/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.CaldaLor.DoctorEyes.model;

public class ShenFangRefreshEvent {
}
