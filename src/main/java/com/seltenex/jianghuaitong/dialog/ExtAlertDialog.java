/*
 * Static factories for the app's dialogs. Every showDialog overload ends in the four-argument
 * String version, which builds the dialog, shows it and returns it. The int overloads turn
 * resource ids into strings through the context. The loading dialogs all come from
 * createUpdateUserDialog and are returned without being shown, so the caller must call show and
 * dismiss.
 */
package com.seltenex.jianghuaitong.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;

/**
 * Static helpers for the app's alert, confirm and loading dialogs.
 */
public class ExtAlertDialog {

    /**
     * Receives 1 for confirm and 0 for cancel.
     */
    public interface IExtDlgClick {
        void Oclick(int which);
    }

    public static Dialog showDialog(Context context, String title, String msg) {
        // No listener is passed, so this dialog can also be closed with back.
        return showDialog(context, title, msg, null);
    }

    public static Dialog showDialog(Context context, int titleRes, int msgRes) {
        return showDialog(context, context.getString(titleRes), context.getString(msgRes), null);
    }

    public static Dialog showDialog(Context context, int titleRes, int msgRes, IExtDlgClick click) {
        return showDialog(context, context.getString(titleRes), context.getString(msgRes), click);
    }

    /**
     * One OK button; it reports 1 to the listener. With a listener the dialog can only be closed by the button.
     */
    public static Dialog showDialog(Context context, String title, String msg, final IExtDlgClick click) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (click != null) {
                            click.Oclick(1);
                        }
                    }
                });
        // With a null or empty title the dialog has no title area.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.create();
        // With a listener, back cannot close the dialog, so the listener always hears the OK
        // press. Without one, the dialog stays cancelable.
        dialog.setCancelable(click == null);
        dialog.show();
        return dialog;
    }

    /**
     * Confirm reports 1, cancel reports 0.
     */
    public static Dialog showSureDlg(Context context, int titleRes, int msgRes, int confirmRes, final IExtDlgClick click) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(titleRes).setMessage(msgRes)
                .setPositiveButton(confirmRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // click is used without a null check, so this method requires a listener.
                        click.Oclick(1);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        click.Oclick(0);
                    }
                }).create();
        // Back cannot close the dialog, so one of the two buttons always reports a choice.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * A spinner with a message (dlg_text); not shown yet, not closed by a touch outside.
     */
    public static Dialog creatRequestDialog(Context context, String msg) {
        // The content view is already set, so dlg_text can be found right away.
        Dialog dialog = createUpdateUserDialog(context);
        ((TextView) dialog.findViewById(R.id.dlg_text)).setText(msg);
        return dialog;
    }

    /**
     * Spinner (dlg_progress), success image (dlg_img, hidden) and text (dlg_text); the caller switches them.
     */
    public static Dialog createUpdateUserDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ext_loading);
        // Only touches outside the dialog are blocked; the back key can still close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static Dialog createVideoLoadingDialog(Context context) {
        // Returns the same loading layout; the caller fills in or switches its views.
        return createUpdateUserDialog(context);
    }
}
