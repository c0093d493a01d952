/*
 * Base for the pages of the contact picker. onCreateView wraps a list of check boxes in a
 * ScanTreeView, which gives a tab panel and pull-to-refresh with load-more. The fragment passes
 * itself to that view as its Columns. onCreate fills the two handler maps before registering on
 * EventBus. After that, every posted event goes through BaseActivity.dispatchRequestEvent with
 * those maps. Subclasses supply search, select-all, and the handling of check box clicks.
 */
package com.dorlaria.contact.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.dorlaria.R;
import com.dorlaria.activity.BaseActivity;
import com.dorlaria.contact.widget.ScanTreeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A page of SelectContactActivity: a list of items to tick under a panel of tabs. Request results
 * reach the public handlers that registerRequestHandler names, as in BaseActivity.
 */
public abstract class TagAbstractFragment extends Fragment implements ScanTreeView.Columns {

    /**
     * Request id mapped to the name of the method that receives its reply. Subclasses fill these
     * in registerRequestHandler.
     */
    protected Map<Integer, String> requestCompleteListener = new HashMap<>();
    protected Map<Integer, String> requestErrorListener = new HashMap<>();
    protected List<Object> data = new ArrayList<>();
    protected List<Object> tabs = new ArrayList<>();
    /**
     * Both of these are null until onCreateView runs. Methods that use them, such as
     * onRefreshOrLoadCompelte, need the view to exist.
     */
    protected CheckAdapter adapter;
    protected ScanTreeView scanTreeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The maps are filled before the fragment registers, so no event can be dispatched against
        // empty maps.
        registerRequestHandler();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops events reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new CheckAdapter();
        listView.setAdapter(adapter);
        scanTreeView = new ScanTreeView(getActivity(), this, listView);
        return scanTreeView;
    }

    protected void registerRequestHandler() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object event) {
        // Every event of any type reaches this method. The shared dispatcher picks the entries
        // that match the two maps.
        BaseActivity.dispatchRequestEvent(this, requestCompleteListener, requestErrorListener, event);
    }

    protected void showMask() {
        // Works only when the page sits in a BaseActivity; otherwise nothing happens.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showMask();
        }
    }

    protected void hideMask() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideMask();
        }
    }

    /** Ends the pull-to-refresh and the load of more rows. */
    protected void onRefreshOrLoadCompelte() {
        scanTreeView.getRefreshLayout().setRefreshing(false);
        // Clearing the loading flag lets RefreshLayout ask for more rows again on the next scroll
        // to the end.
        scanTreeView.getRefreshLayout().setLoading(false);
    }

    /** Empties the screen's search box. */
    protected void clearEditSearch() {
        // The search box belongs to the hosting screen's layout. When the fragment is detached,
        // nothing happens.
        EditText search = getActivity() == null ? null : (EditText) getActivity().findViewById(R.id.edit_search);
        if (search != null) {
            search.setText("");
        }
    }

    public abstract void search(String token);

    protected abstract void cancleSelectAll();

    protected abstract void selectAll();

    protected abstract boolean isSelectAll();

    protected abstract boolean needShowRightMenu();

    /** A row's check box was clicked; its tag is the row's item. */
    protected abstract void onCheckBoxClick(CheckBox cb);

    /** Rows of data, each a check box labelled with its item and tagged with it. */
    public class CheckAdapter extends BaseAdapter {
        private final List<Object> items = new ArrayList<>();

        /**
         * The list must not be null, because addAll on null throws. The adapter copies the items
         * into its own list.
         */
        public void refreshData(List<Object> list) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled check box. The listener, text and tag are all set again on every
            // bind, so the row refers to its current item.
            CheckBox row = convertView != null ? (CheckBox) convertView : new CheckBox(parent.getContext());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckBoxClick((CheckBox) v);
                }
            });
            row.setText(String.valueOf(getItem(position)));
            // The tag carries the item, so onCheckBoxClick can tell which item was clicked from
            // the view alone.
            row.setTag(getItem(position));
            row.setChecked(false);
            return row;
        }
    }
}
