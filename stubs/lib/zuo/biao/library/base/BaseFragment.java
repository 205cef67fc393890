// Stand-in for ZBLibrary (zuo.biao.library) BaseFragment: an androidx Fragment whose subclass calls
// setContentView(layout) inside onCreateView; the inflated layout is kept in `view` and returned. Keeps the
// host activity in context/mContext and shows and hides a progress dialog.
package zuo.biao.library.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class BaseFragment extends Fragment {

    /** The host activity. */
    protected FragmentActivity context;
    /** The host activity. */
    protected FragmentActivity mContext;
    /** The layout set by setContentView; onCreateView returns it. */
    protected View view;

    protected LayoutInflater inflater;
    protected ViewGroup container;
    protected ProgressDialog progressDialog;

    public abstract void initView();

    public abstract void initData();

    public abstract void initEvent();

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        context = getActivity();
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        mContext = context;
        this.inflater = inflater;
        this.container = container;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** Inflates the layout into `view` (call from onCreateView, after super.onCreateView). */
    public void setContentView(int layoutResID) {
        setContentView(inflater.inflate(layoutResID, container, false));
    }

    public void setContentView(View v) {
        view = v;
    }

    public View findViewById(int id) {
        return view.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        return (V) view.findViewById(id);
    }

    /** The host activity's intent. */
    public Intent getIntent() {
        return context.getIntent();
    }

    /** Shows a modal progress dialog with the message (none when empty); safe from any thread. */
    public void showProgressDialog(final String message) {
        if (context == null) {
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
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
        if (context == null) {
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null || !progressDialog.isShowing()) {
                    return;
                }
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
