// Stand-in for ZBLibrary (zuo.biao.library) BaseView: the item view of a BaseAdapter. Holds the activity,
// the parent list and the bound data; a subclass builds its row in createView() and fills it in bindView(T).
package zuo.biao.library.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseView<T> {

    public final Activity context;
    protected final ViewGroup parent;
    protected final LayoutInflater inflater;
    /** The row view made by createView(). */
    public View convertView;
    public T data;
    public int position;

    public BaseView(Activity context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
        this.inflater = LayoutInflater.from(context);
    }

    /** Builds the row view once; the adapter reuses it for later rows. */
    public abstract View createView();

    /** Shows data in the row. */
    public void bindView(T data) {
        this.data = data;
    }
}
