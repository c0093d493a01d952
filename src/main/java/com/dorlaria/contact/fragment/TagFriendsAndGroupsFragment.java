/*
 * Shows friends and groups fetched from the server page by page, optionally filtered by a search
 * token, and returns a tapped entry to SelectContactActivity. The swipe refresh and the load-more
 * listener both call queryAllFriendsAndGroupsWithPage with the stored token. They share two
 * fields: clear, which decides whether the reply replaces or extends data, and page, which the
 * success handler replaces with the server's page and moves forward by PAGE_LENGTH. search and
 * deleteBtn reset both fields and show the mask, while refresh and load rely on the swipe
 * indicator.
 */
package com.dorlaria.contact.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dorlaria.app.BaseApp;
import com.dorlaria.beans.Page;
import com.dorlaria.beans.gen.MpFriendsAndGroups;
import com.dorlaria.contact.activity.SelectContactActivity;
import com.dorlaria.contact.utils.Constant;
import com.dorlaria.contact.widget.RefreshLayout;
import com.dorlaria.request.RequestErrorEvent;
import com.dorlaria.request.gen.RequestEntryPoint;

import java.util.HashMap;
import java.util.List;

public class TagFriendsAndGroupsFragment extends TagAbstractFragment {

    /**
     * Last search token. It is reused by refresh and load-more, and it is empty after deleteBtn,
     * which drops the token from the request.
     */
    private String token;
    private Page page = new Page();
    /**
     * True for a fresh query, so the next successful reply discards the current rows. False for
     * load-more, so rows are appended.
     */
    private boolean clear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page.setBegin(Constant.PAGE_BEGIN);
        page.setLength(Constant.PAGE_LENGTH);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        scanTreeView.hidePanel();
        // Posted so it runs after the layout is attached. The indicator is turned on by hand and
        // the listener is called directly, because setRefreshing(true) alone does not fire
        // onRefresh.
        scanTreeView.getRefreshLayout().post(new Runnable() {
            @Override
            public void run() {
                scanTreeView.getRefreshLayout().setRefreshing(true);
                onRefreshListener.onRefresh();
            }
        });
        scanTreeView.setOnRefreshListener(onRefreshListener);
        scanTreeView.setOnLoadListener(onLoadListener);
        return view;
    }

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            clear = true;
            page.setBegin(Constant.PAGE_BEGIN);
            // Passes false because the swipe indicator already shows progress, so no mask is
            // added.
            queryAllFriendsAndGroupsWithPage(token,false);
        }
    };

    private RefreshLayout.OnLoadListener onLoadListener = new RefreshLayout.OnLoadListener() {

        @Override
        public void onLoad() {
            clear = false;
            // Keeps page as the last success left it, so the next chunk starts where the previous
            // one ended.
            queryAllFriendsAndGroupsWithPage(token,false);
        }
    };

    private void queryAllFriendsAndGroupsWithPage(String token, boolean showDialog){
        if(showDialog){
            showMask();
        }
        // With an empty or null token, the token parameter is left out and an unfiltered page is
        // requested.
        if(!TextUtils.isEmpty(token)){
            BaseApp.sendRequest(RequestEntryPoint.REQ_CONTACTREQUEST_QUERYALLFRIENDSANDGROUPSWITHPAGE,"page",page,"token",token
                    ,"userId",BaseApp.getCurrentUserId());
        }else{
            BaseApp.sendRequest(RequestEntryPoint.REQ_CONTACTREQUEST_QUERYALLFRIENDSANDGROUPSWITHPAGE,"page",page
                    ,"userId",BaseApp.getCurrentUserId());
        }

    }


    @Override
    protected void registerRequestHandler() {
        requestCompleteListener.put(RequestEntryPoint.REQ_CONTACTREQUEST_QUERYALLFRIENDSANDGROUPSWITHPAGE,"queryAllFriendsAndGroupsWithPageSuccess");
        requestErrorListener.put(RequestEntryPoint.REQ_CONTACTREQUEST_QUERYALLFRIENDSANDGROUPSWITHPAGE,"queryAllFriendsAndGroupsWithPageFail");
    }

    public void queryAllFriendsAndGroupsWithPageSuccess(HashMap<String,Object> response){
        hideMask();
        // The refresh or load indicator is stopped before the reply is checked, so it stops even
        // when the response is null.
        onRefreshOrLoadCompelte();
        if(clear){
            data.clear();
        }
        if(null!=response){
            List<MpFriendsAndGroups> list = (List<MpFriendsAndGroups>) response.get("contacts");

            if(list!=null && list.size()>0){
                data.addAll(list);
            }
            adapter.refreshData(data);
            // The server's page object replaces the local one, then begin moves one page forward:
            // a reply with begin 0 makes the next load ask for 20, then 40.
            page = (Page) response.get("page");
            int begin = page.getBegin();
            page.setBegin(begin+Constant.PAGE_LENGTH);
        }
    }

    /**
     * On failure, neither page nor data changes, so the next load-more asks for the same begin
     * again.
     */
    public void queryAllFriendsAndGroupsWithPageFail(RequestErrorEvent errorEvent){
        hideMask();
        onRefreshOrLoadCompelte();
    }

    @Override
    public List<Object> columnData() {
        return tabs;
    }

    @Override
    public String getColumnName(int index) {
        // Each tab is a search token; a null tabs list yields an empty name.
        return null==tabs?"":String.valueOf(tabs.get(index));
    }

    @Override
    public void onColumnClick(int positon, Object data) {

    }

    @Override
    public void deleteBtn() {
        // Removes the search tab and token, then reloads the first unfiltered page with the mask
        // shown.
        tabs.clear();
        scanTreeView.hidePanel();
        clear = true;
        page.setBegin(Constant.PAGE_BEGIN);
        clearEditSearch();
        token = "";
        queryAllFriendsAndGroupsWithPage(token,true);
    }

    @Override
    protected void cancleSelectAll() {

    }

    @Override
    protected void selectAll() {

    }

    @Override
    protected boolean isSelectAll() {
        return false;
    }

    @Override
    protected boolean needShowRightMenu() {
        return false;
    }

    @Override
    protected void onCheckBoxClick(CheckBox cb) {
        Object obj = cb.getTag();
        // Only checkboxes tagged with a MpFriendsAndGroups react; other tags are ignored.
        if(null==obj || !(obj instanceof MpFriendsAndGroups)){
            return;
        }
        MpFriendsAndGroups mpFriendsAndGroups = (MpFriendsAndGroups) obj;
        SelectContactActivity selectContactActivity;
        // The choice is returned only when the host is SelectContactActivity. It goes back as the
        // "friendsAndGroups" extra with RESULT_OK, and the host then finishes.
        if (getActivity() != null && getActivity() instanceof SelectContactActivity) {
            selectContactActivity = (SelectContactActivity) getActivity();
            Intent intent = new Intent();
            intent.putExtra("friendsAndGroups",mpFriendsAndGroups);
            selectContactActivity.setResult(Activity.RESULT_OK,intent);
            selectContactActivity.finish();
        }
    }


    @Override
    public void search(String token) {
        // Stored so later refresh and load-more calls keep the same filter.
        this.token = token;
        tabs.clear();
        // Only one tab is kept: the current token replaces any earlier one.
        tabs.add(token);
        scanTreeView.showPanel();
        scanTreeView.initTabColumn();
        clear = true;
        page.setBegin(Constant.PAGE_BEGIN);
        queryAllFriendsAndGroupsWithPage(token,true);
    }
}
