/*
 * Puts a full-size ViewPager and a bottom-centred row of dots inside a RelativeLayout. setPages
 * installs a fresh adapter and one dot per item; the adapter gets a new holder from the creator
 * for each page it builds. A main-thread Handler drives the automatic turning through
 * mLoopRunnable, guarded by mRunning. Detaching removes the pending turn and reattaching resumes
 * it. Every page change, by swipe or by the loop, recolours the dots through one listener.
 */
package com.CaldaLor.DoctorEyes.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.CaldaLor.DoctorEyes.view.banner.holder.MZHolderCreator;
import com.CaldaLor.DoctorEyes.view.banner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: a ViewPager showing one page per data item, each page made by a holder from the
 * MZHolderCreator. start() turns the pages automatically every delayed-time ms (wrapping to the
 * first); a tap on a page is reported to the BannerPageClickListener with the page position. Dots
 * at the bottom mark the current page unless turned off with setIndicatorVisible(false).
 */
public class MZBannerView<T> extends RelativeLayout {
    private ViewPager mViewPager;
    private LinearLayout mIndicatorContainer;
    private final List<View> mIndicators = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Never null after setPages, because null input is replaced with an empty list.
     */
    private List<T> mDatas = new ArrayList<>();
    private MZHolderCreator mHolderCreator;
    private BannerPageClickListener mBannerPageClickListener;
    /**
     * Read at every post, so setDelayedTime takes effect from the next scheduled turn.
     */
    private int mDelayedTime = 3000;
    /**
     * Set by start(); onAttachedToWindow checks it to decide whether to resume the loop.
     */
    private boolean mRunning;

    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            // With fewer than two pages there is nothing to turn to. The runnable returns without
            // reposting, so the loop stays off until start() posts it again.
            if (!mRunning || mDatas.size() < 2) {
                return;
            }
            // Example with 3 items on page 2: (2+1)%3 = 0. The jump back to 0 is made without
            // smooth scrolling, so it does not slide back across every page; the turns 0→1 and 1→2
            // animate.
            int next = (mViewPager.getCurrentItem() + 1) % mDatas.size();
            mViewPager.setCurrentItem(next, next != 0);
            // Each turn schedules the next. start() and onDetachedFromWindow remove pending posts
            // first, so only one chain runs.
            mHandler.postDelayed(this, mDelayedTime);
        }
    };

    public MZBannerView(@NonNull Context context) {
        this(context, null);
    }

    public MZBannerView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MZBannerView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        // A generated id gives the pager a unique id, which ViewPager relies on, for example to
        // save its state, without clashing with ids in app layouts.
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorContainer.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(mIndicatorContainer, lp);
        // Registered once on the pager itself, so it survives setPages, which replaces only the
        // adapter.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }
        });
    }

    /** Replaces the pages: one per item of datas, each made by a holder from the creator. */
    public void setPages(List<T> datas, MZHolderCreator mzHolderCreator) {
        // The list object passed in is kept as it is, and getCount reads its size on each call.
        mDatas = datas == null ? new ArrayList<>() : datas;
        mHolderCreator = mzHolderCreator;
        // A new adapter on every call makes the pager drop its old pages and build pages for the
        // new list.
        mViewPager.setAdapter(new BannerPagerAdapter());
        // The dots are rebuilt from scratch so their count always equals the item count.
        mIndicatorContainer.removeAllViews();
        mIndicators.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(dp(6), dp(6));
            dotLp.leftMargin = dp(3);
            dotLp.rightMargin = dp(3);
            mIndicatorContainer.addView(dot, dotLp);
            mIndicators.add(dot);
        }
        // Marks the dot of whatever item the pager reports as current after the adapter swap.
        updateIndicators(mViewPager.getCurrentItem());
    }

    /** Starts (or restarts) turning the pages automatically. */
    public void start() {
        mRunning = true;
        // Removing the pending post first means repeated start() calls restart the wait instead of
        // running two loops.
        mHandler.removeCallbacks(mLoopRunnable);
        mHandler.postDelayed(mLoopRunnable, mDelayedTime);
    }

    public void setDelayedTime(int delayedTime) {
        mDelayedTime = delayedTime;
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBannerPageClickListener(BannerPageClickListener bannerPageClickListener) {
        mBannerPageClickListener = bannerPageClickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn while detached; mRunning stays true so reattaching can resume.
        mHandler.removeCallbacks(mLoopRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The loop resumes with a full delay before the first turn.
        if (mRunning) {
            start();
        }
    }

    private void updateIndicators(int current) {
        for (int i = 0; i < mIndicators.size(); i++) {
            // Builds a new oval for each dot on every update: solid white for the current page,
            // translucent white for the others.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == current ? Color.WHITE : Color.parseColor("#88FFFFFF"));
            mIndicators.get(i).setBackground(circle);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels, rounded to the nearest pixel. Example: at density 3, dp(6) = 18
        // px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // No extra pages are added for wrapping, so a swipe stops at either end; only the
            // automatic loop wraps around.
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The cast is unchecked because the creator is raw-typed. A holder written for a
            // different item type fails with ClassCastException when onBind runs.
            MZViewHolder<T> holder = (MZViewHolder<T>) mHolderCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, mDatas.get(position));
            // The position is captured when the page is built. The listener is read at click time,
            // so it may be set after setPages.
            view.setOnClickListener(v -> {
                if (mBannerPageClickListener != null) {
                    mBannerPageClickListener.onPageClick(v, position);
                }
            });
            // The view is both added to the container and returned as the page key, and
            // isViewFromObject compares them by identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages are not recycled; each later instantiation builds a new holder and view.
            container.removeView((View) object);
        }
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
