// Stand-in for ZBLibrary (zuo.biao.library) BaseActivity: the base screen of the app. An androidx
// FragmentActivity that keeps itself in context/mContext, finds the title bar's TextView (id "tvBaseTitle")
// when the layout is set, shows and hides a progress dialog, and answers the title bar's return button
// by closing the screen.
package zuo.biao.library.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import zuo.biao.library.interfaces.ActivityPresenter;

public abstract class BaseActivity extends FragmentActivity implements ActivityPresenter {

    /** This activity; set in onCreate. */
    protected BaseActivity context;
    /** This activity; set in onCreate. */
    protected BaseActivity mContext;
    /** The title bar's title, or null when the layout has none. */
    protected TextView tvBaseTitle;

    protected ProgressDialog progressDialog;

    private boolean isAlive;
    private boolean isRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;
        isAlive = true;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        findTitle();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        findTitle();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        findTitle();
    }

    /** The title view carries ZBLibrary's id "tvBaseTitle", looked up by name in the app's resources. */
    private void findTitle() {
        int id = getResources().getIdentifier("tvBaseTitle", "id", getPackageName());
        tvBaseTitle = id == 0 ? null : (TextView) findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        return (V) findViewById(id);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean isAlive() {
        return isAlive && context != null;
    }

    @Override
    public boolean isRunning() {
        return isRunning && isAlive();
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    /** Shows a modal progress dialog with the message (none when empty); safe from any thread. */
    public void showProgressDialog(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isAlive()) {
                    return;
                }
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(context);
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (!TextUtils.isEmpty(message)) {
                    progressDialog.setMessage(message);
                }
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
        });
    }

    /** Hides the progress dialog if it is showing; safe from any thread. */
    public void dismissProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null || !progressDialog.isShowing()) {
                    return;
                }
                progressDialog.dismiss();
            }
        });
    }

    /** The title bar's return button: closes the screen as the back key does. */
    @Override
    public void onReturnClick(View v) {
        onBackPressed();
    }

    /** The title bar's forward button: nothing by default. */
    @Override
    public void onForwardClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRunning = false;
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        isAlive = false;
        isRunning = false;
        super.onDestroy();
    }
}
