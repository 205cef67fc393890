package com.CaldaLor.DoctorEyes.view;

import androidx.fragment.app.DialogFragment;

/**
 * Common parent of the app's DialogFragments (e.g. GatheringQrDialogFragment, which builds its own
 * dialog in onCreateDialog).
 */
public class BaseDialogFragment extends DialogFragment {
}
