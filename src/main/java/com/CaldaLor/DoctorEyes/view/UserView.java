/*
 * List row view for a User. createView inflates the row and caches the id TextView, and bindView
 * then fills that view for each item.
 */
package com.CaldaLor.DoctorEyes.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.CaldaLor.DoctorEyes.R;
import com.CaldaLor.DoctorEyes.model.User;

import zuo.biao.library.base.BaseView;

/**
 * Row of UserAdapter's list: shows one user (its id).
 */
public class UserView extends BaseView<User> {
    private TextView tv_user_id;

    public UserView(Activity context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView() {
        // inflater and parent come from BaseView. Passing attachToRoot as false returns the row
        // unattached, which leaves the list to add it.
        View view = inflater.inflate(R.layout.item_user, parent, false);
        tv_user_id = (TextView) view.findViewById(R.id.tv_user_id);
        return view;
    }

    @Override
    public void bindView(User data) {
        super.bindView(data);
        // A null item shows an empty row. Otherwise the id is converted with String.valueOf, so 42
        // becomes "42".
        tv_user_id.setText(data == null ? "" : String.valueOf(data.getId()));
    }
}
