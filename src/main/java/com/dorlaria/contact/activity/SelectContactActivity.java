/*
 * Picks contacts on pages that are chosen by class name at run time. onCreate builds one page for
 * each entry in the fragmentFullName extra. It adds all pages to one container in a single
 * transaction and shows only the first. It also adds a clickable title for each page. The shown
 * field tracks the visible page. show() updates it when a title is clicked, and the search box
 * sends its query to that page.
 */
package com.dorlaria.contact.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlaria.R;
import com.dorlaria.activity.BaseActivity;
import com.dorlaria.contact.fragment.TagAbstractFragment;
import com.dorlaria.contact.utils.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks contacts: one page (fragment) for each class name in the fragmentFullName extra, each
 * titled from pageTitle, under a search box. The page sets the result and closes the screen.
 */
public class SelectContactActivity extends BaseActivity {

    private final List<TagAbstractFragment> pages = new ArrayList<>();
    /**
     * The page now visible, or null when the extra named no classes. The search box talks only to
     * this page.
     */
    private TagAbstractFragment shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contact);
        // If this extra is missing, classNames is null, the loop is skipped and the screen gets no
        // pages.
        String[] classNames = getIntent().getStringArrayExtra(Constant.EXTRA_FRAGMENT_FULL_NAME);
        String[] titles = getIntent().getStringArrayExtra(Constant.EXTRA_PAGE_TITLES);
        LinearLayout tabs = (LinearLayout) findViewById(R.id.lyt_pages);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; classNames != null && i < classNames.length; i++) {
            // Each page is given the screen's own extras as its arguments, so every page sees the
            // same extras.
            final TagAbstractFragment page = (TagAbstractFragment) Fragment.instantiate(this, classNames[i], getIntent().getExtras());
            pages.add(page);
            transaction.add(R.id.lyt_page_container, page);
            // Only the first page stays visible after the commit. Each later page is hidden within
            // the same transaction, so it never appears on screen.
            if (i > 0) {
                transaction.hide(page);
            }
            TextView tab = new TextView(this);
            // Titles may be fewer than pages. For example, with two class names and one title, the
            // second tab gets an empty label.
            tab.setText(titles != null && i < titles.length ? titles[i] : "");
            tab.setPadding(24, 16, 24, 16);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(page);
                }
            });
            tabs.addView(tab);
        }
        transaction.commit();
        shown = pages.isEmpty() ? null : pages.get(0);

        ((EditText) findViewById(R.id.edit_search)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. It returns true to consume the
                // action, and other actions fall through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && shown != null) {
                    shown.search(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Hides every page, the chosen one included, then shows the chosen page in the same
     * transaction. That leaves exactly one page visible.
     */
    private void show(TagAbstractFragment page) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (TagAbstractFragment other : pages) {
            transaction.hide(other);
        }
        transaction.show(page).commit();
        shown = page;
    }
}
