/*
 * Adapts the settings screen to this app. Logout goes through LoginUtil.logout and then closes the
 * screen. Exit broadcasts a LogoutEvent and then ends the whole process. The new-version check
 * registers with the Pgyer update manager and either shows a confirm dialog that starts the
 * download or toasts that the installed version is already the latest.
 */
package com.dorlaria.sie.activity;

import android.view.View;

import com.chinasie.vchatplus.project019.R;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.dorlaria.app.BaseApp;
import com.dorlaria.chat.bean.LogoutEvent;
import com.dorlaria.mine.SettingActivity;
import com.dorlaria.sie.utils.LoginUtil;
import com.dorlaria.widget.PublicDialog;

import org.greenrobot.eventbus.EventBus;

public class SIESettingActivity extends SettingActivity {


    @Override
    protected void logout() {
        LoginUtil.logout(this);
        finish();

    }

    @Override
    protected void exit() {
        LogoutEvent event = new LogoutEvent();
        // The event is posted before the process is killed, so subscribers get a chance to react.
        // Code after killProcess does not run.
        EventBus.getDefault().post(event);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    @Override
    protected void onCheckNewVersionClick() {
        PgyUpdateManager.register(this, new UpdateManagerListener() {
            @Override
            public void onUpdateAvailable(final String result) {
                // The callback's result text is parsed into an AppBean, whose version name fills
                // the dialog content and whose download URL is used when the user confirms.
                final AppBean appBean = getAppBeanFromString(result);

                PublicDialog dialog = new PublicDialog(SIESettingActivity.this);
                dialog.setTitle(R.string.dialog_upgrade_title);
                dialog.setContent(getString(R.string.dialog_upgrade_content,appBean.getVersionName()));
                dialog.setLeftButton(BaseApp.getInstance().getApplicationInstance().getString(R.string.dialog_sure));
                dialog.setLeftButtonClick(new PublicDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startDownloadTask(
                                SIESettingActivity.this,
                                appBean.getDownloadURL());
                    }
                });
                dialog.setRightButton(BaseApp.getInstance().getApplicationInstance().getString(R.string.dialog_cancel));
                dialog.setRightButtonClick(new PublicDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog.showDialog();
            }

            @Override
            public void onNoUpdateAvailable() {
                toast(getString(R.string.toast_upgrade_lastest_current));
            }
        });
    }
}
