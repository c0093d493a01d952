package com.dorlaria.appshop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlaria.R;
import com.dorlaria.app.BaseApp;
import com.dorlaria.beans.gen.MpAppHisV;
import com.dorlaria.beans.gen.MpSvrBroadcastReply;
import com.dorlaria.beans.gen.MpUsers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The rows of a public number's article: row 0 the article itself (the header), row 1 the read,
 * praise and comment counts, then each comment followed by its replies, and a "more" row while
 * further comments may follow.
 */
public class H5NewsAdapter extends BaseAdapter {

    public static final int VIEW_TYPE_WEBVIEW = 0;
    private static final int VIEW_TYPE_COUNTS = 1;
    public static final int VIEW_TYPE_COMMENT = 2;
    public static final int VIEW_TYPE_REPLY = 3;
    private static final int VIEW_TYPE_MORE = 4;

    private final LinearLayout header;
    private H5NewsActivity context;
    private long materialId;
    private String itemId;
    private List<MpUsers> users;
    private List<MpSvrBroadcastReply> comments;
    private MpAppHisV svr;
    /** the comments and replies, one a row, from row 2 on */
    private final List<MpSvrBroadcastReply> rows = new ArrayList<>();
    private int lastViewType = VIEW_TYPE_WEBVIEW;
    private boolean praised;
    private final Set<Long> praisedReplies = new HashSet<>();

    public H5NewsAdapter(LinearLayout header) {
        this.header = header;
    }

    public void setContext(H5NewsActivity context) {
        this.context = context;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public void setItemid(String itemId) {
        this.itemId = itemId;
    }

    public void setUsers(List<MpUsers> users) {
        this.users = users;
    }

    public void setSvr(MpAppHisV svr) {
        this.svr = svr;
    }

    public void setComments(List<MpSvrBroadcastReply> comments) {
        this.comments = comments;
    }

    public int getLastViewType() {
        return lastViewType;
    }

    public void setLastViewType(int lastViewType) {
        this.lastViewType = lastViewType;
    }

    @Override
    public void notifyDataSetChanged() {
        rows.clear();
        for (int i = 0; comments != null && i < comments.size(); i++) {
            rows.add(comments.get(i));
            if (comments.get(i).replies != null) {
                rows.addAll(comments.get(i).replies);
            }
        }
        super.notifyDataSetChanged();
    }

    private boolean hasMore() {
        return context != null && !context.isEof();
    }

    @Override
    public int getCount() {
        return 2 + rows.size() + (hasMore() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position >= 2 && position - 2 < rows.size() ? rows.get(position - 2) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < 2) {
            return position == 0 ? VIEW_TYPE_WEBVIEW : VIEW_TYPE_COUNTS;
        }
        if (position - 2 >= rows.size()) {
            return VIEW_TYPE_MORE;
        }
        return rows.get(position - 2).parentReplyId > 0 ? VIEW_TYPE_REPLY : VIEW_TYPE_COMMENT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        lastViewType = type;
        if (type == VIEW_TYPE_WEBVIEW) {
            return header;
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (type == VIEW_TYPE_COUNTS) {
            View row = inflater.inflate(R.layout.item_news_counts, parent, false);
            ((TextView) row.findViewById(R.id.text_news_counts)).setText(parent.getContext().getString(
                    R.string.news_counts, context.readCount, context.praiseCount, context.commentCount));
            TextView praise = (TextView) row.findViewById(R.id.text_news_praise);
            praise.setText(praised ? R.string.cancel_praise : R.string.praise);
            praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    praised = !praised;
                    if (praised) {
                        context.praise();
                    } else {
                        context.cancelPraise();
                    }
                    notifyDataSetChanged();
                }
            });
            return row;
        }
        if (type == VIEW_TYPE_MORE) {
            View row = inflater.inflate(R.layout.item_news_more, parent, false);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.loadMore();
                }
            });
            return row;
        }
        final MpSvrBroadcastReply reply = rows.get(position - 2);
        View row = inflater.inflate(R.layout.item_news_comment, parent, false);
        if (type == VIEW_TYPE_REPLY) {
            row.setPadding(row.getPaddingLeft() * 4, row.getPaddingTop(), row.getPaddingRight(), row.getPaddingBottom());
        }
        ((TextView) row.findViewById(R.id.text_comment_name)).setText(authorName(reply));
        ((TextView) row.findViewById(R.id.text_comment_content)).setText(reply.content);
        TextView praise = (TextView) row.findViewById(R.id.text_comment_praise);
        praise.setText(praisedReplies.contains(reply.replyId) ? R.string.cancel_praise : R.string.praise);
        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (praisedReplies.remove(reply.replyId)) {
                    context.cancelPraiseItem(reply.replyId);
                } else {
                    praisedReplies.add(reply.replyId);
                    context.praiseItem(reply.replyId);
                }
                notifyDataSetChanged();
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.addReplyFlag(reply.replyId);
            }
        });
        return row;
    }

    /** A user's name for a subscriber's words, the public number's name for its own. */
    private String authorName(MpSvrBroadcastReply reply) {
        if ("PUBLICNO".equalsIgnoreCase(reply.replyByType)) {
            return svr == null ? "" : svr.appName;
        }
        for (int i = 0; users != null && i < users.size(); i++) {
            if (users.get(i).userId == reply.replyBy) {
                return users.get(i).userName;
            }
        }
        MpUsers me = BaseApp.getInstance().getCurrentUser();
        return me != null && me.userId == reply.replyBy ? me.userName : "";
    }
}
