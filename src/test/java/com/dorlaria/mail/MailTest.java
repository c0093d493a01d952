/*
 * Tests the mail screens against the platform server, which starts fresh in each setUp. The
 * server's calls list records each service name it receives, and served() counts one pushmail
 * service among them. The first test binds a mailbox through each refusal, then lists unread mail
 * from the server and from the local table. It checks that reopening the list neither duplicates
 * rows nor opens a second bind screen. The second test sends mail from an unbound and a bound
 * account, then reads it as the recipient.
 */
package com.dorlaria.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorlaria.R;
import com.dorlaria.Screens;
import com.dorlaria.app.BaseApp;
import com.dorlaria.beans.gen.MpMails;
import com.dorlaria.mail.activity.MailAddActivity;
import com.dorlaria.mail.activity.MailBindActivity;
import com.dorlaria.mail.activity.MailsActivity;
import com.j256.ormlite.dao.Dao;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class MailTest {

    private PlatformServer standIn;

    @Before
    public void setUp() throws Exception {
        standIn = Screens.standIn();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    private int served(String service) {
        // Collections.frequency counts equal entries, so two getUserMail requests give 2.
        return Collections.frequency(standIn.calls, "com.dorlaria.plugin.pushmail.svr." + service);
    }

    private void bind(MailBindActivity bind, String address, String password) {
        // Clearing toasts first makes the wait below end only on this attempt's toast.
        ShadowToast.reset();
        ((EditText) bind.findViewById(R.id.et_account)).setText(address);
        ((EditText) bind.findViewById(R.id.et_pwd)).setText(password);
        Screens.clickMenu(bind, R.id.item_bind);
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    private static ListAdapter mails(MailsActivity screen) {
        return ((ListView) screen.findViewById(R.id.list_mails)).getAdapter();
    }

    @Test
    public void bindingAMailboxThenListingItsUnreadMailsOnce() throws Exception {
        Screens.signIn("wangxm", "wang123");
        MailsActivity list = Screens.start(MailsActivity.class);
        // With no mailbox bound, the list opens the bind screen on its own. The test waits for
        // that intent and then starts the bind screen from it.
        Screens.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent toBind = shadowOf(list).getNextStartedActivity();
        assertEquals(MailBindActivity.class.getName(), toBind.getComponent().getClassName());

        // As on a device, the list is paused before the bind screen opens and stops only later,
        // so the bind screen's own 301 reply may come while the list is paused but not stopped.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        MailBindActivity bind = Screens.start(MailBindActivity.class, toBind);
        // Waits until getUserMail has been served twice, so the bind screen's reply can arrive
        // while the list is paused.
        Screens.waitFor(() -> served("getUserMail") == 2);

        // Checks run in order: empty address, then empty password, then a wrong password. Each
        // ends in its own toast.
        bind(bind, "", "x");
        assertEquals(bind.getString(R.string.bind_mails_address_isnull), ShadowToast.getTextOfLatestToast());
        bind(bind, "wangxm@example.com", "");
        assertEquals(bind.getString(R.string.bind_mails_pwd_isnull), ShadowToast.getTextOfLatestToast());
        bind(bind, "wangxm@example.com", "wrong");
        assertEquals(bind.getString(R.string.bind_mails_fail), ShadowToast.getTextOfLatestToast());
        // The first started intent was already consumed, so null means the paused list did not
        // react to the bind screen's replies.
        assertNull("the list under the bind screen opened a second one", shadowOf(list).getNextStartedActivity());
        bind(bind, "wangxm@example.com", "mail-wang");
        assertEquals(bind.getString(R.string.bind_mails_success), ShadowToast.getTextOfLatestToast());

        MailsActivity again = Screens.start(MailsActivity.class);
        // A new list syncs unread mail and shows two mails, the first with that subject. It also
        // stores them, so the local table ends with two rows.
        Screens.waitFor(() -> served("syncUnreadMail") >= 3 && mails(again).getCount() == 2);
        assertEquals("周报", ((MpMails) mails(again).getItem(0)).subject);
        Dao<MpMails, Long> local = BaseApp.getDao(MpMails.class);
        Screens.waitFor(() -> rows(local) == 2);

        int syncs = served("syncUnreadMail");
        // Covering the second list mirrors a device, where the third list opens over it.
        Screens.cover(again);
        MailsActivity third = Screens.start(MailsActivity.class);
        // The third list shows both mails straight from the local table, before its syncs are
        // answered.
        assertEquals(2, mails(third).getCount());
        // Both lists sync again, adding 2 to the count. After those replies the list still holds 2
        // mails, not 4.
        Screens.waitFor(() -> served("syncUnreadMail") == syncs + 2);
        Thread.sleep(200);
        Screens.idle();
        assertEquals(2, mails(third).getCount());
    }

    private static long rows(Dao<MpMails, Long> dao) {
        try {
            return dao.countOf();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aMailSentToAnotherStandInMailboxShowsInItsListAndAnUnboundSendFails() {
        Screens.signIn("wangxm", "wang123");
        // A fresh account has no bound mailbox. A send without a recipient is refused with a
        // toast, and with one it fails and the screen finishes.
        MailAddActivity unbound = Screens.start(MailAddActivity.class);
        unbound.findViewById(R.id.btn_mail_send).performClick();
        assertEquals(unbound.getString(R.string.input_mail_to), ShadowToast.getTextOfLatestToast());
        ((EditText) unbound.findViewById(R.id.et_mail_to)).setText("zhangwei@example.com");
        unbound.findViewById(R.id.btn_mail_send).performClick();
        Screens.waitFor(unbound::isFinishing);
        assertEquals(unbound.getString(R.string.mail_send_fail), ShadowToast.getTextOfLatestToast());

        // The second account sends successfully, and the recipient's list then shows that one mail
        // with its subject, sender and a send date.
        Screens.signIn("lina", "li123");
        MailAddActivity write = Screens.start(MailAddActivity.class);
        ((EditText) write.findViewById(R.id.et_mail_to)).setText("zhangwei@example.com");
        ((EditText) write.findViewById(R.id.et_mail_subject)).setText("周五聚餐");
        ((EditText) write.findViewById(R.id.et_mail_content)).setText("六点，老地方。");
        write.findViewById(R.id.btn_mail_send).performClick();
        Screens.waitFor(write::isFinishing);
        assertEquals(write.getString(R.string.mail_send_success), ShadowToast.getTextOfLatestToast());

        Screens.signIn("zhangwei", "zhang123");
        MailsActivity list = Screens.start(MailsActivity.class);
        Screens.waitFor(() -> mails(list).getCount() == 1);
        MpMails mail = (MpMails) mails(list).getItem(0);
        assertEquals("周五聚餐", mail.subject);
        assertEquals("lina@example.com", mail.mailFrom);
        assertTrue(mail.sendDate != null);
    }
}
