/*
 * Routes an integer request code and a parameter map to one static handler method, chosen by
 * comparing the code against the public constants declared here. Callers reach the router either
 * through the static entry method or through executor, the IRequestExecutor method, which forwards
 * its arguments unchanged. The chosen handler receives the same code that selected it, along with
 * the caller's map, so a handler reached by several codes can still tell them apart. An exception
 * thrown by a handler is printed and republished as a RequestErrorEvent on the default EventBus
 * instead of propagating. The boolean result only reports whether some code matched.
 */
package com.dorlaria.request.gen;

import com.dorlaria.request.IRequestExecutor;
import com.dorlaria.request.RequestErrorEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 提供统一的入口方式。
 */
public class RequestEntryPoint implements IRequestExecutor {

    /**
     * App-shop request codes, dispatched to methods of AppShopRequest. The values are plain ints
     * compared with == in entry, so their size carries no ordering or range meaning. A caller must
     * pass exactly one of these values for its request to be routed, and changing a value here
     * changes the int every caller has to send.
     */
    public static final int REQ_APPSHOPREQUEST_CHECKAPPACCESSGRANT = 21;
    public static final int REQ_APPSHOPREQUEST_COMMENTAPP = 22;
    public static final int REQ_APPSHOPREQUEST_GETAPPDETAIL = 23;
    public static final int REQ_APPSHOPREQUEST_QUERYAPPTAGS = 24;
    public static final int REQ_APPSHOPREQUEST_QUERYSHOPAPPLIST = 25;
    public static final int REQ_APPSHOPREQUEST_QUERYSHOPCOVERLIST = 26;
    public static final int REQ_APPSHOPREQUEST_SUBSCRIBEAPP = 27;
    /**
     * Values within a group are not consecutive; here the app-shop codes jump from 27 to 76. A new
     * code therefore cannot be made by incrementing a neighbour. Pick a value no other constant in
     * the class uses, because entry stops at the first branch whose constant equals the code.
     */
    public static final int REQ_APPSHOPREQUEST_UNSUBSCRIBEAPP = 76;
    public static final int REQ_APPSHOPREQUEST_INSTALLAPP = 77;
    public static final int REQ_APPSHOPREQUEST_UNINSTALLAPP = 78;
    public static final int REQ_APPSHOPREQUEST_SYNCAPPHISINFO = 101;
    public static final int REQ_APPSHOPREQUEST_SYNCAPPMSG = 102;
    public static final int REQ_APPSHOPREQUEST_INITDEFAULTAPP = 103;
    /**
     * Code 181 goes to getAppDetailById, and so does 416
     * (REQ_APPSHOPREQUEST_GETAPPDETAILBYID4INSTALL). The handler sees either 181 or 416 as
     * eventWhat and can behave differently for each.
     */
    public static final int REQ_APPSHOPREQUEST_GETAPPDETAILBYID = 181;
    public static final int REQ_APPSHOPREQUEST_GETAPPCONFIGBYHISID = 201;
    public static final int REQ_APPSHOPREQUEST_GETAPPCONFIGBYAPPID = 202;
    public static final int REQ_APPSHOPREQUEST_SUBSCRIBESVR = 222;
    public static final int REQ_APPSHOPREQUEST_UNSUBSCRIBESVR = 223;
    public static final int REQ_APPSHOPREQUEST_QUERYAPPCOMMENTS = 121;
    public static final int REQ_APPSHOPREQUEST_SAVEISSUE = 143;
    /**
     * Codes 340, 362 and 363 all reach getAppLastHisByPackage. Only the eventWhat argument
     * separates the three requests, so removing one of these constants changes which value that
     * handler sees, not which handler runs.
     */
    public static final int REQ_APPSHOPREQUEST_GETAPPLASTHISBYPACKAGE = 340;
    public static final int REQ_APPSHOPREQUEST_GETAPPLASTHISBYPACKAGEFEEDBACK = 362;
    public static final int REQ_APPSHOPREQUEST_GETAPPLASTHISBYPACKAGEFORABOUT = 363;
    /**
     * Codes 482 and 481 are routed to queryAppTags, the same handler as 24
     * (REQ_APPSHOPREQUEST_QUERYAPPTAGS). That single handler therefore receives three different
     * eventWhat values.
     */
    public static final int REQ_APPSHOPREQUEST_QUERYAPPALLTAG = 482;
    public static final int REQ_APPSHOPREQUEST_QUERYPUBLICNOTAGS = 481;
    public static final int REQ_APPSHOPREQUEST_GETAPPDETAILBYID4INSTALL = 416;
    public static final int REQ_APPSHOPREQUEST_QUERYSIEAPPTODOLIST = 803;
    public static final int REQ_APPSHOPREQUEST_QUERYAPPTODOLIST = 721;

    /**
     * These codes are set apart only by a blank line. entry still dispatches all five of them to
     * AppShopRequest, exactly like the app-shop codes above.
     */
    public static final int REQ_APPSHOPREQUEST_GENAPPCOOKIEANDHEADER = 403;
    public static final int REQ_APPSHOPREQUEST_QUERYCOMMANDANDSUMMARY = 141;
    public static final int REQ_APPSHOPREQUEST_SAVEBEHAVIOR = 450;
    public static final int REQ_APPSHOPREQUEST_SAVEBEHAVIOREX = 451;
    public static final int REQ_APPSHOPREQUEST_QUERYAPPFEEDBACKCAUSES = 142;

    /**
     * Contact request codes, dispatched to ContactRequest. Code 1 is the smallest value in the
     * class; only codes with a matching branch in entry are handled at all.
     */
    public static final int REQ_CONTACTREQUEST_SYNCCONTACTLIST = 1;
    public static final int REQ_CONTACTREQUEST_QUERYCONTACTLIST = 61;
    public static final int REQ_CONTACTREQUEST_ACCEPTNEWFRIENDREQUEST = 62;
    public static final int REQ_CONTACTREQUEST_ADDFRIEND = 63;
    public static final int REQ_CONTACTREQUEST_ISFRIEND = 64;
    public static final int REQ_CONTACTREQUEST_REJECTNEWFRIENDREQUEST = 65;
    public static final int REQ_CONTACTREQUEST_QUERYNEWFRIEDREQUEST = 66;
    public static final int REQ_CONTACTREQUEST_GETUSERDETAIL = 67;
    public static final int REQ_CONTACTREQUEST_SEARCHUSERBYTOKEN = 68;
    public static final int REQ_CONTACTREQUEST_QUERYUSERORGS = 69;
    public static final int REQ_CONTACTREQUEST_QUERYDEPTANDEMPLOYEETREE = 70;
    public static final int REQ_CONTACTREQUEST_QUERYDEPTEMPLOYEES = 71;
    public static final int REQ_CONTACTREQUEST_SEACHDEPTANDEMPLOYEEBYTOKEN = 72;
    public static final int REQ_CONTACTREQUEST_QUERYALLFRIENDSANDGROUPSWITHPAGE = 305;
    public static final int REQ_CONTACTREQUEST_DELETECONTACT = 321;
    public static final int REQ_CONTACTREQUEST_UPDATEREMARKNAME = 422;
    /**
     * Codes 364, 365 and 366 all call applyJoinOrg. The handler receives whichever of the three
     * was sent, so the ONE and TWO variants are separate requests only inside that handler.
     */
    public static final int REQ_CONTACTREQUEST_APPLYJOINORG = 364;
    public static final int REQ_CONTACTREQUEST_APPLYJOINORGONE = 365;
    public static final int REQ_CONTACTREQUEST_APPLYJOINORGTWO = 366;
    /**
     * Code 381 calls deleteContact, the same handler as 321. For example, entry(381, p) ends in
     * deleteContact(381, p), while entry(321, p) ends in deleteContact(321, p).
     */
    public static final int REQ_CONTACTREQUEST_DELETECONTACTONE = 381;
    /**
     * Code 1001, the largest value here, calls queryDeptAndEmployeeTree, the same handler as 70
     * (REQ_CONTACTREQUEST_QUERYDEPTANDEMPLOYEETREE).
     */
    public static final int REQ_CONTACTREQUEST_QUERYDEPTANDEMPLOYEETREEGROUPMEMBER = 1001;
    /**
     * Code 501 calls addFriend, the same handler as 63 (REQ_CONTACTREQUEST_ADDFRIEND), and passes
     * 501 through as eventWhat.
     */
    public static final int REQ_CONTACTREQUEST_ADDFRIENDONE = 501;

    /**
     * File request codes, dispatched to FileRequest. All of them have a distinct handler method.
     */
    public static final int REQ_FILEREQUEST_TAGFILEDELETE = 42;
    public static final int REQ_FILEREQUEST_GETFILEBYCLIENTID = 41;
    public static final int REQ_FILEREQUEST_RECEIVEWEBUPLOAD = 43;
    public static final int REQ_FILEREQUEST_QUERYFILESBYSRCANDATTR = 44;
    public static final int REQ_FILEREQUEST_SYNCUPLOADFILESTATUS = 45;
    public static final int REQ_FILEREQUEST_PREPAREFILEUPLOAD = 46;
    public static final int REQ_FILEREQUEST_QUERYPENDINGBLOCKS = 47;
    /**
     * Code 104 sits in the file group but is far from the 41–47 run. Group membership comes from
     * the name prefix and the branch in entry, not from the numeric value.
     */
    public static final int REQ_FILEREQUEST_UPLOADSQLLITEDATA = 104;
    public static final int REQ_FILEREQUEST_UPDATEFILESTATUS = 221;

    /**
     * Group request codes, dispatched to GroupRequest. This is the largest group, and three of its
     * codes reuse a handler that another group code already calls.
     */
    public static final int REQ_GROUPREQUEST_CREATEGROUP = 144;
    public static final int REQ_GROUPREQUEST_CREATEGROUPWITHUSER = 145;
    public static final int REQ_GROUPREQUEST_CHANGEGROUPMASTER = 148;
    public static final int REQ_GROUPREQUEST_UPDATEGROUPCONFIG = 324;
    public static final int REQ_GROUPREQUEST_INVITATIONMEMBER = 149;
    public static final int REQ_GROUPREQUEST_QUERYGROUPMEMBERS = 150;
    public static final int REQ_GROUPREQUEST_EXITGROUP = 146;
    public static final int REQ_GROUPREQUEST_DISBAND = 304;
    public static final int REQ_GROUPREQUEST_UPDATEUSERPREFERENCES = 417;
    public static final int REQ_GROUPREQUEST_RENAMEGROUP = 226;
    public static final int REQ_GROUPREQUEST_REMOVEFROMGROUP = 224;
    public static final int REQ_GROUPREQUEST_SYNCGROUP = 225;
    public static final int REQ_GROUPREQUEST_CLEARGROUPNOTICE = 323;
    public static final int REQ_GROUPREQUEST_APPLYJOINGROUP = 242;
    public static final int REQ_GROUPREQUEST_ALLOWJOINGROUP = 227;
    public static final int REQ_GROUPREQUEST_REJECTAPPLY = 229;
    public static final int REQ_GROUPREQUEST_SENDGROUPNOTICE = 288;
    public static final int REQ_GROUPREQUEST_ACCEPTJIONREQUEST = 241;
    public static final int REQ_GROUPREQUEST_QUERYGROUPAPPLY = 405;
    public static final int REQ_GROUPREQUEST_QUERYUSERGROUPPREFERENCES = 418;
    public static final int REQ_GROUPREQUEST_QUERYUSERGROUPPREFERENCESBATCH = 461;
    public static final int REQ_GROUPREQUEST_CONFIRMAPPLY = 261;
    public static final int REQ_GROUPREQUEST_USERISMEMBER = 243;
    public static final int REQ_GROUPREQUEST_ADDDEPTANDUSERMEMBERS = 244;
    public static final int REQ_GROUPREQUEST_GETGROUPMEMBERCOUNT = 701;
    /**
     * Code 287 calls queryGroupMembers, the same handler as 150
     * (REQ_GROUPREQUEST_QUERYGROUPMEMBERS).
     */
    public static final int REQ_GROUPREQUEST_QUERYGROUPMEMBERSTREE = 287;
    public static final int REQ_GROUPREQUEST_SEARCHGROUPS = 228;
    public static final int REQ_GROUPREQUEST_REMOVEFROMGROUPBATCH = 289;
    public static final int REQ_GROUPREQUEST_QUERYGROUPINVITATION = 339;
    /**
     * Codes 329 and 330 both call applyJoinGroup, as 242 does. The handler gets one of 242, 329 or
     * 330 as eventWhat.
     */
    public static final int REQ_GROUPREQUEST_APPLYJOINGROUPONE = 329;
    public static final int REQ_GROUPREQUEST_APPLYJOINGROUPTWO = 330;

    /**
     * Integral request codes, dispatched to IntegralRequest, one handler method per code.
     */
    public static final int REQ_INTEGRALREQUEST_QUERYCHARGERATE = 781;
    public static final int REQ_INTEGRALREQUEST_CREATERECHARGEORDER = 484;
    public static final int REQ_INTEGRALREQUEST_SUMRECHARGEAMOUNT = 485;
    public static final int REQ_INTEGRALREQUEST_SETRECHARGEORDERSTATUS = 486;
    public static final int REQ_INTEGRALREQUEST_QUERYRECHARGEHIS = 483;
    public static final int REQ_INTEGRALREQUEST_QUERYTRANSACTIONHIS = 493;
    public static final int REQ_INTEGRALREQUEST_WCHATDIRECTWITHDRAW = 488;
    public static final int REQ_INTEGRALREQUEST_QUERYWITHDRAWHIS = 487;
    public static final int REQ_INTEGRALREQUEST_SUMWITHDRAW = 491;
    public static final int REQ_INTEGRALREQUEST_GETUSERBALANCE = 492;
    public static final int REQ_INTEGRALREQUEST_CANCELWITHDRAW = 490;
    public static final int REQ_INTEGRALREQUEST_QUERYGIFTS = 521;
    public static final int REQ_INTEGRALREQUEST_SENDGIFT = 522;
    public static final int REQ_INTEGRALREQUEST_ACCOUNTBINDWCHAT = 841;

    /**
     * Login and password codes, dispatched to LognAndRegister. Code 2 is the first value tested in
     * entry, so it needs only one comparison.
     */
    public static final int REQ_LOGNANDREGISTER_LOGIN = 2;
    /**
     * Code 542 calls login, just like code 2; login receives 542 as eventWhat and is the only
     * place that separates the two requests.
     */
    public static final int REQ_LOGNANDREGISTER_LOGINAUTO = 542;
    public static final int REQ_LOGNANDREGISTER_CHANGEPASSWORD = 327;
    public static final int REQ_LOGNANDREGISTER_CHANGEPASSWORDBYACCOUNT = 328;

    /**
     * Message request codes, dispatched to MsgRequest. REQ_MSGREQUEST_WORKCIRCLEPUBLISH also lives
     * here, not in the work-circle group below.
     */
    public static final int REQ_MSGREQUEST_SENDSINGLECHAT = 73;
    public static final int REQ_MSGREQUEST_SENDGROUPCHAT = 74;
    public static final int REQ_MSGREQUEST_SENDSINGLECHATSMART = 408;
    public static final int REQ_MSGREQUEST_SENDGROUPCHATSMART = 407;
    public static final int REQ_MSGREQUEST_WORKCIRCLEPUBLISH = 75;
    public static final int REQ_MSGREQUEST_QUERYMOBILEUNREADMSG = 81;
    public static final int REQ_MSGREQUEST_QUERYUNREADMSG = 82;
    public static final int REQ_MSGREQUEST_QUERYMOBILEUNREADMESSAGE = 406;
    public static final int REQ_MSGREQUEST_SYNCUNREADMESSAGE = 49;
    public static final int REQ_MSGREQUEST_QUERYPCUNREADMSG = 151;
    public static final int REQ_MSGREQUEST_REVOKEMESSAGE = 322;
    /**
     * Codes 337 and 421 have near-identical names but go to two different methods, fowardMsg and
     * forwardMsg. They are not aliases of one handler, so merging or renaming them changes
     * behaviour.
     */
    public static final int REQ_MSGREQUEST_FOWARDMSG = 337;
    public static final int REQ_MSGREQUEST_FORWARDMSG = 421;
    public static final int REQ_MSGREQUEST_SETREADFLAG = 411;
    public static final int REQ_MSGREQUEST_QUERYREADEDMSGUSERS = 409;
    public static final int REQ_MSGREQUEST_COUNTOFMSGRECEIVER = 412;
    public static final int REQ_MSGREQUEST_UPDATEPUSHCHANNELID = 48;
    public static final int REQ_MSGREQUEST_SENDSMSVALIDATECODE = 325;
    public static final int REQ_MSGREQUEST_SENDVALIDATECODETOACCOUNT = 326;
    public static final int REQ_MSGREQUEST_UPDATEMSGTIMER = 336;
    public static final int REQ_MSGREQUEST_CREATEMSGTIMER = 331;
    public static final int REQ_MSGREQUEST_DELETEMSGTIMER = 332;
    public static final int REQ_MSGREQUEST_STARTMSGTIMER = 334;
    public static final int REQ_MSGREQUEST_STOPMSGTIMER = 335;
    public static final int REQ_MSGREQUEST_QUERYMSGTIMER = 333;
    public static final int REQ_MSGREQUEST_ADDPATTER = 341;
    public static final int REQ_MSGREQUEST_DELETEPATTERN = 342;
    public static final int REQ_MSGREQUEST_QUERYUNREADMSGUSERS = 410;

    /**
     * Public-number request codes, dispatched to PublicNoRequest, one handler method per code.
     */
    public static final int REQ_PUBLICNOREQUEST_QUERYMENUS = 401;
    public static final int REQ_PUBLICNOREQUEST_AUTOREPLY = 404;
    public static final int REQ_PUBLICNOREQUEST_RESPONSEMENUACTION = 402;
    public static final int REQ_PUBLICNOREQUEST_PRAISE = 444;
    public static final int REQ_PUBLICNOREQUEST_CANCELPRAISE = 445;
    public static final int REQ_PUBLICNOREQUEST_COMMENT = 446;
    public static final int REQ_PUBLICNOREQUEST_REMOVECOMMENT = 447;
    public static final int REQ_PUBLICNOREQUEST_COMMENTPRAISE = 448;
    public static final int REQ_PUBLICNOREQUEST_CANCELCOMMENTPRAISE = 449;
    public static final int REQ_PUBLICNOREQUEST_QUERYREPLYHIS = 441;
    public static final int REQ_PUBLICNOREQUEST_SAVEREPLY = 442;
    public static final int REQ_PUBLICNOREQUEST_FORWARD = 457;
    public static final int REQ_PUBLICNOREQUEST_QUERYREPLYSUMMARY = 462;
    public static final int REQ_PUBLICNOREQUEST_SETMATERIALREADED = 463;
    public static final int REQ_PUBLICNOREQUEST_APPISAVAIABLE = 702;

    /**
     * User-info request codes, dispatched to UserInfoRequest. The password requests are spread
     * over different handlers: 161 calls changePasswordWithAuth and 460 calls updateUserPassword
     * here, while 327 and 328 go to LognAndRegister.
     */
    public static final int REQ_USERINFOREQUEST_GETUSERPREFERENCES = 413;
    public static final int REQ_USERINFOREQUEST_SAVEUSERPREFERENCES = 414;
    public static final int REQ_USERINFOREQUEST_UPDATEUSERINFO = 361;
    public static final int REQ_USERINFOREQUEST_CHANGEPASSWORDWITHAUTH = 161;
    public static final int REQ_USERINFOREQUEST_UPDATEUSERAVATAR = 163;
    public static final int REQ_USERINFOREQUEST_QUERYMYTAGS = 419;
    public static final int REQ_USERINFOREQUEST_SAVETAGASSIGN = 420;
    public static final int REQ_USERINFOREQUEST_MODIFYMOBILE = 162;
    public static final int REQ_USERINFOREQUEST_UPDATEUSERPASSWORD = 460;

    /**
     * Work-circle request codes, dispatched to WorkCircleRequest. Publishing to the work circle
     * (75) is handled by MsgRequest instead.
     */
    public static final int REQ_WORKCIRCLEREQUEST_CHANGECOVER = 443;
    public static final int REQ_WORKCIRCLEREQUEST_DELETEWORKCIRCLE = 452;

    /**
     * Returns true when the code matched a branch, including when that branch's handler threw. It
     * returns false only when no constant matched, in which case no handler runs and no event is
     * posted. The params map is handed to the handler as the same reference without any null or
     * content check, so each handler defines which keys it needs.
     */
    public static boolean entry(int eventWhat, HashMap<String, Object> params) {
        // Starts as true so that only the final else has to change it. An exception can only come
        // from a handler that was already selected, so a thrown exception leaves handled at true.
        boolean handled = true;
        // The try covers the whole chain, so an Exception from any handler lands in the single
        // catch below. An Error is not caught and propagates to the caller.
        try {
            // The branches follow no numeric or group order, and each test is ==, so lookup is a
            // linear scan. Code 330, for example, is compared against every earlier constant
            // before it reaches the last branch. Order matters for the result only if two
            // constants share a value; then the earlier branch always wins and the later one can
            // never run.
            if (eventWhat == REQ_LOGNANDREGISTER_LOGIN) {
                LognAndRegister.login(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_CHECKAPPACCESSGRANT) {
                AppShopRequest.checkAppAccessGrant(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_COMMENTAPP) {
                AppShopRequest.commentApp(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_QUERYSHOPCOVERLIST) {
                AppShopRequest.queryShopCoverList(eventWhat, params);
            } else if (eventWhat == REQ_FILEREQUEST_SYNCUPLOADFILESTATUS) {
                FileRequest.syncUploadFileStatus(eventWhat, params);
            } else if (eventWhat == REQ_MSGREQUEST_UPDATEPUSHCHANNELID) {
                MsgRequest.updatePushChannelId(eventWhat, params);
            } else if (eventWhat == REQ_CONTACTREQUEST_SEACHDEPTANDEMPLOYEEBYTOKEN) {
                ContactRequest.seachDeptAndEmployeeByToken(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_UNSUBSCRIBEAPP) {
                AppShopRequest.unsubscribeApp(eventWhat, params);
            } else if (eventWhat == REQ_MSGREQUEST_QUERYUNREADMSG) {
                MsgRequest.queryUnreadMsg(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_INITDEFAULTAPP) {
                AppShopRequest.initDefaultApp(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_CHANGEGROUPMASTER) {
                GroupRequest.changeGroupMaster(eventWhat, params);
            } else if (eventWhat == REQ_USERINFOREQUEST_CHANGEPASSWORDWITHAUTH) {
                UserInfoRequest.changePasswordWithAuth(eventWhat, params);
            } else if (eventWhat == REQ_USERINFOREQUEST_UPDATEUSERAVATAR) {
                UserInfoRequest.updateUserAvatar(eventWhat, params);
            } else if (eventWhat == REQ_FILEREQUEST_UPDATEFILESTATUS) {
                FileRequest.updateFileStatus(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_RENAMEGROUP) {
                GroupRequest.renameGroup(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_APPLYJOINGROUP) {
                GroupRequest.applyJoinGroup(eventWhat, params);
            } else if (eventWhat == REQ_MSGREQUEST_REVOKEMESSAGE) {
                MsgRequest.revokeMessage(eventWhat, params);
            } else if (eventWhat == REQ_MSGREQUEST_SENDSMSVALIDATECODE) {
                MsgRequest.sendSmsValidateCode(eventWhat, params);
            } else if (eventWhat == REQ_MSGREQUEST_DELETEMSGTIMER) {
                MsgRequest.deleteMsgTimer(eventWhat, params);
            } else if (eventWhat == REQ_MSGREQUEST_STARTMSGTIMER) {
                MsgRequest.startMsgTimer(eventWhat, params);
            } else if (eventWhat == REQ_MSGREQUEST_FOWARDMSG) {
                MsgRequest.fowardMsg(eventWhat, params);
            } else if (eventWhat == REQ_CONTACTREQUEST_APPLYJOINORG) {
                ContactRequest.applyJoinOrg(eventWhat, params);
            } else if (eventWhat == REQ_PUBLICNOREQUEST_QUERYMENUS) {
                PublicNoRequest.queryMenus(eventWhat, params);
            } else if (eventWhat == REQ_PUBLICNOREQUEST_RESPONSEMENUACTION) {
                PublicNoRequest.responseMenuAction(eventWhat, params);
            } else if (eventWhat == REQ_MSGREQUEST_SENDGROUPCHATSMART) {
                MsgRequest.sendGroupChatSmart(eventWhat, params);
            } else if (eventWhat == REQ_MSGREQUEST_SETREADFLAG) {
                MsgRequest.setReadFlag(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_UPDATEUSERPREFERENCES) {
                GroupRequest.updateUserPreferences(eventWhat, params);
            } else if (eventWhat == REQ_PUBLICNOREQUEST_QUERYREPLYHIS) {
                PublicNoRequest.queryReplyHis(eventWhat, params);
            } else if (eventWhat == REQ_WORKCIRCLEREQUEST_CHANGECOVER) {
                WorkCircleRequest.changeCover(eventWhat, params);
            } else if (eventWhat == REQ_PUBLICNOREQUEST_PRAISE) {
                PublicNoRequest.praise(eventWhat, params);
            } else if (eventWhat == REQ_PUBLICNOREQUEST_CANCELPRAISE) {
                PublicNoRequest.cancelPraise(eventWhat, params);
            } else if (eventWhat == REQ_PUBLICNOREQUEST_CANCELCOMMENTPRAISE) {
                PublicNoRequest.cancelCommentPraise(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_SAVEBEHAVIOR) {
                AppShopRequest.saveBehavior(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_SAVEBEHAVIOREX) {
                AppShopRequest.saveBehaviorEx(eventWhat, params);
            } else if (eventWhat == REQ_WORKCIRCLEREQUEST_DELETEWORKCIRCLE) {
                WorkCircleRequest.deleteWorkcircle(eventWhat, params);
            } else if (eventWhat == REQ_PUBLICNOREQUEST_FORWARD) {
                PublicNoRequest.forward(eventWhat, params);
            } else if (eventWhat == REQ_PUBLICNOREQUEST_SETMATERIALREADED) {
                PublicNoRequest.setMaterialReaded(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_QUERYAPPTAGS) {
                AppShopRequest.queryAppTags(eventWhat, params);
            } else if (eventWhat == REQ_FILEREQUEST_RECEIVEWEBUPLOAD) {
                FileRequest.receiveWebUpload(eventWhat, params);
            } else if (eventWhat == REQ_FILEREQUEST_QUERYPENDINGBLOCKS) {
                FileRequest.queryPendingBlocks(eventWhat, params);
            } else if (eventWhat == REQ_CONTACTREQUEST_QUERYCONTACTLIST) {
                ContactRequest.queryContactList(eventWhat, params);
            } else if (eventWhat == REQ_CONTACTREQUEST_ACCEPTNEWFRIENDREQUEST) {
                ContactRequest.acceptNewFriendRequest(eventWhat, params);
            } else if (eventWhat == REQ_CONTACTREQUEST_ADDFRIEND) {
                ContactRequest.addFriend(eventWhat, params);
            } else if (eventWhat == REQ_CONTACTREQUEST_REJECTNEWFRIENDREQUEST) {
                ContactRequest.rejectNewFriendRequest(eventWhat, params);
            } else if (eventWhat == REQ_CONTACTREQUEST_QUERYDEPTANDEMPLOYEETREE) {
                ContactRequest.queryDeptAndEmployeeTree(eventWhat, params);
            } else if (eventWhat == REQ_MSGREQUEST_SENDSINGLECHAT) {
                MsgRequest.sendSingleChat(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_UNINSTALLAPP) {
                AppShopRequest.uninstallApp(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_QUERYCOMMANDANDSUMMARY) {
                AppShopRequest.queryCommandAndSummary(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_SAVEISSUE) {
                AppShopRequest.saveIssue(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_CREATEGROUP) {
                GroupRequest.createGroup(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_CREATEGROUPWITHUSER) {
                GroupRequest.createGroupWithUser(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_INVITATIONMEMBER) {
                GroupRequest.invitationMember(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_SEARCHGROUPS) {
                GroupRequest.searchGroups(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_CONFIRMAPPLY) {
                GroupRequest.confirmApply(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_SENDGROUPNOTICE) {
                GroupRequest.sendGroupNotice(eventWhat, params);
            } else if (eventWhat == REQ_CONTACTREQUEST_DELETECONTACT) {
                ContactRequest.deleteContact(eventWhat, params);
            } else if (eventWhat == REQ_LOGNANDREGISTER_CHANGEPASSWORD) {
                LognAndRegister.changePassword(eventWhat, params);
            } else if (eventWhat == REQ_MSGREQUEST_STOPMSGTIMER) {
                MsgRequest.stopMsgTimer(eventWhat, params);
            } else if (eventWhat == REQ_MSGREQUEST_UPDATEMSGTIMER) {
                MsgRequest.updateMsgTimer(eventWhat, params);
            } else if (eventWhat == REQ_USERINFOREQUEST_UPDATEUSERINFO) {
                UserInfoRequest.updateUserInfo(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_GENAPPCOOKIEANDHEADER) {
                AppShopRequest.genAppCookieAndHeader(eventWhat, params);
            } else if (eventWhat == REQ_MSGREQUEST_QUERYUNREADMSGUSERS) {
                MsgRequest.queryUnreadMsgUsers(eventWhat, params);
            } else if (eventWhat == REQ_USERINFOREQUEST_GETUSERPREFERENCES) {
                UserInfoRequest.getUserPreferences(eventWhat, params);
            } else if (eventWhat == REQ_MSGREQUEST_FORWARDMSG) {
                MsgRequest.forwardMsg(eventWhat, params);
            } else if (eventWhat == REQ_PUBLICNOREQUEST_SAVEREPLY) {
                PublicNoRequest.saveReply(eventWhat, params);
            } else if (eventWhat == REQ_PUBLICNOREQUEST_COMMENT) {
                PublicNoRequest.comment(eventWhat, params);
            } else if (eventWhat == REQ_PUBLICNOREQUEST_REMOVECOMMENT) {
                PublicNoRequest.removeComment(eventWhat, params);
            } else if (eventWhat == REQ_INTEGRALREQUEST_QUERYRECHARGEHIS) {
                IntegralRequest.queryRechargeHis(eventWhat, params);
            } else if (eventWhat == REQ_INTEGRALREQUEST_CREATERECHARGEORDER) {
                IntegralRequest.createRechargeOrder(eventWhat, params);
            } else if (eventWhat == REQ_INTEGRALREQUEST_SUMRECHARGEAMOUNT) {
                IntegralRequest.sumRechargeAmount(eventWhat, params);
            } else if (eventWhat == REQ_INTEGRALREQUEST_WCHATDIRECTWITHDRAW) {
                IntegralRequest.wChatDirectWithdraw(eventWhat, params);
            } else if (eventWhat == REQ_INTEGRALREQUEST_CANCELWITHDRAW) {
                IntegralRequest.cancelWithdraw(eventWhat, params);
            } else if (eventWhat == REQ_INTEGRALREQUEST_GETUSERBALANCE) {
                IntegralRequest.getUserBalance(eventWhat, params);
            } else if (eventWhat == REQ_INTEGRALREQUEST_QUERYTRANSACTIONHIS) {
                IntegralRequest.queryTransactionHis(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_GETAPPDETAIL) {
                AppShopRequest.getAppDetail(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_SUBSCRIBEAPP) {
                AppShopRequest.subscribeApp(eventWhat, params);
            } else if (eventWhat == REQ_MSGREQUEST_SYNCUNREADMESSAGE) {
                MsgRequest.syncUnReadMessage(eventWhat, params);
            } else if (eventWhat == REQ_CONTACTREQUEST_ISFRIEND) {
                ContactRequest.isFriend(eventWhat, params);
            } else if (eventWhat == REQ_CONTACTREQUEST_QUERYUSERORGS) {
                ContactRequest.queryUserOrgs(eventWhat, params);
            } else if (eventWhat == REQ_MSGREQUEST_SENDGROUPCHAT) {
                MsgRequest.sendGroupChat(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_SYNCAPPHISINFO) {
                AppShopRequest.syncAppHisInfo(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_SYNCAPPMSG) {
                AppShopRequest.syncAppMsg(eventWhat, params);
            } else if (eventWhat == REQ_FILEREQUEST_UPLOADSQLLITEDATA) {
                FileRequest.uploadSQLLiteData(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_QUERYAPPFEEDBACKCAUSES) {
                AppShopRequest.queryAppFeedbackCauses(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_QUERYGROUPMEMBERS) {
                GroupRequest.queryGroupMembers(eventWhat, params);
            } else if (eventWhat == REQ_MSGREQUEST_QUERYPCUNREADMSG) {
                MsgRequest.queryPCUnreadMsg(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_GETAPPCONFIGBYHISID) {
                AppShopRequest.getAppConfigByHisId(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_CLEARGROUPNOTICE) {
                GroupRequest.clearGroupNotice(eventWhat, params);
            } else if (eventWhat == REQ_MSGREQUEST_SENDVALIDATECODETOACCOUNT) {
                MsgRequest.sendValidateCodeToAccount(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_GETAPPLASTHISBYPACKAGE) {
                AppShopRequest.getAppLastHisByPackage(eventWhat, params);
            } else if (eventWhat == REQ_PUBLICNOREQUEST_AUTOREPLY) {
                PublicNoRequest.autoReply(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_QUERYGROUPAPPLY) {
                GroupRequest.queryGroupApply(eventWhat, params);
            } else if (eventWhat == REQ_MSGREQUEST_SENDSINGLECHATSMART) {
                MsgRequest.sendSingleChatSmart(eventWhat, params);
            } else if (eventWhat == REQ_MSGREQUEST_QUERYREADEDMSGUSERS) {
                MsgRequest.queryReadedMsgUsers(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_QUERYUSERGROUPPREFERENCES) {
                GroupRequest.queryUserGroupPreferences(eventWhat, params);
            } else if (eventWhat == REQ_USERINFOREQUEST_SAVETAGASSIGN) {
                UserInfoRequest.saveTagAssign(eventWhat, params);
            } else if (eventWhat == REQ_CONTACTREQUEST_UPDATEREMARKNAME) {
                ContactRequest.updateRemarkName(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_QUERYUSERGROUPPREFERENCESBATCH) {
                GroupRequest.queryUserGroupPreferencesBatch(eventWhat, params);
            } else if (eventWhat == REQ_INTEGRALREQUEST_QUERYWITHDRAWHIS) {
                IntegralRequest.queryWithdrawHis(eventWhat, params);
            } else if (eventWhat == REQ_INTEGRALREQUEST_QUERYGIFTS) {
                IntegralRequest.queryGifts(eventWhat, params);
            } else if (eventWhat == REQ_INTEGRALREQUEST_SENDGIFT) {
                IntegralRequest.sendGift(eventWhat, params);
            } else if (eventWhat == REQ_FILEREQUEST_TAGFILEDELETE) {
                FileRequest.tagFileDelete(eventWhat, params);
            } else if (eventWhat == REQ_FILEREQUEST_PREPAREFILEUPLOAD) {
                FileRequest.prepareFileUpload(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_QUERYAPPCOMMENTS) {
                AppShopRequest.queryAppComments(eventWhat, params);
            } else if (eventWhat == REQ_USERINFOREQUEST_MODIFYMOBILE) {
                UserInfoRequest.modifyMobile(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_UNSUBSCRIBESVR) {
                AppShopRequest.unsubscribeSvr(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_ACCEPTJIONREQUEST) {
                GroupRequest.acceptJionRequest(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_ALLOWJOINGROUP) {
                GroupRequest.allowJoinGroup(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_REMOVEFROMGROUPBATCH) {
                GroupRequest.removeFromGroupBatch(eventWhat, params);
            } else if (eventWhat == REQ_MSGREQUEST_ADDPATTER) {
                MsgRequest.addPatter(eventWhat, params);
            } else if (eventWhat == REQ_MSGREQUEST_DELETEPATTERN) {
                MsgRequest.deletePattern(eventWhat, params);
            } else if (eventWhat == REQ_MSGREQUEST_QUERYMSGTIMER) {
                MsgRequest.queryMsgTimer(eventWhat, params);
            } else if (eventWhat == REQ_USERINFOREQUEST_QUERYMYTAGS) {
                UserInfoRequest.queryMyTags(eventWhat, params);
            } else if (eventWhat == REQ_PUBLICNOREQUEST_COMMENTPRAISE) {
                PublicNoRequest.commentPraise(eventWhat, params);
            } else if (eventWhat == REQ_USERINFOREQUEST_UPDATEUSERPASSWORD) {
                UserInfoRequest.updateUserPassword(eventWhat, params);
            } else if (eventWhat == REQ_PUBLICNOREQUEST_QUERYREPLYSUMMARY) {
                PublicNoRequest.queryReplySummary(eventWhat, params);
            } else if (eventWhat == REQ_INTEGRALREQUEST_SETRECHARGEORDERSTATUS) {
                IntegralRequest.setRechargeOrderStatus(eventWhat, params);
            } else if (eventWhat == REQ_INTEGRALREQUEST_SUMWITHDRAW) {
                IntegralRequest.sumWithdraw(eventWhat, params);
            } else if (eventWhat == REQ_CONTACTREQUEST_SYNCCONTACTLIST) {
                ContactRequest.syncContactList(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_QUERYSHOPAPPLIST) {
                AppShopRequest.queryShopAppList(eventWhat, params);
            } else if (eventWhat == REQ_FILEREQUEST_GETFILEBYCLIENTID) {
                FileRequest.getFileByClientId(eventWhat, params);
            } else if (eventWhat == REQ_FILEREQUEST_QUERYFILESBYSRCANDATTR) {
                FileRequest.queryFilesBySrcAndAttr(eventWhat, params);
            } else if (eventWhat == REQ_CONTACTREQUEST_QUERYNEWFRIEDREQUEST) {
                ContactRequest.queryNewFriedRequest(eventWhat, params);
            } else if (eventWhat == REQ_CONTACTREQUEST_GETUSERDETAIL) {
                ContactRequest.getUserDetail(eventWhat, params);
            } else if (eventWhat == REQ_CONTACTREQUEST_SEARCHUSERBYTOKEN) {
                ContactRequest.searchUserByToken(eventWhat, params);
            } else if (eventWhat == REQ_CONTACTREQUEST_QUERYDEPTEMPLOYEES) {
                ContactRequest.queryDeptEmployees(eventWhat, params);
            } else if (eventWhat == REQ_MSGREQUEST_WORKCIRCLEPUBLISH) {
                MsgRequest.workcirclePublish(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_INSTALLAPP) {
                AppShopRequest.installApp(eventWhat, params);
            } else if (eventWhat == REQ_MSGREQUEST_QUERYMOBILEUNREADMSG) {
                MsgRequest.queryMobileUnreadMsg(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_EXITGROUP) {
                GroupRequest.exitGroup(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_GETAPPDETAILBYID) {
                AppShopRequest.getAppDetailById(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_GETAPPCONFIGBYAPPID) {
                AppShopRequest.getAppConfigByAppId(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_SUBSCRIBESVR) {
                AppShopRequest.subscribeSvr(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_REMOVEFROMGROUP) {
                GroupRequest.removeFromGroup(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_SYNCGROUP) {
                GroupRequest.syncGroup(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_USERISMEMBER) {
                GroupRequest.userIsMember(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_ADDDEPTANDUSERMEMBERS) {
                GroupRequest.addDeptAndUserMembers(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_REJECTAPPLY) {
                GroupRequest.rejectApply(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_DISBAND) {
                GroupRequest.disband(eventWhat, params);
            } else if (eventWhat == REQ_CONTACTREQUEST_QUERYALLFRIENDSANDGROUPSWITHPAGE) {
                ContactRequest.queryAllFriendsAndGroupsWithPage(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_UPDATEGROUPCONFIG) {
                GroupRequest.updateGroupConfig(eventWhat, params);
            } else if (eventWhat == REQ_LOGNANDREGISTER_CHANGEPASSWORDBYACCOUNT) {
                LognAndRegister.changePasswordByAccount(eventWhat, params);
            } else if (eventWhat == REQ_MSGREQUEST_CREATEMSGTIMER) {
                MsgRequest.createMsgTimer(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_QUERYGROUPINVITATION) {
                GroupRequest.queryGroupInvitation(eventWhat, params);
            } else if (eventWhat == REQ_MSGREQUEST_QUERYMOBILEUNREADMESSAGE) {
                MsgRequest.queryMobileUnReadMessage(eventWhat, params);
            } else if (eventWhat == REQ_MSGREQUEST_COUNTOFMSGRECEIVER) {
                MsgRequest.countOfMsgReceiver(eventWhat, params);
            } else if (eventWhat == REQ_USERINFOREQUEST_SAVEUSERPREFERENCES) {
                UserInfoRequest.saveUserPreferences(eventWhat, params);
            } else if (eventWhat == REQ_PUBLICNOREQUEST_APPISAVAIABLE) {
                PublicNoRequest.appIsAvaiable(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_QUERYSIEAPPTODOLIST) {
                AppShopRequest.querySieAppTodoList(eventWhat, params);
            } else if (eventWhat == REQ_INTEGRALREQUEST_ACCOUNTBINDWCHAT) {
                IntegralRequest.accountBindWchat(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_GETGROUPMEMBERCOUNT) {
                GroupRequest.getGroupMemberCount(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_QUERYAPPTODOLIST) {
                AppShopRequest.queryAppTodoList(eventWhat, params);
            } else if (eventWhat == REQ_INTEGRALREQUEST_QUERYCHARGERATE) {
                IntegralRequest.queryChargeRate(eventWhat, params);
            } else if (eventWhat == REQ_CONTACTREQUEST_DELETECONTACTONE) {
                ContactRequest.deleteContact(eventWhat, params);
            } else if (eventWhat == REQ_CONTACTREQUEST_QUERYDEPTANDEMPLOYEETREEGROUPMEMBER) {
                ContactRequest.queryDeptAndEmployeeTree(eventWhat, params);
            } else if (eventWhat == REQ_CONTACTREQUEST_ADDFRIENDONE) {
                ContactRequest.addFriend(eventWhat, params);
            } else if (eventWhat == REQ_CONTACTREQUEST_APPLYJOINORGONE) {
                ContactRequest.applyJoinOrg(eventWhat, params);
            } else if (eventWhat == REQ_CONTACTREQUEST_APPLYJOINORGTWO) {
                ContactRequest.applyJoinOrg(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_GETAPPDETAILBYID4INSTALL) {
                AppShopRequest.getAppDetailById(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_GETAPPLASTHISBYPACKAGEFEEDBACK) {
                AppShopRequest.getAppLastHisByPackage(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_GETAPPLASTHISBYPACKAGEFORABOUT) {
                AppShopRequest.getAppLastHisByPackage(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_QUERYAPPALLTAG) {
                AppShopRequest.queryAppTags(eventWhat, params);
            } else if (eventWhat == REQ_APPSHOPREQUEST_QUERYPUBLICNOTAGS) {
                AppShopRequest.queryAppTags(eventWhat, params);
            } else if (eventWhat == REQ_LOGNANDREGISTER_LOGINAUTO) {
                LognAndRegister.login(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_QUERYGROUPMEMBERSTREE) {
                GroupRequest.queryGroupMembers(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_APPLYJOINGROUPONE) {
                GroupRequest.applyJoinGroup(eventWhat, params);
            } else if (eventWhat == REQ_GROUPREQUEST_APPLYJOINGROUPTWO) {
                GroupRequest.applyJoinGroup(eventWhat, params);
            } else {
                handled = false;
            }
        } catch (Exception ex) {
            // The stack trace goes to standard error before the event is built. It is printed even
            // when nobody is subscribed to RequestErrorEvent.
            ex.printStackTrace();
            // The event carries both the failing code and the exception, so one subscriber can
            // tell which request failed. It is posted on EventBus.getDefault(), so only
            // subscribers registered on that default bus receive it, on a thread chosen by their
            // subscription's thread mode.
            RequestErrorEvent errorEvent = new RequestErrorEvent();
            errorEvent.what = eventWhat;
            errorEvent.exception = ex;
            EventBus.getDefault().post(errorEvent);
        }
        // A true result means a handler was selected, not that it succeeded. Failures are reported
        // only through the RequestErrorEvent posted above.
        return handled;
    }

    /**
     * Implements IRequestExecutor by delegating straight to entry, so an instance behaves exactly
     * like the static method, return value included. The instance holds no state, and any instance
     * routes the same way.
     */
    @Override
	public boolean executor(int eventWhat, HashMap<String, Object> reqArguments) {
        return entry(eventWhat, reqArguments);
    }
}
