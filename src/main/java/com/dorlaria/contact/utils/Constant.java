/*
 * Shared keys, type codes and numbers for the contact screens. These include intent extra names,
 * group and selection type strings, friend request status codes, event bus codes, server status
 * keys and paging sizes. The fragment class names are kept as full name strings under the fragment
 * name key, so each string must match its class's real package and name.
 */
package com.dorlaria.contact.utils;

public class Constant {
    /**
     * Unlike most entries, these names and SMS_INTERFACE are not final, so their values can change
     * at runtime.
     */
    public static String TAG_CONTACT_FRAGMENT_FULL_NAME = "com.dorlaria.contact.fragment.TagContactFragment";
    public static String TAG_ORG_FRAGMENT_FULL_NAME = "com.dorlaria.contact.fragment.TagOrgFragment";
    public static String TAG_CONVERSATION_HIS_FULL_NAME = "com.dorlaria.contact.fragment.TagConversationHisFragment";
    public static String TAG_LOCAL_GROUP_FRAGMENT_FULL_NAME = "com.dorlaria.contact.fragment.TagLocalGroupFragment";
    public static String TAG_FRIENDS_AND_GROUPS_FRAGMENT_FULL_NAME = "com.dorlaria.contact.fragment.TagFriendsAndGroupsFragment";
    /**
     * Several keys share the value "DEPT", and several share "USER", so these keys cannot tell
     * such entries apart.
     */
    public static final String EXTRA_SELECTED_DEPT = "DEPT";
    public static final String EXTRA_SELECTED_EMP = "EMP";
    public static final String EXTRA_SELECTED_USER = "USER";
    public static final String EXTRA_FRAGMENT_FULL_NAME = "fragmentFullName";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SELECT_MYSELF = "selectMyself";
    public static final String EXTRA_SELECT_PARENT = "selectParent";
    public static final String EXTRA_SELECT_NUMS_LIMIT = "selectNumsLimit";
    public static final String EXTRA_ORG_ID = "orgId";
    public static final String EXTRA_GROUP_TPYE = "groupType";
    public static final String EXTRA_IS_MINE = "isMine";
    public static final String EXTRA_IS_FRIEND = "isFriend";
    public static final String EXTRA_IS_FROM_SCAN = "isFromScan";
    public static final String EXTRA_TARGET_USER_ID = "targetUserId";
    public static final String EXTRA_MULTI_ORGS = "multiOrgs";
    public static final String EXTRA_PAGE_TITLES = "pageTitle";
    public static final String GROUP_TYPE_PERSONAL = "PERSONAL";
    public static final String GROUP_TYPE_ORG = "ORG";
    public static final String GROUP_TYPE_DEPT = "DEPT";
    /**
     * Evaluates to 120000.
     */
    public static final long VALIDATE_CODE_COUNT_TIME = 2 * 60 * 1000;
    public static final String SELECT_CONTACT_TYPE_CONVERSATION = "CONVERSATION";
    public static final String SELECT_CONTACT_TYPE_DEPT = "DEPT";//部门
    public static final String SELECT_CONTACT_TYPE_EMP = "EMP";//员工
    /**
     * Same value as the CONTACT_TYPE literal that SearchNewFriendActivity filters on when it loads
     * contacts.
     */
    public static final String SELECT_CONTACT_TYPE_USER = "USER";//用户
    public static final int DOBULE_CLICK = 1500;
    /**
     * Event bus codes run in sequence from 0x1234 to 0x1243; a new code needs a value not already
     * in this range to stay distinct.
     */
    public static final int EVENT_BUS_CODE_CONTACT_UPDATE = 0x1234;
    public static final int EVENT_BUS_CODE_lOCAL_GROUP_UPDATE = 0x1235;
    public static final int EVENT_BUS_CODE_SELECT_CONTACT_SELECT_ALL = 0x1236;
    public static final int EVENT_BUS_CODE_SELECT_CONTACT_CANCLE_ALL = 0x1237;
    public static final int EVENT_BUS_CODE_SELECT_CONTACT_UI_REFRESH = 0x1238;
    public static final int EVENT_BUS_CODE_SELECT_CONTACT_SEARCH = 0x1239;
    public static final int EVENT_BUS_CODE_UPDATE_USER_INFO = 0x1240;
    public static final int EVENT_BUS_CODE_UPDATE_PHONE = 0x1241;
    public static final int EVENT_BUS_CODE_NEW_FRIEND = 0x1242;
    public static final int EVENT_BUS_CODE_CLEAR_NEW_FRIEND = 0x1243;
    /**
     * Single-letter codes for the three friend request states.
     */
    public static final String NEW_FRIEND_REQUEST_PENDING = "P";//等待验证
    public static final String NEW_FRIEND_REQUEST_ACCEPT = "A";//接受
    public static final String NEW_FRIEND_REQUEST_REJECT = "R";//拒绝
    public static final String ERROR_CODE = "errCode";
    public static final String ERROR_MSG = "errMsg";
    /**
     * Single-letter status values, alongside the errCode and errMsg keys above.
     */
    public static final String HTTP_SUCCESS = "S";
    public static final String HTTP_FAIL = "E";
    /**
     * Evaluates to 20000.
     */
    public static final int REFRESH_INTERVAL = 1000 * 20;
    /**
     * TagFriendsAndGroupsFragment starts each fresh query at this begin value and adds PAGE_LENGTH
     * after each successful page.
     */
    public static final int PAGE_BEGIN = 0;
    public static final int PAGE_LENGTH = 20;

    /**
     * Prefixes ending in a colon.
     */
    public static final String ACTION_ADDFRIEND = "X-ADDFRIEND:";//添加好友
    public static final String ACTION_ADDTOGROUP = "X-ADDTOGROUP:";//加入部门
    public static final String ACTION_APPLYJOINORG = "X-APPLYJOINORG:";//加入企业群
    public static final String EXTRA_USER_GENDER = "gender";
    public static final String EXTRA_USER_AVATAR = "avatar";
    public static final String EXTRA_USER_SIGNATURE = "signature";
    public static final String EXTRA_USER_NAME = "name";
    public static final String EXTRA_ADD_MY_SELF = "addMySelf";
    public static boolean SMS_INTERFACE= true;
}
