/*
 * Title and content go straight into the AlertDialog.Builder, while button texts and listeners
 * wait in fields that showDialog reads, so every setter must run before showDialog. Each
 * showDialog call creates and shows a new dialog from the same builder.
 */
package com.dorlaria.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A dialog with a title, a text and two buttons. A button runs its listener, then the dialog
 * closes.
 */
public class PublicDialog {

    public interface OnClickListener {
        void onClick(View v);
    }

    private final AlertDialog.Builder builder;
    /**
     * A null text leaves that button out of the dialog.
     */
    private String leftButton;
    private String rightButton;
    private OnClickListener leftButtonClick;
    private OnClickListener rightButtonClick;

    public PublicDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public void setTitle(int resId) {
        builder.setTitle(resId);
    }

    public void setContent(String content) {
        builder.setMessage(content);
    }

    public void setLeftButton(String text) {
        leftButton = text;
    }

    public void setLeftButtonClick(OnClickListener listener) {
        leftButtonClick = listener;
    }

    public void setRightButton(String text) {
        rightButton = text;
    }

    public void setRightButtonClick(OnClickListener listener) {
        rightButtonClick = listener;
    }

    public void showDialog() {
        // A one-element array lets the anonymous listener reach the dialog, which is created only
        // after the listener; by the time a click arrives it is set.
        final AlertDialog[] dialog = new AlertDialog[1];
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // BUTTON_NEGATIVE is the left button; any other which, the positive button, goes
                // to the right listener.
                OnClickListener listener = which == DialogInterface.BUTTON_NEGATIVE ? leftButtonClick : rightButtonClick;
                if (listener != null) {
                    listener.onClick(dialog[0].getButton(which));
                }
            }
        };
        // The negative button stands left of the positive one.
        dialog[0] = builder.setNegativeButton(leftButton, click).setPositiveButton(rightButton, click).create();
        dialog[0].show();
    }
}
