/*
 * Binds User items to UserView rows through the zuo.biao BaseAdapter, which supplies getItem and
 * the context used here.
 */
package com.CaldaLor.DoctorEyes.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.CaldaLor.DoctorEyes.model.User;
import com.CaldaLor.DoctorEyes.view.UserView;

import zuo.biao.library.base.BaseAdapter;

public class UserAdapter extends BaseAdapter<User, UserView> {

    public UserAdapter(Activity context) {
        super(context);
    }

    @Override
    public UserView createView(int position, ViewGroup parent) {
        return new UserView(context, parent);
    }

    @Override
    public long getItemId(int position) {
        User user = getItem(position);
        // Row ids are the user's own id, not the position.
        return user.getId();
    }

}
