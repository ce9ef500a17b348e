/*
 * Lists public groups, loaded on a background thread, with a footer loading indicator and
 * filtering by group name. initViews builds the lists and footer, hides the search button,
 * attaches SearchTextWatcher and starts PublicGroupsLoader. initData then attaches the item click
 * and scroll listeners. Package-visible fields such as groups, pageCursor, hasMore, loading and
 * pageSize hold paging state, which the helper objects can reach because each is given this
 * activity. GroupAdapter shows one list and keeps a separate full snapshot that its filter
 * searches.
 */
package com.caldanor.wxgs.activity.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMGroupInfo;
import com.caldanor.wxgs.R;
import com.caldanor.wxgs.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 公开的群聊列表
 * 
 * 
 */
public class PublicGroupsActivity extends BaseActivity {

    ListView groupListView;
    GroupAdapter adapter;
    List<EMGroupInfo> groups;
    List<EMGroupInfo> searchResults;
    EMGroupInfo selectedGroup;
    boolean loading;
    LinearLayout footerLayout;
    private ProgressBar footerProgress;
    private TextView footerText;

    private Button searchButton;
    private EditText searchEdit;
    private boolean firstLoad = true;

    boolean hasMore = true;

    private String keyword = null;

    final int pageSize = 200;

    /**
     * This is empty before any page has been loaded.
     */
    String pageCursor = "";

    String searchKey = "";

    public void search(View view){

    }

    final void loadPublicGroups(){
        new Thread(new PublicGroupsLoader(this)).start();
    }

    @Override
    public void back(View view) {
        finish();
    }


	@Override
	public void initViews(Context ctx, View root) {
		searchResults = new ArrayList<EMGroupInfo>();
		groupListView = (ListView) findViewById(R.id.list);
		groups = new ArrayList<EMGroupInfo>();
		searchButton = (Button) findViewById(R.id.btn_search);
		searchButton.setVisibility(View.GONE);
		searchEdit = (EditText) findViewById(R.id.et_search_id);
		// The footer is inflated without a parent and added as non-selectable, so it can't be
		// clicked as a group row. Its loading layout starts hidden.
		View footerView =getLayoutInflater().inflate(R.layout.listview_footer_view, null);
		footerLayout = (LinearLayout) footerView.findViewById(R.id.loading_layout);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.loading_bar);
		footerText = (TextView) footerView.findViewById(R.id.loading_text);
		groupListView.addFooterView(footerView, null, false);
		footerLayout.setVisibility(View.GONE);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		// Loading starts here, before initData has attached the click and scroll listeners.
		loadPublicGroups();
	}

	@Override
	public void initData() {
		groupListView.setOnItemClickListener(new GroupItemClickListener(PublicGroupsActivity.this));
		groupListView.setOnScrollListener(new GroupScrollListener(this));
	}

	@Override
	public void initImageFetcher() {

	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_public_groups;
	}

    class GroupAdapter extends BaseAdapter implements Filterable {

        private List<EMGroupInfo> displayedGroups = new ArrayList<EMGroupInfo>();;
        private List<EMGroupInfo> allGroups = new ArrayList<EMGroupInfo>();;
        private LayoutInflater inflater;

        /**
         * displayedGroups is the caller's list object itself, while allGroups is a separate copy
         * taken now. Later changes to the caller's list only reach allGroups through
         * notifyDataSetChanged.
         */
        public GroupAdapter(Context context, int textViewResourceId, List<EMGroupInfo> objects) {
            inflater = LayoutInflater.from(context);
            displayedGroups = objects;
            allGroups.addAll(displayedGroups);
        }

        @Override
        public int getCount() {
            return displayedGroups.size();
        }

        @Override
        public Object getItem(int position) {
            return displayedGroups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled row views are reused, and only the name text is set on each.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_group, null);
             
            }
            TextView name = (TextView) convertView.findViewById(R.id.name);
            name.setText(displayedGroups.get(position).getGroupName());
            return convertView;
        }

        private boolean filtering;
        private Filter filter;

        /**
         * The filter is created once and bound to the allGroups object, so later refills of that
         * list are what it searches.
         */
        @Override
        public Filter getFilter() {
            if (filter == null) {
                filter = new GroupFilter(allGroups);
            }
            return filter;
        }

        /**
         * Outside filtering, the snapshot is rebuilt from the displayed list, so newly loaded
         * groups become searchable. publishResults sets filtering to true around its own call, so
         * a filtered subset never overwrites the full snapshot.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            super.notifyDataSetChanged();

            if(!filtering){
                allGroups.clear();
                allGroups.addAll(displayedGroups);
            }

        }
        private class GroupFilter extends Filter {

            List<EMGroupInfo> sourceGroups = null;

            public GroupFilter(List<EMGroupInfo> source) {
                this.sourceGroups = source;
            }

            @Override
            protected synchronized FilterResults performFiltering(CharSequence constraint) {
                FilterResults result = new FilterResults();

                if (sourceGroups == null) {
                    sourceGroups = new ArrayList<EMGroupInfo>();
                }

                if (constraint != null && constraint.length() != 0) {
                    String keyword = constraint.toString();
                    int count = sourceGroups.size();
                    ArrayList<EMGroupInfo> filterGroups = new ArrayList<EMGroupInfo>();
                    for (int i = 0; i < count; i++) {
                        EMGroupInfo group = sourceGroups.get(i);
                        if (group.getGroupName().indexOf(keyword) >= 0) {
                            filterGroups.add(group);
                        }
                    }
                    result.values = filterGroups;
                    result.count = filterGroups.size();
                } else {
                    result.values = allGroups;
                    result.count = allGroups.size();
                }

                return result;
            }

            @Override
            protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
                displayedGroups.clear();
                displayedGroups.addAll((List<EMGroupInfo>) results.values);
                if (results.count > 0) {
                    filtering = true;
                    notifyDataSetChanged();
                    filtering = false;
                } else {
                    notifyDataSetInvalidated();
                }
            }

        }
    }
    
    

}
