/*
 * A Serializable holder for the check-in, customer and person ids.
 */
package com.CaldaLor.DoctorEyes.model;

import java.io.Serializable;

public class SaveMedicalRecordResp  implements Serializable {
    public String check_in_id;
    public String customer_id;
    public String person_id;

}
