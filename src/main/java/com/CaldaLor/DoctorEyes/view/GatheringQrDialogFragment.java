/*
 * A dialog fragment that shows a QR code image loaded from a URL, with optional title, footer and
 * tenant name lines. Callers use a show method, which stores the URL and texts in fields before
 * committing the fragment. onCreateDialog later reads those fields to build the dialog and start
 * the image load. onStart then stretches the dialog window to the full screen width and centers
 * it.
 */
package com.CaldaLor.DoctorEyes.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.CaldaLor.DoctorEyes.R;
import com.bumptech.glide.Glide;

public class GatheringQrDialogFragment extends BaseDialogFragment {
    String url;

    private MediumBoldTextView tv_title, tv_foot, tv_tenant_name;

    private String title = "";
    private String foot = "";
    private String tenantName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = getActivity().getLayoutInflater().inflate(R.layout.gathering_qr_dialog, null);

        // Each text is applied only when it is non-empty (TextUtils.isEmpty also treats null as
        // empty); otherwise the layout's own text remains.
        if (!TextUtils.isEmpty(title)) {
            tv_title = v.findViewById(R.id.tv_title);
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(foot)) {
            tv_foot = v.findViewById(R.id.tv_foot);
            tv_foot.setText(foot);
        }
        if (!TextUtils.isEmpty(tenantName)) {
            tv_tenant_name = v.findViewById(R.id.tv_tenant_name);
            tv_tenant_name.setText(tenantName);
        }
        Dialog dialog = new Dialog(getActivity(), R.style.video_common_dialog);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        v.findViewById(R.id.tv_cancel).setOnClickListener(v2 -> {
            dismiss();
        });

        ImageView iv_qr = v.findViewById(R.id.iv_qr);
        // Glide loads url into the view asynchronously, after the dialog has been returned.
        Glide.with(iv_qr).load(url).into(iv_qr);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        // Runs after super.onStart so the dialog window exists. The width becomes the display
        // width in pixels, for example 1080, and the current height is kept.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        getDialog().getWindow().setLayout(dm.widthPixels
                , getDialog().getWindow().getAttributes().height);

        WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();  //获取对话框当前的参数值
        p.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(p);  //设置生效

    }

    public void show(String url, FragmentManager fragmentManager) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // url must be set before showing, because onCreateDialog reads it when the fragment is
        // created.
        this.url = url;
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Exceptions from show are printed and swallowed, so a failed show leaves no dialog and
        // reports no error to the caller.
        try {
            show(fragmentTransaction, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(String url, FragmentManager fragmentManager, String title, String foot, String tenantName) {
        // The fields are assigned before delegating so that onCreateDialog sees them.
        this.title = title;
        this.foot = foot;
        this.tenantName = tenantName;
        show(url, fragmentManager);
    }
}
