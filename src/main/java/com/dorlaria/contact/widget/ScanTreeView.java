/*
 * A vertical layout made of a horizontal panel and a RefreshLayout that wraps the given list. The
 * panel holds a tab strip and a delete button. The tab strip takes the panel's width that the
 * button leaves free. The RefreshLayout fills the height below the panel. The tabs come from the
 * Columns passed in: initTabColumn reads columnData and getColumnName, and clicks go back to
 * onColumnClick and deleteBtn.
 */
package com.dorlaria.contact.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlaria.R;

/**
 * A panel of tabs with a delete button, above a list that refreshes and loads more.
 */
public class ScanTreeView extends LinearLayout {

    /** What the tab panel shows and where its clicks go. */
    public interface Columns {
        /**
         * The items, one tab each. Returning null gives no tabs.
         */
        java.util.List<Object> columnData();

        String getColumnName(int index);

        void onColumnClick(int position, Object data);

        void deleteBtn();
    }

    private final Columns columns;
    private final LinearLayout panel;
    private final LinearLayout tabStrip;
    private final RefreshLayout refreshLayout;

    public ScanTreeView(Context context, Columns columns, ListView listView) {
        super(context);
        this.columns = columns;
        setOrientation(VERTICAL);
        panel = new LinearLayout(context);
        tabStrip = new LinearLayout(context);
        // A width of 0 with weight 1 makes the strip take all the width the delete button does not
        // use.
        panel.addView(tabStrip, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button delete = new Button(context);
        delete.setText(R.string.delete);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanTreeView.this.columns.deleteBtn();
            }
        });
        panel.addView(delete);
        addView(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        refreshLayout = new RefreshLayout(context, listView);
        // A height of 0 with weight 1 makes the list area fill the height left below the panel.
        addView(refreshLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void showPanel() {
        panel.setVisibility(VISIBLE);
    }

    public void hidePanel() {
        panel.setVisibility(GONE);
    }

    /**
     * Builds a tab for each of the columns' data.
     */
    public void initTabColumn() {
        // Old tabs are removed first, so calling this again rebuilds the strip instead of adding
        // to it.
        tabStrip.removeAllViews();
        // The clicks below read from this same list reference. A tab at position i gets the item
        // that is at i when it is clicked.
        final java.util.List<Object> data = columns.columnData();
        for (int i = 0; data != null && i < data.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            // Labels come by index. For example, with data of three items, tabs 0, 1 and 2 get
            // getColumnName(0..2). Clicking the second tab calls onColumnClick(1, data.get(1)).
            tab.setText(columns.getColumnName(i));
            tab.setPadding(16, 16, 16, 16);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    columns.onColumnClick(position, data.get(position));
                }
            });
            tabStrip.addView(tab);
        }
    }

    public RefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setOnLoadListener(RefreshLayout.OnLoadListener listener) {
        refreshLayout.setOnLoadListener(listener);
    }
}
