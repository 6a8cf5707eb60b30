/*
 * Abstract dialog with one text field. It shows itself during construction and hands the typed
 * text to onTextConfirmed when OK is pressed. The same object listens for both buttons and for
 * dismissal, and hides the keyboard on either button.
 */
package app.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;

import ads.splash.AdUtils;

public abstract class TextInputDialog implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

    public AlertDialog dialog;
    public EditText input;
    public Context context;

    public TextInputDialog(Context context, String hint) {
        this.context = context;
        input = new EditText(context);
        input.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        input.setHint(hint);
        dialog = new AlertDialog.Builder(context)
                .setView(input)
                .setMessage("Type new name:")
                .setPositiveButton("OK", TextInputDialog.this)
                .setNegativeButton("CANCEL", TextInputDialog.this)
                .create();
        dialog.setOnDismissListener(TextInputDialog.this);
        // Because the dialog is shown inside the constructor, creating an instance is enough to
        // display it.
        dialog.show();
    }

    /**
     * The context must be an Activity, or the cast in the keyboard call throws.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // close keyboard
        AdUtils.hideKeyboard((Activity) context, input.getWindowToken());
        // -1 is DialogInterface.BUTTON_POSITIVE. CANCEL (-2) only hides the keyboard and lets the
        // dialog close.
        if (i == -1/*OK BUTTON*/) {
            onTextConfirmed(input.getText().toString());
        }
    }

    public abstract void onTextConfirmed(String text);
}
