/*
 * Shows a news article from a web page inside a ListView, with the web view as the list's header
 * row and the adapter drawing comments and nested replies below it. Requests go out through
 * BaseApp.sendRequest for reply history, count summary, praise, comment, forward and read flag.
 * Results come back as RequestCompleteEvent objects on the main thread, where onEventMainThread
 * merges them into comments, users, svr and the three count fields, then refreshes the adapter.
 * Each action that changes counts posts queryReplySummary a little later so the counts reload. The
 * comment editor's tag holds the id of the reply being answered, and doComment reads it.
 */
package com.dorlaria.appshop;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlaria.R;
import com.dorlaria.app.BaseApp;
import com.dorlaria.beans.Page;
import com.dorlaria.beans.gen.MpAppHisV;
import com.dorlaria.beans.gen.MpSvrBroadcastReply;
import com.dorlaria.beans.gen.MpUsers;
import com.dorlaria.contact.activity.SelectContactActivity;
import com.dorlaria.contact.beans.SelectedModel;
import com.dorlaria.contact.utils.Constant;
import com.dorlaria.request.RequestCompleteEvent;
import com.dorlaria.request.UrlConstants;
import com.dorlaria.request.gen.RequestEntryPoint;
import com.dorlaria.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnScrollListener so that scroll state changes can show or hide the bottom comment
 * bar.
 */
public class H5NewsActivity extends H5Activity implements AbsListView.OnScrollListener {

    private H5NewsAdapter adapter;
    /**
     * The read, praise and comment counts are set only from a first-page reply history response or
     * from a summary response.
     */
    public long readCount;
    private long publicNoId;
    public long praiseCount;
    public long commentCount;
    private long materialId;
    /**
     * Paging window for reply history: it starts at begin 0 with length 20, and loadMore moves
     * begin forward by length.
     */
    private Page page;
    /**
     * Top-level comments, each holding its direct replies in replies. The first response's list
     * becomes this list itself, later pages are appended, and a newly posted top-level comment is
     * inserted at index 0.
     */
    private List<MpSvrBroadcastReply> comments;
    /**
     * Replaced only by first-page responses; findUserById searches it to resolve who wrote a
     * SUBSCRIBER reply.
     */
    private List<MpUsers> users;
    private ListView lstNews;
    private String itemId;
    /**
     * Null until a response carries one; its appId is sent as svrId (0 while null), and its
     * appName is used in the PUBLICNO reply hint.
     */
    private MpAppHisV svr;

    private boolean isFirst = true;
    private boolean isEditorShown;
    private View reply_area;

    private EditText edt_comment;
    private View lyt_comment;
    private TextView txt_send;

    @Override
    protected View createWebLayout(View appView) {
        // Builds the activity layout around the web view given by the superclass and wires the
        // send button, the list scroll listener and the adapter.
        View rootView = View.inflate(this, R.layout.activity_h5_news_layout, null);
        isFirst = true;

        edt_comment = (EditText) rootView.findViewById(R.id.edt_comment);
        lyt_comment = rootView.findViewById(R.id.lyt_comment);
        txt_send = (TextView) rootView.findViewById(R.id.txt_send);

        // The comment bar starts hidden and only appears once onScrollStateChanged sees the list
        // scrolled past the article.
        lyt_comment.setVisibility(View.GONE);
        txt_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                doComment();
            }
        });

        lstNews = (ListView) rootView.findViewById(R.id.lstNews);
        lstNews.setOnScrollListener(this);

        LinearLayout headerItem = (LinearLayout) View.inflate(this, R.layout.list_item_news_content, null);
        FrameLayout categoryRoot = (FrameLayout) headerItem.findViewById(R.id.webLayout);
        // Index 0 puts the web view below any other children already in the header's web frame.
        categoryRoot.addView(appView, 0);

        // The adapter owns the header row that holds the web view, so the article scrolls as part
        // of the list.
        adapter = new H5NewsAdapter(headerItem);
        adapter.setContext(this);
        adapter.setMaterialId(materialId);
        adapter.setItemid(itemId);

        lstNews.setAdapter(adapter);

        return rootView;
    }

    @Override
    protected void initializeOptions() {
        Intent it = this.getIntent();
        // Missing long extras fall back to 0, and a missing itemId stays null.
        materialId = it.getLongExtra("materialId", 0);
        itemId = it.getStringExtra("itemId");
        publicNoId = it.getLongExtra("publicNoId", 0);
        page = new Page();
        page.setBegin(0);
        page.setLength(20);
        page.setCount(false);

        String url = it.getStringExtra("url");
        // With no url extra, the page URL is built on MP_HOST from materialId and itemId; the
        // current time in milliseconds gives each load a distinct URL.
        if (null == url)
            url = UrlConstants.MP_HOST + "com.dorlaria.appmgr.webmaterailview.flow?materialId=" + materialId + "&itemId=" + itemId
                    + "&time=" + System.currentTimeMillis();
        this.url = url;

        super.initializeOptions();

        // These cfg values are assigned after the superclass call, so they replace anything it set
        // for the status bar and toolbar.
        cfg.statusBarColor = null;
        cfg.toolbarColor = "#ffffff";
        // Starts the first page of comments as soon as the options are known.
        loadCommentAndReply();
    }

    /**
     * Requests one page of replies for this material and item, using the current page window and
     * svrId 0 until a response has supplied svr.
     */
    protected void loadCommentAndReply() {
        BaseApp.sendRequest(RequestEntryPoint.REQ_PUBLICNOREQUEST_QUERYREPLYHIS, "page", page, "materailId", materialId, "itemId", itemId, "userId",
                BaseApp.getCurrentUserId(), "svrId", svr == null ? 0L : svr.appId);
    }

    /**
     * Asks only for the praise, read and comment counts; the response updates the three count
     * fields and redraws the list.
     */
    protected void queryReplySummary() {
        BaseApp.sendRequest(RequestEntryPoint.REQ_PUBLICNOREQUEST_QUERYREPLYSUMMARY, "materailId", materialId, "itemId", itemId, "svrId", svr == null ? 0L : svr.appId);
    }

    /**
     * For example, begin 0 with length 20 becomes 20, then 40; the response handler appends these
     * pages to comments.
     */
    public void loadMore() {
        page.setBegin(page.getBegin() + page.getLength());
        loadCommentAndReply();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unchecked")
    public void onEventMainThread(Object event) {
        // The superclass sees every event first; this method then handles only request completions
        // whose what matches one of its request ids.
        super.onEventMainThread(event);

        if (event instanceof RequestCompleteEvent) {
            RequestCompleteEvent evt = (RequestCompleteEvent) event;
            if (evt.what == RequestEntryPoint.REQ_PUBLICNOREQUEST_QUERYREPLYHIS) {
                HashMap<String, Object> resp = (HashMap<String, Object>) evt.response;
                if (resp.containsKey("reply")) {
                    List<MpSvrBroadcastReply> rps = (List<MpSvrBroadcastReply>) resp.get("reply");
                    if (comments == null) {
                        comments = rps;
                    } else {
                        comments.addAll(rps);
                    }

                    // Users and counts are taken only from the first page, so later pages keep the
                    // values loaded with page one.
                    if (page.getBegin() == 0) {
                        users = (List<MpUsers>) resp.get("users");
                    }

                    // A response without svr keeps the previous one instead of clearing it.
                    if (resp.containsKey("svr") && resp.get("svr") != null) {
                        svr = (MpAppHisV) resp.get("svr");
                    }

                    if (page.getBegin() == 0 && resp.containsKey("praiseCount")) {
                        // Values are parsed through toString, so both numeric and string values in
                        // the response map work.
                        praiseCount = Long.parseLong(resp.get("praiseCount").toString());
                        readCount = Long.parseLong(resp.get("readCount").toString());
                        commentCount = Long.parseLong(resp.get("commentCount").toString());
                    }
                    // The adapter gets the same list objects, so later in-place changes to
                    // comments show after notifyDataSetChanged.
                    adapter.setUsers(users);
                    adapter.setSvr(svr);
                    adapter.setComments(comments);
                    adapter.notifyDataSetChanged();
                }
            } else if (evt.what == RequestEntryPoint.REQ_PUBLICNOREQUEST_QUERYREPLYSUMMARY) {
                HashMap<String, Object> resp = (HashMap<String, Object>) evt.response;
                if (resp != null && resp.containsKey("praiseCount")) {
                    praiseCount = Long.parseLong("" + resp.get("praiseCount"));
                    readCount = Long.parseLong("" + resp.get("readCount"));
                    commentCount = Long.parseLong("" + resp.get("commentCount"));
                    adapter.notifyDataSetChanged();
                }
            } else if (evt.what == RequestEntryPoint.REQ_PUBLICNOREQUEST_COMMENT) {
                HashMap<String, Object> resp = (HashMap<String, Object>) evt.response;
                String errCode = (String) resp.get("errCode");
                // A successful post clears the editor's text, hint and tag before the new reply is
                // placed in the loaded data.
                if ("S".equalsIgnoreCase(errCode)) {
                    resetReplyFlag();
                    MpSvrBroadcastReply r = (MpSvrBroadcastReply) resp.get("reply");
                    // A nested reply is added to its parent's replies only when that parent is
                    // among the loaded comments; otherwise it shows only after a reload.
                    if (r.parentReplyId > 0) {
                        MpSvrBroadcastReply src = findReplyById(r.parentReplyId);
                        if (src != null) {
                            if (src.replies == null)
                                src.replies = new ArrayList<>();
                            src.replies.add(r);
                        }
                    } else {
                        if (comments != null) {
                            comments.add(0, r);
                        } else {
                            comments = new ArrayList<>();
                            comments.add(r);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    lstNews.setSelection(2);
                } else {
                    // On failure the editor tag is kept, so sending again still targets the same
                    // reply.
                    Toast.makeText(this, getString(R.string.reply_comment_error_t), Toast.LENGTH_LONG).show();
                }
            } else if (evt.what == RequestEntryPoint.REQ_PUBLICNOREQUEST_FORWARD) {
                HashMap<String, Object> resp = (HashMap<String, Object>) evt.response;
                String errCode = (String) resp.get("errCode");
                if ("S".equalsIgnoreCase(errCode)) {
                    // Forwarding only reports the outcome; no local data changes.
                    Toast.makeText(this, getString(R.string.h5news_forwork_success), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, getString(R.string.h5news_forwork_fail), Toast.LENGTH_LONG).show();
                }
            } else if (evt.what == RequestEntryPoint.REQ_PUBLICNOREQUEST_COMMENTPRAISE) {
                HashMap<String, Object> resp = (HashMap<String, Object>) evt.response;
                String errCode = (String) resp.get("errCode");
                if ("S".equalsIgnoreCase(errCode)) {

                }
            }
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this and the similar methods below
     * must run on a thread that has one. The summary query is posted 500 ms later instead of being
     * sent together with the praise request.
     */
    public void praise() {
        BaseApp.sendRequest(RequestEntryPoint.REQ_PUBLICNOREQUEST_PRAISE, "userId", BaseApp.getCurrentUserId(), "materialId",
                materialId, "itemId", itemId);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                queryReplySummary();
            }
        }, 500);
    }

    /**
     * Mirrors praise with the cancel request and the same delayed count refresh.
     */
    public void cancelPraise() {
        BaseApp.sendRequest(RequestEntryPoint.REQ_PUBLICNOREQUEST_CANCELPRAISE, "userId", BaseApp.getCurrentUserId(), "materialId",
                materialId, "itemId", itemId);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                queryReplySummary();
            }
        }, 500);
    }

    /**
     * Praising one comment triggers no summary refresh, because the article-level counts are not
     * part of it.
     */
    public void praiseItem(long replyId) {
        BaseApp.sendRequest(RequestEntryPoint.REQ_PUBLICNOREQUEST_COMMENTPRAISE, "userId", BaseApp.getCurrentUserId(), "replyId", replyId);
    }

    public void cancelPraiseItem(long replyId) {
        BaseApp.sendRequest(RequestEntryPoint.REQ_PUBLICNOREQUEST_CANCELCOMMENTPRAISE, "userId", BaseApp.getCurrentUserId(), "replyId", replyId);
    }

    /**
     * replyId 0 posts a top-level comment; otherwise replyId is sent as parentReplyId and
     * linkReplyId names the exact reply being answered. Counts reload 200 ms later.
     */
    public void reply(String comment, long replyId, long linkReplyId) {
        if (replyId == 0) {
            BaseApp.sendRequest(RequestEntryPoint.REQ_PUBLICNOREQUEST_COMMENT, "userId", BaseApp.getCurrentUserId(), "content", comment,
                    "materialId", materialId, "itemId", itemId);
        } else {
            BaseApp.sendRequest(RequestEntryPoint.REQ_PUBLICNOREQUEST_COMMENT, "userId", BaseApp.getCurrentUserId(), "content", comment,
                    "materialId", materialId, "itemId", itemId, "parentReplyId", replyId, "linkReplyId", linkReplyId);
        }

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                queryReplySummary();
            }
        }, 200);
    }

    /**
     * Returns the editor to top-level mode: clears the text, restores the default hint and drops
     * the reply-id tag.
     */
    private void resetReplyFlag() {
        edt_comment.setText(null);
        edt_comment.setHint(getString(R.string.comment_tip));
        edt_comment.setTag(null);
    }

    private void doComment() {
        // The emptiness check runs on the raw text, but the text actually sent is trimmed.
        if (StringUtils.isNullOrEmpty(edt_comment.getText())) {
            Toast.makeText(this, getString(R.string.comment_is_required), Toast.LENGTH_LONG).show();
        } else {
            String text = edt_comment.getText().toString().trim();
            if (edt_comment.getTag() == null) {
                reply(text, 0, 0);
            } else {
                // The tag holds the reply id set by addReplyFlag. parentReplyId is the thread's top
                // comment (the found reply's parent, else the reply itself); linkReplyId is the tag.
                long linkReplyId = (Long) edt_comment.getTag();
                MpSvrBroadcastReply r = findReplyById(linkReplyId);
                // Example: tag 57 names a nested reply whose parentReplyId is 12, so this sends
                // (text, 12, 57). If 57 is a top-level comment with parentReplyId 0, it sends
                // (text, 57, 57).
                reply(text, r.parentReplyId > 0 ? r.parentReplyId : r.replyId, linkReplyId);
            }
            // Only the text is cleared here; the tag stays until a successful response calls
            // resetReplyFlag.
            edt_comment.setText(null);
        }
    }

    /**
     * Searches exactly two levels, the top-level comments and then each one's direct replies, and
     * returns the first reply whose replyId matches, or null.
     */
    private MpSvrBroadcastReply findReplyById(long replyId) {
        if (comments != null) {
            int len = comments.size();
            for (int i = 0; i < len; i++) {
                MpSvrBroadcastReply reply = comments.get(i);
                if (reply.replyId == replyId) {
                    return reply;
                }

                if (reply.replies != null) {
                    int jl = reply.replies.size();
                    for (int j = 0; j < jl; j++) {
                        MpSvrBroadcastReply r = reply.replies.get(j);
                        if (r.replyId == replyId) {
                            return r;
                        }
                    }
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * Linear scan of the first-page users list; a null list counts as empty.
     */
    private MpUsers findUserById(long userId) {
        int len = this.users == null ? 0 : this.users.size();
        MpUsers user = null;
        for (int i = 0; i < len; i++) {
            user = this.users.get(i);
            if (user.userId == userId) {
                return user;
            }
        }

        // fall back to the logged-in user when the id is the current user's
        if (userId == BaseApp.getCurrentUserId()) {
            user = BaseApp.getInstance().getCurrentUser();
        } else {
            user = null;
        }
        return user;
    }

    /**
     * Switches the editor into reply mode for one reply: it always takes focus, but the hint and
     * tag change only for a SUBSCRIBER reply whose author is found, or for a PUBLICNO reply, which
     * is named by svr.appName. Any other reply type leaves the editor in its current mode.
     */
    public void addReplyFlag(Long replyId) {
        edt_comment.requestFocus();
        MpSvrBroadcastReply comment = findReplyById(replyId);
        if (comment != null) {
            if ("SUBSCRIBER".equalsIgnoreCase(comment.replyByType)) {
                MpUsers u = findUserById(comment.replyBy);
                if (u != null) {
                    edt_comment.setHint(String.format(getString(R.string.comment_reply_tip), u.userName));
                    // The boxed Long stored here is what doComment unboxes as linkReplyId.
                    edt_comment.setTag(replyId);
                }
            } else if ("PUBLICNO".equalsIgnoreCase(comment.replyByType)) {
                edt_comment.setHint(String.format(getString(R.string.comment_reply_tip), svr.appName));
                edt_comment.setTag(replyId);
            }
        }
    }

    /**
     * Always posts a top-level comment through reply with ids 0 and 0.
     */
    public void comment(String comment) {
        reply(comment, 0, 0);
    }

    @Override
    public Object onMessage(String id, Object data) {
        // When the page finishes loading, the list goes back to the top and is redrawn. A script
        // then attaches a click handler to every img element that calls openImage on the
        // imagelistner interface registered in init, and the material is marked as read.
        if ("onPageFinished".equalsIgnoreCase(id)) {
            appView.getView().invalidate();
            Log.e("kecai", appView.getView().getHeight() + "_-----------高度--");
            lstNews.setSelection(0);
            adapter.notifyDataSetChanged();
            appView.loadUrl(
                    "javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.imagelistner.openImage(this.src);      }  }})()");
            setReadFlag();
        }

        // Every message, including onPageFinished, is still passed to the superclass.
        return super.onMessage(id, data);
    }

    /**
     * Marks the material as read on the server, then reloads the counts 200 ms later so readCount
     * reflects it.
     */
    public void setReadFlag() {
        BaseApp.sendRequest(RequestEntryPoint.REQ_PUBLICNOREQUEST_SETMATERIALREADED, "userId", BaseApp.getCurrentUserId(), "materialId", materialId, "itemId",
                itemId);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                queryReplySummary();
            }
        }, 200);
    }

    /**
     * Counts loaded top-level comments plus their direct replies; for example, 3 comments with 2,
     * 0 and 1 replies give 6. Pages not yet loaded are not counted.
     */
    public int countComment() {
        int result = 0;
        if (comments != null) {
            int len = comments.size();
            result += len;
            for (int i = 0; i < len; i++) {
                MpSvrBroadcastReply r = comments.get(i);
                if (r.replies != null) {
                    result += r.replies.size();
                }
            }
        }
        return result;
    }

    private TextView txt_comment;

    @Override
    public void bindToolbarMenu(List<H5Action> menus) {
        headerToolbar.inflateMenu(R.menu.svr_news_menu);
        headerToolbar.setOnMenuItemClickListener(this);

        MenuItem item = headerToolbar.getMenu().findItem(R.id.action_comments);
        MenuItem itemShare = headerToolbar.getMenu().findItem(R.id.action_forward);
        itemShare.setVisible(false);
        item.setVisible(false);

        View v = View.inflate(this, R.layout.menu_item_text, null);
        txt_comment = (TextView) v.findViewById(R.id.txt_comment);
        item.setActionView(v);

        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showComment();
            }
        });
    }

    /**
     * Does nothing until at least one comment is loaded. The jump is posted to the list so it runs
     * after pending layout.
     */
    private void showComment() {
        if (comments != null && comments.size() > 0)
            lstNews.post(new Runnable() {
                @Override
                public void run() {
                    lstNews.getLastVisiblePosition();
                    // Toggles between the article and the comments, based on the adapter's record
                    // of where the list last was: from the comments it jumps to position 0,
                    // otherwise to header count plus 2. The record is then updated to the new
                    // place.
                    if (adapter.getLastViewType() == adapter.VIEW_TYPE_COMMENT
                            || adapter.getLastViewType() == adapter.VIEW_TYPE_REPLY) {
                        lstNews.setSelection(0);
                        adapter.setLastViewType(adapter.VIEW_TYPE_WEBVIEW);
                    } else {
                        lstNews.setSelection(lstNews.getHeaderViewsCount() + 2);
                        adapter.setLastViewType(adapter.VIEW_TYPE_COMMENT);
                    }
                }
            });
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        headerToolbar.setNavigationIcon(R.drawable.ic_toolbar_back_day);
    }

    public boolean isEof() {
        return page.isEof();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void setFooterVisible(boolean visible) {
    }

    private TranslateAnimation hideAnimation;
    private TranslateAnimation showAnimation;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Decides visibility from the last visible position p: the bar hides when p is 0, or when
        // p is 1 and comments exist, and shows otherwise. For example, p of 1 with no comments
        // shows the bar, and p of 3 always shows it. This runs only on scroll state changes, not
        // on every scroll frame.
        int p = lstNews.getLastVisiblePosition();
        if (p < 2 && (p < 1 || (comments != null && comments.size() != 0))) {
            // Visibility is checked first so the animation plays only on an actual change.
            if (lyt_comment.getVisibility() == View.VISIBLE) {
                if (hideAnimation == null) {
                    hideAnimation = moveToViewBottom();
                }
                lyt_comment.setVisibility(View.GONE);
                lyt_comment.setAnimation(moveToViewBottom());
            }
        } else {
            if (lyt_comment.getVisibility() == View.GONE) {
                if (showAnimation == null) {
                    showAnimation = moveToViewLocation();
                }
                lyt_comment.setVisibility(View.VISIBLE);
                lyt_comment.setAnimation(showAnimation);
            }
        }
    }

    /**
     * Slides the view down by its own full height over 300 ms, from its place to just below it.
     */
    public TranslateAnimation moveToViewBottom() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(300);
        return mHiddenAction;
    }

    /**
     * The reverse of moveToViewBottom: slides up from one view-height below into place over 300
     * ms.
     */
    public TranslateAnimation moveToViewLocation() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(300);
        return mHiddenAction;
    }

    @Override
    public void onDestroy() {
        // Drops the adapter's reference to this activity before the superclass tears down.
        adapter.setContext(null);
        showAnimation = null;
        hideAnimation = null;
        super.onDestroy();
    }

    protected void injectImageBrowseScript() {
    }

    @Override
    protected void init() {
        super.init();
        WebView webview = (WebView) appView.getView();
        // Registers the object under the name imagelistner, which the script injected in onMessage
        // calls.
        webview.addJavascriptInterface(new WebImageListener(this), "imagelistner");
    }

    /**
     * Opens TranslucentInputActivity without extras; nothing is read back from it here.
     */
    public void showEditor() {
        Intent it = new Intent();
        it.setClass(this, TranslucentInputActivity.class);
        this.startActivity(it);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus(); // 得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据
            if (isShouldHideInput(v, ev)) { // 判断用户点击的是否是输入框以外的区域
                hideSoftInput(v.getWindowToken()); // 收起键盘

            }
        }
        // The event is always passed on, so the touch still reaches its target after the keyboard
        // is hidden.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) { // 判断得到的焦点控件是否包含EditText
            int[] leftTop = {
                    0, 0
            }; // 得到输入框在屏幕中上下左右的位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;

            } else {
                return true;
            } // 点击非输入框区域
        }
        return false; // 不是输入框则不做隐藏处理，如点击的是其他control
    }

    // 收起键盘
    private void hideSoftInput(IBinder token) {
        // A null token, such as from a detached view, is skipped instead of being passed to the
        // input method manager.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }

    /**
     * 转发
     *
     */
    private void forward() {
        // Opens the contact picker with a single organization-structure tab; request code 1000 is
        // what onActivityResult matches.
        Intent intent = new Intent(this, SelectContactActivity.class);
        intent.putExtra("selectParent", false);
        intent.putExtra("groupType", "ORG");
        intent.putExtra("pageTitle", new String[]{ getString(R.string.organizational_structure)});
        intent.putExtra("fragmentFullName", new String[]{ Constant.TAG_ORG_FRAGMENT_FULL_NAME });
        startActivityForResult(intent, 1000);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_forward) {
            forward();
        }

        return super.onMenuItemClick(item);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Acts only on the forward picker's successful result. Only USER and EMP contacts are
        // kept, and each becomes an MpUsers holding just an id and a name.
        if (requestCode == 1000 && resultCode == RESULT_OK && intent != null && intent.hasExtra("contact")) {
            List<SelectedModel> list = (List<SelectedModel>) intent.getSerializableExtra("contact");
            List<MpUsers> listUsers = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                SelectedModel model = list.get(i);
                if (model.getType() != null && (model.getType().equalsIgnoreCase("USER")
                        || model.getType().equalsIgnoreCase("EMP"))) {
                    MpUsers mpUsers = new MpUsers();
                    mpUsers.userId = model.getContactId();
                    mpUsers.userName = model.getName();
                    listUsers.add(mpUsers);
                }
            }

            // The forward request is sent only when at least one user contact was picked; the
            // superclass always gets the result.
            if (listUsers != null && listUsers.size() > 0) {
                BaseApp.sendRequest(RequestEntryPoint.REQ_PUBLICNOREQUEST_FORWARD, "userId", BaseApp.getCurrentUserId(), "materialId", materialId,
                        "itemId", itemId, "users", listUsers);
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public static class WebImageListener {
        private Context context;

        public WebImageListener(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openImage(String img) {
            System.out.println("image click");
        }
    }
}
