/*
 * Serializable holder pairing a clinic name with a QR code value and its URL.
 */
package com.CaldaLor.DoctorEyes.model;

import java.io.Serializable;

public class DoctorQrResp implements Serializable {
    public String qrcode;
    public String qrcode_url;
    public String tenant_name;
}
