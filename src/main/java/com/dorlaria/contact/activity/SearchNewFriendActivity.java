/*
 * Lets the current user look up other users by a typed nickname or phone token and open the detail
 * screen of a tapped result. onCreate loads the user's USER-type contacts from the local ORMLite
 * DAO once, and isFriend later checks search results against that list so the detail screen gets a
 * friend flag. A search tap hides the keyboard and sends a request. The reply reaches
 * searchUserByTokenSuccess or searchUserByTokenFail through the names registered in
 * registerRequestHandler, and both end in refreshData, which feeds the adapter and switches
 * between the list and the no-data image.
 */
package com.dorlaria.contact.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.dorlaria.R;
import com.dorlaria.activity.BaseActivity;
import com.dorlaria.app.BaseApp;
import com.dorlaria.beans.gen.MpContactsV;
import com.dorlaria.beans.gen.MpMsgHis;
import com.dorlaria.beans.gen.MpUsers;
import com.dorlaria.contact.adapter.SearchNewFriendAdapter;
import com.dorlaria.contact.utils.CharacterParser;
import com.dorlaria.contact.utils.CommUtil;
import com.dorlaria.contact.utils.Constant;
import com.dorlaria.request.RequestErrorEvent;
import com.dorlaria.request.gen.RequestEntryPoint;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 查找新的朋友界面
 */
public class SearchNewFriendActivity extends BaseActivity implements View.OnClickListener{

    protected ImageView imgBack,imgClean,imgNoData;
    protected EditText editContent;
    protected TextView textSearch;
    protected ListView listview;
    /**
     * Handed to the adapter when the list is built; later results arrive through
     * adapter.refreshData rather than through this list.
     */
    protected List<MpUsers> userList = new ArrayList<>();
    protected SearchNewFriendAdapter adapter;
    protected long userId;
    protected CharacterParser characterParser;
    protected Dao<MpContactsV, Integer> contactDao;
    /**
     * Contacts of type USER owned by the current user, read once in onCreate; the only input
     * isFriend consults.
     */
    protected List<MpContactsV> contacts;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_contact_search_new_friend);
        userId = BaseApp.getCurrentUserId();
        characterParser = new CharacterParser();
        initUI();
        // Starts as an empty list so a SQLException below leaves isFriend returning false instead
        // of failing on null.
        contacts = new ArrayList<>();
        try {
            contactDao = BaseApp.getDao(MpContactsV.class);
            // Keeps only rows whose CONTACT_TYPE is USER and whose OWNER_ID is the current user,
            // so a found user counts as a friend only if the current user holds them as a user
            // contact.
            contacts = contactDao.queryBuilder().where().eq("CONTACT_TYPE","USER").and().eq("OWNER_ID",userId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    protected void initUI(){
        imgBack = (ImageView)findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        imgClean = (ImageView)findViewById(R.id.img_search_clean);
        imgClean.setOnClickListener(this);
        // Hidden at start because the field is empty; afterTextChanged shows it once any text is
        // typed.
        imgClean.setVisibility(View.GONE);
        imgNoData = (ImageView)findViewById(R.id.img_no_data);
        editContent = (EditText) findViewById(R.id.edit_content);
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text, including spaces only, shows the clear icon; only an empty field hides
                // it.
                if(TextUtils.isEmpty(s.toString())){
                    imgClean.setVisibility(View.GONE);
                }else{
                    imgClean.setVisibility(View.VISIBLE);
                }
            }
        });
        textSearch = (TextView)findViewById(R.id.text_search);
        textSearch.setOnClickListener(this);
        listview = (ListView)findViewById(R.id.list_search);
        adapter = new SearchNewFriendAdapter(this,userList);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter, so this cast assumes the adapter serves MpUsers
                // objects.
                MpUsers user = (MpUsers)parent.getItemAtPosition(position);
                if(user!=null){
                    toUserDetailActivity(user);
                }
            }
        });
        // Runs on the list's message queue 200 ms after setup and calls CommUtil.toggleSoftInput
        // with this activity.
        listview.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommUtil.toggleSoftInput(SearchNewFriendActivity.this);
            }
        }, 200);
    }

    /**
     * Linear scan comparing each contact's contactSourceId with the found user's id. The parameter
     * shadows the field of the same name, so the comparison uses the result's id and not the
     * current user's.
     */
    protected boolean isFriend(long userId){
        boolean isFriend = false;
        for(MpContactsV mp :contacts){
            if(mp.contactSourceId==userId){
                isFriend = true;
                break;
            }
        }
        return isFriend;
    }

    protected void toUserDetailActivity(MpUsers user){
        // Results without a positive user id open nothing.
        if(user!=null && user.userId>0){
            // Extras are passed as alternating key and value pairs; the friend flag is computed at
            // tap time from the contacts loaded in onCreate.
            BaseApp.getInstance().toUserDetailActivity(this,Constant.EXTRA_TARGET_USER_ID,user.userId,Constant.EXTRA_USER_NAME,
                    user.userName, Constant.EXTRA_USER_AVATAR,user.avatar, Constant.EXTRA_IS_FRIEND,isFriend(user.userId));
        }
    }

    protected void searchUser(String nickOrPhone){
        // Shows the mask before sending; both reply handlers hide it again.
        showMask();
        BaseApp.sendRequest(RequestEntryPoint.REQ_CONTACTREQUEST_SEARCHUSERBYTOKEN,"userId",userId,"token",nickOrPhone);
    }

    @Override
    protected void registerRequestHandler() {
        // Handlers are bound by their name strings, so these strings and the public method names
        // below must stay identical.
        requestCompleteListener.put(RequestEntryPoint.REQ_CONTACTREQUEST_SEARCHUSERBYTOKEN,"searchUserByTokenSuccess");
        requestErrorListener.put(RequestEntryPoint.REQ_CONTACTREQUEST_SEARCHUSERBYTOKEN,"searchUserByTokenFail");
    }

    public void searchUserByTokenSuccess(HashMap<String,Object> params){
        // A missing "users" key, a null list or an empty list all lead to the no-data image; only
        // a non-empty list is shown.
        if(params.containsKey("users")){
            List<MpUsers> list = (List<MpUsers>)params.get("users");
            if(list!=null && list.size()>0){
                refreshData(list,false);
            }else{
                refreshData(null,true);
            }
        }else{
            refreshData(null,true);
        }
        hideMask();
    }

    public void searchUserByTokenFail(RequestErrorEvent error){
        // A failed request shows the same no-data image as an empty result.
        refreshData(null,true);
        hideMask();
    }

    @Override
    public boolean handlePushMsg(List<MpMsgHis> msgs) {
        return false;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.img_back){
            this.finish();
        }else if(v.getId()==R.id.img_search_clean){
            if(null!=editContent){
                editContent.setText("");
            }
            // Passes false so the list is visible again and the no-data image is hidden after
            // clearing.
            refreshData(null,false);
        }else if(v.getId()==R.id.text_search){
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // The keyboard is hidden before the input is checked, so it also closes when the
                // input is empty.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            if(null!=editContent){
                // The text is trimmed, so input such as "  " counts as empty and shows a toast
                // instead of sending a request.
                String searchData = editContent.getText().toString().trim();
                if(!TextUtils.isEmpty(searchData)){
                    searchUser(searchData);
                }else{
                    toast(getString(R.string.input_search_content));
                }
            }
        }
    }

    /**
     * The adapter always receives the list, even null, and the flag alone decides whether the list
     * or the no-data image is visible.
     */
    protected void refreshData(List<MpUsers> list,boolean isNoData){
        if(null!=adapter){
            adapter.refreshData(list);
        }
        if(isNoData){
            showNoData();
        }else{
            showData();
        }
    }

    protected void showNoData(){
        if(null!=listview){
            listview.setVisibility(View.GONE);
        }
        if(null!=imgNoData){
            imgNoData.setVisibility(View.VISIBLE);
        }
    }

    protected void showData(){
        if(null!=listview){
            listview.setVisibility(View.VISIBLE);
        }
        if(null!=imgNoData){
            imgNoData.setVisibility(View.GONE);
        }
    }

}
