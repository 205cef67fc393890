// Stand-in for ZBLibrary (zuo.biao.library) ActivityPresenter: the contract every ZBLibrary screen fulfils
// (three-step setup, return/forward buttons of the title bar, life state).
package zuo.biao.library.interfaces;

import android.app.Activity;
import android.view.View;

public interface ActivityPresenter {

    /** Finds and sets up the views. */
    void initView();

    /** Loads the data into the views. */
    void initData();

    /** Sets the listeners. */
    void initEvent();

    Activity getActivity();

    /** True between onCreate and onDestroy. */
    boolean isAlive();

    /** True between onResume and onPause. */
    boolean isRunning();

    /** The title bar's return button (android:onClick="onReturnClick" in the layout). */
    void onReturnClick(View v);

    /** The title bar's forward button (android:onClick="onForwardClick" in the layout). */
    void onForwardClick(View v);
}
