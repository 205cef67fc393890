/*
 * Builds a message dialog in two steps. Builder setters only store the title, paragraph list,
 * button text, listener and cancel flag. show() then creates a CustomDialog with the given theme,
 * inflates dialog_custom, fills it from the stored values and shows it. The paragraphs are joined
 * into one SpannableStringBuilder, so styling spans they carry survive in the single content
 * TextView. Each show() call makes a new dialog from the same stored values.
 */
package com.CaldaLor.DoctorEyes.view;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.CaldaLor.DoctorEyes.R;

import java.util.List;

/**
 * Themed message dialog with a title, a body made of several (styled) paragraphs and one button.
 * Built through {@link Builder}.
 */
public class CustomDialog extends Dialog {

    /**
     * Only passes the theme on; all content is set up in Builder.show().
     */
    public CustomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Collects title, paragraphs and button, then builds and shows the dialog. */
    public static class Builder {
        private final Context context;
        private final int themeResId;
        private String title;
        private List<? extends CharSequence> content;
        private String positiveText;
        private View.OnClickListener positiveListener;
        /**
         * Defaults to true, so without setCancelable(false) both Back and a touch outside close
         * the dialog.
         */
        private boolean cancelable = true;

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** Paragraphs shown one under the other, spans kept. */
        public Builder setContent(List<? extends CharSequence> content) {
            // The list is kept by reference, so changes made to it before show() appear in the
            // dialog.
            this.content = content;
            return this;
        }

        /** The button closes the dialog, then calls the listener if there is one. */
        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CustomDialog show() {
            CustomDialog dialog = new CustomDialog(context, themeResId);
            // The layout must be set before the findViewById calls below.
            dialog.setContentView(R.layout.dialog_custom);
            TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
            TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
            TextView bt_positive = (TextView) dialog.findViewById(R.id.bt_positive);
            tv_title.setText(title);
            SpannableStringBuilder body = new SpannableStringBuilder();
            // A null list leaves the body empty.
            if (content != null) {
                for (CharSequence paragraph : content) {
                    // A blank line goes only between paragraphs: ["A", "B"] gives "A\n\nB". An
                    // empty first paragraph leaves body empty, so the next paragraph gets no
                    // separator.
                    if (body.length() > 0) {
                        body.append("\n\n");
                    }
                    body.append(paragraph);
                }
            }
            tv_content.setText(body);
            bt_positive.setText(positiveText);
            // The dialog is dismissed before the listener runs, so closing doesn't depend on the
            // listener.
            bt_positive.setOnClickListener((v) -> {
                dialog.dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            });
            dialog.setCancelable(cancelable);
            // One flag drives both Back and outside-touch cancelling.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.show();
            // The shown dialog is returned so the caller can dismiss it from code.
            return dialog;
        }
    }
}
