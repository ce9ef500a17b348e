/*
 * Shows a filterable list of member beans with avatar, name and selection mark, and toggles a
 * bean's selection through SelectToggleListener when its row is clicked. It keeps two lists: data
 * is the caller's list and is what is displayed, while originalData is a snapshot that the filter
 * searches. ContactFilter rebuilds data from the snapshot on each query. notifyDataSetChanged
 * copies data back into the snapshot except while the filter is publishing, so outside changes
 * become searchable while filtered results never shrink the snapshot.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.bitmapfun.m;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.config.ApiConfig.ServerConfig;
import com.caldanor.wxgs.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ContactSelectAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private ContactFilter filter;

    /**
     * Search source for the filter; ContactFilter holds this same list object, so it is only ever
     * refilled in place, never replaced.
     */
    List<DeptOrMemberBean> originalData;

    /**
     * Displayed rows, the caller's own list; publishResults clears and refills it in place.
     */
    List<DeptOrMemberBean> data;

    protected m imageLoader;

    private Bitmap defaultAvatar = null;

    /**
     * True only during the notification inside publishResults, so that call does not copy the
     * filtered rows over originalData.
     */
    private boolean isPublishing;

    private BaseActivity activity;

    public ContactSelectAdapter(BaseActivity activity, List<DeptOrMemberBean> dms) {
        this.activity = activity;
        data = dms;
        // Copying at construction makes the snapshot independent of later in-place edits to data.
        originalData = new ArrayList<DeptOrMemberBean>();
        originalData.addAll(data);
        inflater = LayoutInflater.from(activity);
        imageLoader = activity.getImageLoader();
        defaultAvatar = BitmapFactory.decodeResource(
                activity.getResources(), R.drawable.default_avatar);
    }

    @Override
    public int getCount()
    {
        return data.size();
    }

    @Override
    public Object getItem(int index)
    {
        return data.get(index);
    }

    @Override
    public long getItemId(int index)
    {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.contact_select_list_item, null);
            holder.headView = (ImageView) convertView.findViewById(R.id.head_iv);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.selectView = (ImageView) convertView.findViewById(R.id.select);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        DeptOrMemberBean bean = data.get(index);
        imageLoader.a(ServerConfig.SERVER_HTTP
                + bean.getHead_url(), holder.headView,
                R.drawable.default_avatar);
        holder.nameView.setText(bean.getName());

        if (bean.isSelect()) {
            holder.selectView.setImageResource(R.drawable.contact_selected);
        }
        else {
            holder.selectView.setImageResource(R.drawable.contact_disselect);
        }

        // A new listener is created on each bind so it captures this index's bean rather than the
        // bean the recycled view showed before.
        convertView.setOnClickListener(new SelectToggleListener(this, bean));

        // The 36 dp left indent is converted to pixels for the activity's density on every bind.
        convertView
                .setPadding(Utils.dpToPixel(activity, 36), 0, 0, 0);

        return convertView;
    }

    private static class ViewHolder {
        ImageView headView;
        TextView nameView;
        ImageView selectView;
    }

    /**
     * Created once, on first request, and bound to originalData, so every query searches the
     * current snapshot.
     */
    public Filter getFilter() {
        if (filter == null) {
            filter = new ContactFilter(originalData);
        }
        return filter;
    }

    private class ContactFilter extends Filter
    {
        List<DeptOrMemberBean> items = null;

        public ContactFilter(List<DeptOrMemberBean> items)
        {
            this.items = items;
        }

        /**
         * Filter runs this off the UI thread. A null or empty constraint returns the whole
         * snapshot; otherwise a bean is kept when its account or name contains the text as a
         * case-sensitive substring. Example: the query "li" keeps the account "lisa" but not the
         * name "Lin".
         */
        @Override
        protected synchronized FilterResults performFiltering(
                CharSequence constraint)
        {
            FilterResults result = new FilterResults();
            if (items == null) {
                items = new ArrayList<DeptOrMemberBean>();
            }

            if (constraint == null || constraint.length() == 0) {
                result.values = originalData;
                result.count = originalData.size();
            }
            else {
                String filterable = constraint.toString();
                int length = items.size();
                int i = 0;
                List<DeptOrMemberBean> newItems = new ArrayList<DeptOrMemberBean>();
                while (i < length) {
                    DeptOrMemberBean item = items.get(i);
                    // Null entries are skipped instead of being matched.
                    if (item == null) {
                        i++;
                        continue;
                    }
                    String name = item.getAccount();
                    String realName = item.getName();

                    if (name.indexOf(filterable) >= 0
                            || item.getName().indexOf(filterable) >= 0
                            || realName.indexOf(filterable) >= 0) {
                        newItems.add(item);
                    }

                    i++;
                }
                result.values = newItems;
                result.count = newItems.size();
            }

            return result;

        }

        /**
         * Runs on the UI thread and replaces data's contents with the results. A non-empty result
         * notifies a change with isPublishing set, so the snapshot is kept; an empty result
         * invalidates the list instead.
         */
        @Override
        protected synchronized void publishResults(CharSequence constraint,
                                                   FilterResults results)
        {
            data.clear();
            data.addAll((List<DeptOrMemberBean>) results.values);
            if (results.count > 0) {
                isPublishing = true;
                notifyDataSetChanged();
                isPublishing = false;
            }
            else {
                notifyDataSetInvalidated();
            }
        }

    }

    /**
     * Any change notice other than the filter's own copies the displayed rows into the snapshot,
     * so a later search sees the list as last displayed.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (!isPublishing) {
            originalData.clear();
            originalData.addAll(data);
        }
    }

}
