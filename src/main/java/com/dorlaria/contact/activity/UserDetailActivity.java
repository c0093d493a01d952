/*
 * Shows a user's avatar and name from the intent extras, plus an add-friend button. The button is
 * hidden when the extras mark the user as a friend already. Clicking it covers the screen with the
 * mask and sends the request. registerRequestHandler maps that request to addFriendSuccess or
 * addFriendFail, and both remove the mask again.
 */
package com.dorlaria.contact.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlaria.R;
import com.dorlaria.activity.BaseActivity;
import com.dorlaria.app.BaseApp;
import com.dorlaria.contact.utils.Constant;
import com.dorlaria.request.RequestErrorEvent;
import com.dorlaria.request.gen.RequestEntryPoint;
import com.dorlaria.utils.ImageLoaderUtils;

import java.util.HashMap;

/**
 * A user's avatar and name, with "add friend" for a user who is not a friend yet (request 63).
 */
public class UserDetailActivity extends BaseActivity {

    private View btnAddFriend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        ImageLoaderUtils.loadAvatar(this, (ImageView) findViewById(R.id.img_user_detail_avatar),
                getIntent().getStringExtra(Constant.EXTRA_USER_AVATAR));
        ((TextView) findViewById(R.id.text_user_detail_name)).setText(getIntent().getStringExtra(Constant.EXTRA_USER_NAME));
        btnAddFriend = findViewById(R.id.btn_user_detail_add_friend);
        // When the friend flag is missing it defaults to false, so the button is shown.
        btnAddFriend.setVisibility(getIntent().getBooleanExtra(Constant.EXTRA_IS_FRIEND, false) ? View.GONE : View.VISIBLE);
        btnAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMask();
                // If the target id extra is missing, friendId is sent as 0.
                BaseApp.sendRequest(RequestEntryPoint.REQ_CONTACTREQUEST_ADDFRIEND, "userId", BaseApp.getCurrentUserId(),
                        "friendId", getIntent().getLongExtra(Constant.EXTRA_TARGET_USER_ID, 0));
            }
        });
    }

    @Override
    protected void registerRequestHandler() {
        // The strings here must match the names of the public handler methods below.
        requestCompleteListener.put(RequestEntryPoint.REQ_CONTACTREQUEST_ADDFRIEND, "addFriendSuccess");
        requestErrorListener.put(RequestEntryPoint.REQ_CONTACTREQUEST_ADDFRIEND, "addFriendFail");
    }

    /**
     * A reply that arrives can still be refused. Only an error code equal to HTTP_SUCCESS hides
     * the button; any other code shows the server's message. A missing message shows as the text
     * "null", because String.valueOf is used.
     */
    public void addFriendSuccess(HashMap<String, Object> response) {
        hideMask();
        if (Constant.HTTP_SUCCESS.equals(response.get(Constant.ERROR_CODE))) {
            btnAddFriend.setVisibility(View.GONE);
            toast(getString(R.string.add_friend_success));
        } else {
            toast(String.valueOf(response.get(Constant.ERROR_MSG)));
        }
    }

    /**
     * Transport failures show a generic message. The button stays visible, so the user can try
     * again.
     */
    public void addFriendFail(RequestErrorEvent errorEvent) {
        hideMask();
        toast(getString(R.string.request_error));
    }
}
