/*
 * The Builder stores button titles and the outside-touch flag in a Bundle that becomes the
 * fragment's arguments, and show() attaches the listener and adds the sheet under the tag
 * actionSheet. Later onCreateDialog reads those arguments back into an AlertDialog list pinned to
 * the bottom of the window. An item tap clears isCancel and reports its index, and every dismissal
 * then reports isCancel to the listener.
 */
package com.dorlaria.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;

/**
 * A sheet of choices at the bottom of the screen, above a cancel button.
 */
public class ActionSheet extends DialogFragment {

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        /** index: 0-based among the other buttons */
        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    /**
     * Kept in a field, not in the arguments, so it may be null; each callback checks first.
     */
    private ActionSheetListener listener;
    /** stays true unless one of the other buttons closes the sheet */
    private boolean isCancel = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setItems(args.getStringArray("otherButtonTitles"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Cleared before the callback because an item tap also dismisses the
                        // dialog, and onDismiss, which runs after, must report false; the cancel
                        // button has no listener and only dismisses, leaving it true.
                        isCancel = false;
                        if (listener != null) {
                            listener.onOtherButtonClick(ActionSheet.this, which);
                        }
                    }
                })
                .setNegativeButton(args.getString("cancelButtonTitle"), null)
                .create();
        // getBoolean gives false when the builder never set the flag, so outside taps then leave
        // the sheet open.
        dialog.setCanceledOnTouchOutside(args.getBoolean("cancelableOnTouchOutside"));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(this, isCancel);
        }
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private final Bundle args = new Bundle();
        private ActionSheetListener listener;

        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            args.putString("cancelButtonTitle", title);
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            args.putStringArray("otherButtonTitles", titles);
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            args.putBoolean("cancelableOnTouchOutside", cancelable);
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet();
            // Arguments go in before show(), as a fragment's arguments cannot be set once it is
            // added and its state saved.
            sheet.setArguments(args);
            sheet.listener = listener;
            // show() commits a fragment transaction, so the dialog is built later, in
            // onCreateDialog.
            sheet.show(fragmentManager, "actionSheet");
            return sheet;
        }
    }
}
