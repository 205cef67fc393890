/*
 * Called once for every page the banner builds, so each page gets its own holder.
 */
package com.CaldaLor.DoctorEyes.view.banner.holder;

/**
 * Makes a fresh view holder for each page of an MZBannerView.
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
