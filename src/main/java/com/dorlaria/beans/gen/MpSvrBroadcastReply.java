package com.dorlaria.beans.gen;

import java.util.List;

/**
 * A comment on a public number's article, or a reply under one (parentReplyId).
 */
public class MpSvrBroadcastReply {
    public long replyId;
    public long parentReplyId;
    /** "SUBSCRIBER" (replyBy is a user id) or "PUBLICNO" */
    public String replyByType;
    public long replyBy;
    public String content;
    public List<MpSvrBroadcastReply> replies;
}
