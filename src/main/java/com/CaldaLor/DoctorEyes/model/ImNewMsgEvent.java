/*
 * Has no fields or methods, so an instance carries nothing beyond its type.
 */
package com.CaldaLor.DoctorEyes.model;

public class ImNewMsgEvent {
}
