/*
 * The banner calls createView first, then onBind on the same holder with the page's position and
 * item.
 */
package com.CaldaLor.DoctorEyes.view.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * One banner page: creates its view, then binds the page's data item to it.
 */
public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
