// Stand-in for ZBLibrary (zuo.biao.library) BaseAdapter: a ListView adapter over a List<T> whose rows are
// BaseView<T> objects made by the subclass's createView(int, ViewGroup).
package zuo.biao.library.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T, BV extends BaseView<T>> extends android.widget.BaseAdapter {

    public final Activity context;
    /** The rows shown, in order. */
    public List<T> list = new ArrayList<T>();

    public BaseAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Makes the item view holder for a row. */
    public abstract BV createView(int position, ViewGroup parent);

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BV bv = convertView == null ? null : (BV) convertView.getTag();
        if (bv == null) {
            bv = createView(position, parent);
            convertView = bv.createView();
            bv.convertView = convertView;
            convertView.setTag(bv);
        }
        bv.position = position;
        bv.bindView(getItem(position));
        return convertView;
    }
}
