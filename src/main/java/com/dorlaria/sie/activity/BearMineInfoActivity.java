/*
 * Changes the profile screen's edit menu item. When its title reads "edit", it opens an
 * ActionSheet that always offers personal-info editing and offers a phone change only when
 * VAppConfigManager reports message sending as enabled. When the title reads "save", it validates
 * the form and submits it. The sheet's choice comes back through onOtherButtonClick, which either
 * enters edit mode or opens ModifyPhoneActivity.
 */
package com.dorlaria.sie.activity;

import android.view.MenuItem;

import com.chinasie.vchatplus.project019.R;
import com.dorlaria.mine.MineInfoActivity;
import com.dorlaria.mine.ModifyPhoneActivity;
import com.dorlaria.utils.VAppConfigManager;
import com.dorlaria.widget.ActionSheet;

public class BearMineInfoActivity extends MineInfoActivity {

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Index 0 is personal-info editing in both sheet variants, so the else branch is reached
        // only from the phone option of the wider sheet.
        if (index == 0) {
            editEnabled = true;
            // Rebuilding the menu after setting editEnabled is what lets the item's title change.
            invalidateOptionsMenu();
            changeEtEnable(true);
        } else {
            toActivity(ModifyPhoneActivity.class, 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_edit) {
            // The mode is read from the item's current title, compared case-insensitively with the
            // localized edit and save strings.
            if (getString(R.string.edit).equalsIgnoreCase(item.getTitle().toString())) {
                if (VAppConfigManager.getInstance().isSendMessageEnable()) {
                    ActionSheet.createBuilder(this, getSupportFragmentManager())
                            .setCancelButtonTitle(getString(R.string.cancle))
                            .setOtherButtonTitles(getString(R.string.edit_personal_info), getString(R.string.update_phone))
                            .setCancelableOnTouchOutside(true).setListener(this).show();
                } else {
                    ActionSheet.createBuilder(this, getSupportFragmentManager())
                            .setCancelButtonTitle(getString(R.string.cancle))
                            .setOtherButtonTitles(getString(R.string.edit_personal_info))
                            .setCancelableOnTouchOutside(true).setListener(this).show();
                }
            } else if (getString(R.string.save).equalsIgnoreCase(item.getTitle().toString())) {
                if (checkEditData()) {
                    updateUserInfo();
                }
            }
        }
        // True is returned for every item, and the superclass handler is never called.
        return true;
    }
}
