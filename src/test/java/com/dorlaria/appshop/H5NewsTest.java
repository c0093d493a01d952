/*
 * Tests the article screen against the platform server. setUp signs in, opens H5NewsActivity on
 * material 501, item "1" and public number 7, and waits for comments to arrive. Rows are built
 * from the list adapter: row 0 is the header, row 1 the counts line and comments start at row 2.
 * The three numbers in news_counts, as the tests use them, are reads, praises and comments. Some
 * tests change the server's first article and reopen the screen, always after closeAll so the old
 * screen no longer hears replies.
 */
package com.dorlaria.appshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.dorlaria.R;
import com.dorlaria.Screens;
import com.dorlaria.beans.gen.MpSvrBroadcastReply;
import com.dorlaria.contact.beans.SelectedModel;
import com.dorlaria.request.UrlConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class H5NewsTest {

    /**
     * The server's data holds the articles. Tests both seed it before reopening the screen and
     * read back what the screen sent.
     */
    private PlatformServer standIn;
    private H5NewsActivity news;
    private ListView rows;

    @Before
    public void setUp() throws Exception {
        standIn = Screens.standIn();
        Screens.signIn("wangxm", "wang123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5NewsActivity.class);
        intent.putExtra("materialId", 501L);
        intent.putExtra("itemId", "1");
        intent.putExtra("publicNoId", 7L);
        news = Screens.start(H5NewsActivity.class, intent);
        rows = (ListView) news.findViewById(R.id.lstNews);
        // The header and counts rows are always there, so more than two rows means the first page
        // of comments has been shown.
        Screens.waitFor(() -> rows.getAdapter().getCount() > 2);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    private JsonObject article() {
        return standIn.data.getAsJsonArray("articles").get(0).getAsJsonObject();
    }

    private View row(int position) {
        // Passing a null convertView builds a fresh row from the adapter's current data, even for
        // a row that is not laid out on screen.
        return rows.getAdapter().getView(position, null, rows);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private String counts() {
        return text(row(1), R.id.text_news_counts);
    }

    private void send(String words) {
        ((EditText) news.findViewById(R.id.edt_comment)).setText(words);
        news.findViewById(R.id.txt_send).performClick();
    }

    @Test
    public void opensOnTheArticleListsItsCommentsWithNamesAndClosesOnBack() throws Exception {
        // The web view must have loaded the flow page with the intent's materialId and itemId. The
        // same URL is then fetched from the server to check the page body.
        String url = shadowOf((WebView) news.appView.getView()).getLastLoadedUrl();
        assertTrue(url, url.startsWith(UrlConstants.MP_HOST + "com.dorlaria.appmgr.webmaterailview.flow?materialId=501&itemId=1"));
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("新办公楼启用"));
        }

        // header, counts, the newest comment, the older one with its reply, "more"
        assertEquals(6, rows.getAdapter().getCount());
        assertEquals("张伟", text(row(2), R.id.text_comment_name));
        assertEquals("停车位够吗？", text(row(2), R.id.text_comment_content));
        assertEquals("李娜", text(row(3), R.id.text_comment_name));
        assertEquals("公司新闻", text(row(4), R.id.text_comment_name));
        assertEquals("欢迎大家参观。", text(row(4), R.id.text_comment_content));
        // Zero reads, zero praises and three comments, counting the two comments and the one
        // reply.
        assertEquals(news.getString(R.string.news_counts, 0, 0, 3), counts());

        Toolbar bar = Screens.toolbar(news.getWindow().getDecorView());
        // The navigation icon is an ImageButton child of the Toolbar, so tapping every ImageButton
        // there taps back.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        assertTrue("the back icon closes the article", news.isFinishing());
    }

    @Test
    public void commentsLoadedLaterShowTheirWritersNames() {
        JsonArray comments = article().getAsJsonArray("comments");
        // Adds 20 copies of the first comment with replyIds 100 to 119, giving 22 top-level
        // comments in all.
        for (int i = 0; i < 20; i++) {
            JsonObject byLiNa = comments.get(0).getAsJsonObject().deepCopy();
            byLiNa.addProperty("replyId", 100 + i);
            comments.add(byLiNa);
        }
        Screens.closeAll();
        news = Screens.start(H5NewsActivity.class, news.getIntent());
        rows = (ListView) news.findViewById(R.id.lstNews);
        // 23 rows: header, counts, a first page of 20 comments and the "more" row.
        Screens.waitFor(() -> rows.getAdapter().getCount() == 23);

        // the first page holds only 李娜's comments; 张伟's comes with the next one
        row(22).performClick();
        // Row 22 is the "more" row. The next page adds three rows (two comments and a reply)
        // before a new "more" row: 2 + 20 + 3 + 1 = 26.
        Screens.waitFor(() -> rows.getAdapter().getCount() == 26);
        assertEquals("停车位够吗？", text(row(22), R.id.text_comment_content));
        assertEquals("张伟", text(row(22), R.id.text_comment_name));
    }

    @Test
    public void aCommentGoesFirstAndRaisesTheCountAndAnEmptyOneIsRefused() {
        // An empty comment only raises a toast.
        send("");
        assertEquals(news.getString(R.string.comment_is_required), ShadowToast.getTextOfLatestToast());

        send("期待！");
        // Waits on adapter item 2, just below the header and counts, because a new comment goes
        // first.
        Screens.waitFor(() -> "期待！".equals(((MpSvrBroadcastReply) rows.getAdapter().getItem(2)).content));
        assertEquals("王小明", text(row(2), R.id.text_comment_name));
        Screens.waitFor(() -> counts().equals(news.getString(R.string.news_counts, 0, 0, 4)));
    }

    @Test
    public void aReplyToACommentOrToAReplyGoesUnderTheComment() {
        // Row 3 is the older comment. Tapping it turns the editor into a reply, with the writer's
        // name in the hint.
        row(3).performClick();
        EditText editor = (EditText) news.findViewById(R.id.edt_comment);
        assertEquals(news.getString(R.string.comment_reply_tip, "李娜"), editor.getHint().toString());

        send("我也去看看");
        // The reply goes under its comment, after the existing reply: 6 rows become 7, and the new
        // one is item 5. Its parentReplyId is 1, and the hint returns to the plain comment tip.
        Screens.waitFor(() -> rows.getAdapter().getCount() == 7);
        MpSvrBroadcastReply reply = (MpSvrBroadcastReply) rows.getAdapter().getItem(5);
        assertEquals("我也去看看", reply.content);
        assertEquals(1, reply.parentReplyId);
        assertEquals(news.getString(R.string.comment_tip), editor.getHint().toString());

        // Row 4 is a reply. Answering it still adds a row under the comment, at item 6, so the
        // count reaches 8.
        row(4).performClick();
        assertEquals(news.getString(R.string.comment_reply_tip, "公司新闻"), editor.getHint().toString());
        send("谢谢");
        Screens.waitFor(() -> rows.getAdapter().getCount() == 8);
        assertEquals("谢谢", ((MpSvrBroadcastReply) rows.getAdapter().getItem(6)).content);

        // Reopening the screen reloads from the server, checking that the reply was stored with
        // its writer's name.
        Screens.closeAll();
        news = Screens.start(H5NewsActivity.class, news.getIntent());
        rows = (ListView) news.findViewById(R.id.lstNews);
        Screens.waitFor(() -> rows.getAdapter().getCount() == 8);
        assertEquals("谢谢", text(row(6), R.id.text_comment_content));
        assertEquals("王小明", text(row(6), R.id.text_comment_name));
    }

    @Test
    public void praiseRaisesAndLowersTheCount() {
        // A second tap on praise takes the first tap back, so the count goes 0, 1, 0.
        row(1).findViewById(R.id.text_news_praise).performClick();
        Screens.waitFor(() -> counts().equals(news.getString(R.string.news_counts, 0, 1, 3)));

        row(1).findViewById(R.id.text_news_praise).performClick();
        Screens.waitFor(() -> counts().equals(news.getString(R.string.news_counts, 0, 0, 3)));
    }

    @Test
    public void aFinishedPageMarksTheArticleReadOnce() {
        WebView web = (WebView) news.appView.getView();
        String url = shadowOf(web).getLastLoadedUrl();
        // The page is reported finished twice, yet the read count rises only to 1 and the server
        // records a single read.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);

        Screens.waitFor(() -> counts().equals(news.getString(R.string.news_counts, 1, 0, 3)));
        assertEquals(1, article().getAsJsonArray("reads").size());
    }

    @Test
    public void aForwardToUsersAndEmployeesSends457() {
        // The picked contacts mix a USER, an EMP and a DEPT. Only ids 2 and 3 must reach the
        // forwards, and the department's 9 must not.
        Intent picked = new Intent();
        picked.putExtra("contact", new ArrayList<>(Arrays.asList(new SelectedModel("USER", 2, "李娜"),
                new SelectedModel("EMP", 3, "张伟"), new SelectedModel("DEPT", 9, "研发部"))));
        // Calls onActivityResult directly with request code 1000, as the contact picker would
        // return.
        news.onActivityResult(1000, Activity.RESULT_OK, picked);

        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(news.getString(R.string.h5news_forwork_success), ShadowToast.getTextOfLatestToast());
        JsonArray forwards = article().getAsJsonArray("forwards");
        assertEquals("[2,3]", forwards.toString());
    }
}
