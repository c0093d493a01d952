/*
 * Routes numbered request ids to static handler methods of LuckyMoneyRequest, PushMailRequest,
 * MeetingRequest, GDMailRequest, Live and HotFixRequest. RequestCenter.dispatch calls executor,
 * which forwards to entry. entry compares the id against the constants below and calls the one
 * matching handler, passing the id and the parameter map unchanged. The boolean result tells
 * dispatch whether this executor claimed the id, so ids unknown here fall through to the next
 * registered executor. An exception thrown while a handler runs is printed and posted as a
 * RequestErrorEvent on the default EventBus instead of reaching the caller.
 */
package com.dorlaria.plugins.request.gen;

import com.dorlaria.request.IRequestExecutor;
import com.dorlaria.request.RequestErrorEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * The implicit public no-argument constructor lets RequestCenter build this class by name from a
 * processor element in a req_ XML resource; an instance can also be passed directly to
 * registerRequestHandler.
 */
public class RequestEntryPoint implements IRequestExecutor
{
    /**
     * The GDMAILREQUEST ids (861, 862, 881, 901, 921 and 941 to 947) go to the GDMailRequest
     * methods of the matching name, for example 944 to deleteItem. Every id in this class is
     * distinct. An executor placed earlier in RequestCenter's list must not claim any of them,
     * because dispatch stops at the first executor that returns true.
     */
    public static final int REQ_GDMAILREQUEST_BIND = 861;
    public static final int REQ_GDMAILREQUEST_DELETEITEM = 944;
    public static final int REQ_GDMAILREQUEST_FORWARDTEXTMAIL = 941;
    public static final int REQ_GDMAILREQUEST_GETEMAILDETAIL = 947;
    public static final int REQ_GDMAILREQUEST_MARKASREAD = 945;
    public static final int REQ_GDMAILREQUEST_MARKASUNREAD = 946;
    public static final int REQ_GDMAILREQUEST_REPLYALLTEXTMAIL = 943;
    public static final int REQ_GDMAILREQUEST_REPLYTEXTMAIL = 942;
    public static final int REQ_GDMAILREQUEST_SEARCHEMAILS = 921;
    public static final int REQ_GDMAILREQUEST_SEARCHMAILCONTACTS = 881;
    public static final int REQ_GDMAILREQUEST_SENDTEXTMAIL = 901;
    public static final int REQ_GDMAILREQUEST_UNBIND = 862;
    /**
     * The HOTFIXREQUEST ids go to HotFixRequest: 951 to insertUserHis and 952 to
     * getLastPatchByVersion.
     */
    public static final int REQ_HOTFIXREQUEST_GETLASTPATCHBYVERSION = 952;
    public static final int REQ_HOTFIXREQUEST_INSERTUSERHIS = 951;
    /**
     * The LIVE ids 948 to 950 go to static methods of Live: 948 to queryLiveRoom, 949 to
     * saveLiveRoom and 950 to LoginForHJ.
     */
    public static final int REQ_LIVE_LOGINFORHJ = 950;
    public static final int REQ_LIVE_QUERYLIVEROOM = 948;
    public static final int REQ_LIVE_SAVELIVEROOM = 949;
    /**
     * The LUCKYMONEYREQUEST ids form the block 290 to 297, and each is routed to the
     * LuckyMoneyRequest method of the same name, for example 295 to takeGroupMoney.
     */
    public static final int REQ_LUCKYMONEYREQUEST_CREATEGROUPLUCKYMONEY = 290;
    public static final int REQ_LUCKYMONEYREQUEST_CREATESINGLELUCKYMONEY = 291;
    public static final int REQ_LUCKYMONEYREQUEST_GETLUCKYMONEYDETAILS = 292;
    public static final int REQ_LUCKYMONEYREQUEST_QUERYMYRECEIVELUCKYMONEY = 293;
    public static final int REQ_LUCKYMONEYREQUEST_QUERYMYSENDLUCKYMONEY = 294;
    public static final int REQ_LUCKYMONEYREQUEST_TAKEGROUPMONEY = 295;
    public static final int REQ_LUCKYMONEYREQUEST_TAKESINGLEMONEY = 296;
    public static final int REQ_LUCKYMONEYREQUEST_UPDATERECEIVEMESSAGE = 297;
    /**
     * The MEETINGREQUEST ids (581 to 583, 601, 621, 622, 641, 661, 681 and 761 to 771) all go to
     * MeetingRequest, which takes 20 of the 52 ids handled here.
     */
    public static final int REQ_MEETINGREQUEST_ACCESSMEETING = 582;
    public static final int REQ_MEETINGREQUEST_ADDMEMBERWHENMEETING = 765;
    public static final int REQ_MEETINGREQUEST_CANCELMEETING = 761;
    public static final int REQ_MEETINGREQUEST_DELECTMEMBERWHENMEETING = 766;
    public static final int REQ_MEETINGREQUEST_EDITMEETINGINFO = 762;
    public static final int REQ_MEETINGREQUEST_EDITMEETINGMEMBER = 763;
    public static final int REQ_MEETINGREQUEST_GETMEETINGINFO = 601;
    public static final int REQ_MEETINGREQUEST_GETMEETINGSTATUS = 621;
    public static final int REQ_MEETINGREQUEST_INITIATEMEETING = 581;
    public static final int REQ_MEETINGREQUEST_ISTIMEOVER = 769;
    public static final int REQ_MEETINGREQUEST_QUERYMEETINGFILES = 771;
    public static final int REQ_MEETINGREQUEST_QUERYMEETINGLIST = 583;
    public static final int REQ_MEETINGREQUEST_QUERYMEETINGROOMS = 641;
    public static final int REQ_MEETINGREQUEST_QUERYROOMPRESENTHIS = 768;
    public static final int REQ_MEETINGREQUEST_QUITMEETING = 681;
    public static final int REQ_MEETINGREQUEST_REJECTACCESSMEETING = 622;
    public static final int REQ_MEETINGREQUEST_REJECTMEETINGAPPOINTMENT = 764;
    public static final int REQ_MEETINGREQUEST_SAVEMEETINGFILEINFO = 770;
    public static final int REQ_MEETINGREQUEST_SAVEPERSENTHISBYUSERID = 661;
    public static final int REQ_MEETINGREQUEST_URGEMEMBER = 767;
    /**
     * The PUSHMAILREQUEST ids 301 to 303, 306 to 308 and 338 go to PushMailRequest, for example
     * 302 to bindMail, 303 to unbindMail and 338 to getMailDetail.
     */
    public static final int REQ_PUSHMAILREQUEST_BINDMAIL = 302;
    public static final int REQ_PUSHMAILREQUEST_GETMAILDETAIL = 338;
    public static final int REQ_PUSHMAILREQUEST_GETUSERMAIL = 301;
    public static final int REQ_PUSHMAILREQUEST_MARKITEMASREAD = 307;
    public static final int REQ_PUSHMAILREQUEST_SEARCHCONTACTS = 308;
    public static final int REQ_PUSHMAILREQUEST_SYNCUNREADMAIL = 306;
    public static final int REQ_PUSHMAILREQUEST_UNBINDMAIL = 303;

    /**
     * Returns true when eventId matches one of the 52 constants, even if that handler then throws,
     * and returns false only for an unknown id. A null requestParams is passed on unchecked, so
     * any check on it is left to the handler. For example, entry(945, params) calls
     * GDMailRequest.markAsRead(945, params) and returns true, while entry(1, params) calls nothing
     * and returns false.
     */
    public static boolean entry(int eventId, HashMap<String, Object> requestParams)
    {
        // Starts as claimed so that the catch block, which never touches this flag, still reports
        // the id as handled; only the final else clears it.
        boolean intercept = true;
        try
        {
            // The chain follows neither numeric nor group order. Because all ids are distinct, the
            // order only changes how many comparisons run, never which handler is chosen.
            if (eventId == REQ_LUCKYMONEYREQUEST_QUERYMYSENDLUCKYMONEY)
            {
                LuckyMoneyRequest.queryMySendLuckyMoney(eventId, requestParams);
            }
            else if (eventId == REQ_PUSHMAILREQUEST_GETUSERMAIL)
            {
                PushMailRequest.getUserMail(eventId, requestParams);
            }
            else if (eventId == REQ_PUSHMAILREQUEST_MARKITEMASREAD)
            {
                PushMailRequest.markItemAsRead(eventId, requestParams);
            }
            else if (eventId == REQ_LUCKYMONEYREQUEST_CREATESINGLELUCKYMONEY)
            {
                LuckyMoneyRequest.createSingleLuckyMoney(eventId, requestParams);
            }
            else if (eventId == REQ_LUCKYMONEYREQUEST_GETLUCKYMONEYDETAILS)
            {
                LuckyMoneyRequest.getLuckyMoneyDetails(eventId, requestParams);
            }
            else if (eventId == REQ_LUCKYMONEYREQUEST_QUERYMYRECEIVELUCKYMONEY)
            {
                LuckyMoneyRequest.queryMyReceiveLuckyMoney(eventId, requestParams);
            }
            else if (eventId == REQ_LUCKYMONEYREQUEST_TAKEGROUPMONEY)
            {
                LuckyMoneyRequest.takeGroupMoney(eventId, requestParams);
            }
            else if (eventId == REQ_LUCKYMONEYREQUEST_TAKESINGLEMONEY)
            {
                LuckyMoneyRequest.takeSingleMoney(eventId, requestParams);
            }
            else if (eventId == REQ_PUSHMAILREQUEST_UNBINDMAIL)
            {
                PushMailRequest.unbindMail(eventId, requestParams);
            }
            else if (eventId == REQ_LUCKYMONEYREQUEST_CREATEGROUPLUCKYMONEY)
            {
                LuckyMoneyRequest.createGroupLuckyMoney(eventId, requestParams);
            }
            else if (eventId == REQ_LUCKYMONEYREQUEST_UPDATERECEIVEMESSAGE)
            {
                LuckyMoneyRequest.updateReceiveMessage(eventId, requestParams);
            }
            else if (eventId == REQ_PUSHMAILREQUEST_SEARCHCONTACTS)
            {
                PushMailRequest.searchContacts(eventId, requestParams);
            }
            else if (eventId == REQ_PUSHMAILREQUEST_GETMAILDETAIL)
            {
                PushMailRequest.getMailDetail(eventId, requestParams);
            }
            else if (eventId == REQ_PUSHMAILREQUEST_BINDMAIL)
            {
                PushMailRequest.bindMail(eventId, requestParams);
            }
            else if (eventId == REQ_PUSHMAILREQUEST_SYNCUNREADMAIL)
            {
                PushMailRequest.syncUnreadMail(eventId, requestParams);
            }
            else if (eventId == REQ_MEETINGREQUEST_INITIATEMEETING)
            {
                MeetingRequest.initiateMeeting(eventId, requestParams);
            }
            else if (eventId == REQ_MEETINGREQUEST_GETMEETINGINFO)
            {
                MeetingRequest.getMeetingInfo(eventId, requestParams);
            }
            else if (eventId == REQ_MEETINGREQUEST_REJECTACCESSMEETING)
            {
                MeetingRequest.rejectAccessMeeting(eventId, requestParams);
            }
            else if (eventId == REQ_GDMAILREQUEST_SEARCHEMAILS)
            {
                GDMailRequest.searchEmails(eventId, requestParams);
            }
            else if (eventId == REQ_GDMAILREQUEST_MARKASUNREAD)
            {
                GDMailRequest.markAsUnRead(eventId, requestParams);
            }
            else if (eventId == REQ_LIVE_SAVELIVEROOM)
            {
                Live.saveLiveRoom(eventId, requestParams);
            }
            else if (eventId == REQ_HOTFIXREQUEST_INSERTUSERHIS)
            {
                HotFixRequest.insertUserHis(eventId, requestParams);
            }
            else if (eventId == REQ_MEETINGREQUEST_ACCESSMEETING)
            {
                MeetingRequest.accessMeeting(eventId, requestParams);
            }
            else if (eventId == REQ_MEETINGREQUEST_QUERYMEETINGLIST)
            {
                MeetingRequest.queryMeetingList(eventId, requestParams);
            }
            else if (eventId == REQ_MEETINGREQUEST_SAVEPERSENTHISBYUSERID)
            {
                MeetingRequest.savePersentHisByUserId(eventId, requestParams);
            }
            else if (eventId == REQ_MEETINGREQUEST_EDITMEETINGINFO)
            {
                MeetingRequest.editMeetingInfo(eventId, requestParams);
            }
            else if (eventId == REQ_MEETINGREQUEST_ADDMEMBERWHENMEETING)
            {
                MeetingRequest.addMemberWhenMeeting(eventId, requestParams);
            }
            else if (eventId == REQ_MEETINGREQUEST_QUERYROOMPRESENTHIS)
            {
                MeetingRequest.queryRoomPresentHis(eventId, requestParams);
            }
            else if (eventId == REQ_MEETINGREQUEST_ISTIMEOVER)
            {
                MeetingRequest.isTimeOver(eventId, requestParams);
            }
            else if (eventId == REQ_MEETINGREQUEST_SAVEMEETINGFILEINFO)
            {
                MeetingRequest.saveMeetingFileInfo(eventId, requestParams);
            }
            else if (eventId == REQ_MEETINGREQUEST_QUERYMEETINGFILES)
            {
                MeetingRequest.queryMeetingFiles(eventId, requestParams);
            }
            else if (eventId == REQ_GDMAILREQUEST_FORWARDTEXTMAIL)
            {
                GDMailRequest.forwardTextMail(eventId, requestParams);
            }
            else if (eventId == REQ_GDMAILREQUEST_REPLYTEXTMAIL)
            {
                GDMailRequest.replyTextMail(eventId, requestParams);
            }
            else if (eventId == REQ_MEETINGREQUEST_EDITMEETINGMEMBER)
            {
                MeetingRequest.editMeetingMember(eventId, requestParams);
            }
            else if (eventId == REQ_GDMAILREQUEST_BIND)
            {
                GDMailRequest.bind(eventId, requestParams);
            }
            else if (eventId == REQ_GDMAILREQUEST_DELETEITEM)
            {
                GDMailRequest.deleteItem(eventId, requestParams);
            }
            else if (eventId == REQ_GDMAILREQUEST_MARKASREAD)
            {
                GDMailRequest.markAsRead(eventId, requestParams);
            }
            else if (eventId == REQ_GDMAILREQUEST_GETEMAILDETAIL)
            {
                GDMailRequest.getEmailDetail(eventId, requestParams);
            }
            else if (eventId == REQ_LIVE_QUERYLIVEROOM)
            {
                Live.queryLiveRoom(eventId, requestParams);
            }
            else if (eventId == REQ_HOTFIXREQUEST_GETLASTPATCHBYVERSION)
            {
                HotFixRequest.getLastPatchByVersion(eventId, requestParams);
            }
            else if (eventId == REQ_MEETINGREQUEST_QUITMEETING)
            {
                MeetingRequest.quitMeeting(eventId, requestParams);
            }
            else if (eventId == REQ_MEETINGREQUEST_CANCELMEETING)
            {
                MeetingRequest.cancelMeeting(eventId, requestParams);
            }
            else if (eventId == REQ_MEETINGREQUEST_URGEMEMBER)
            {
                MeetingRequest.urgeMember(eventId, requestParams);
            }
            else if (eventId == REQ_GDMAILREQUEST_REPLYALLTEXTMAIL)
            {
                GDMailRequest.replyAllTextMail(eventId, requestParams);
            }
            else if (eventId == REQ_GDMAILREQUEST_UNBIND)
            {
                GDMailRequest.unbind(eventId, requestParams);
            }
            else if (eventId == REQ_GDMAILREQUEST_SEARCHMAILCONTACTS)
            {
                GDMailRequest.searchMailContacts(eventId, requestParams);
            }
            else if (eventId == REQ_MEETINGREQUEST_QUERYMEETINGROOMS)
            {
                MeetingRequest.queryMeetingRooms(eventId, requestParams);
            }
            else if (eventId == REQ_MEETINGREQUEST_REJECTMEETINGAPPOINTMENT)
            {
                MeetingRequest.rejectMeetingAppointment(eventId, requestParams);
            }
            else if (eventId == REQ_MEETINGREQUEST_DELECTMEMBERWHENMEETING)
            {
                MeetingRequest.delectMemberWhenMeeting(eventId, requestParams);
            }
            else if (eventId == REQ_LIVE_LOGINFORHJ)
            {
                Live.LoginForHJ(eventId, requestParams);
            }
            else if (eventId == REQ_MEETINGREQUEST_GETMEETINGSTATUS)
            {
                MeetingRequest.getMeetingStatus(eventId, requestParams);
            }
            else if (eventId == REQ_GDMAILREQUEST_SENDTEXTMAIL)
            {
                GDMailRequest.sendTextMail(eventId, requestParams);
            }
            else
            {
                // An unknown id is left for the next executor in RequestCenter's list, and no
                // error event is posted for it here.
                intercept = false;
            }
        }
        catch (Exception e)
        {
            // Only exceptions thrown while the handler call is still running land here. A failure
            // raised after the handler has returned, for example in a callback, does not pass
            // through this block.
            e.printStackTrace();
            // This event carries the id in what and the exception, but not requestParams.
            // RequestUtils.handleException4Request builds the same event with the parameters
            // attached.
            RequestErrorEvent errorEvent = new RequestErrorEvent();
            errorEvent.what = eventId;
            errorEvent.exception = e;
            // Because the event goes to the default EventBus, subscribers match the failure to
            // their request by comparing what with the id they dispatched.
            EventBus.getDefault().post(errorEvent);
        }
        // A claimed id returns true even after an exception, so dispatch does not offer a failed
        // request to any other executor.
        return intercept;
    }

    @Override
    public boolean executor(int eventId, HashMap<String, Object> requestParams)
    {
        // RequestCenter.dispatch reaches the routing table through this interface method. entry is
        // static, so it can also be called without an instance.
        return entry(eventId, requestParams);
    }
}
