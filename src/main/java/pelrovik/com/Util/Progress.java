/*
 * Builds the dialog in code rather than from a layout: a horizontal row holding a spinner and
 * optional text, padded and vertically centred. The static show call creates, configures and
 * displays the dialog, and the caller keeps the returned object to dismiss it later.
 */
package pelrovik.com.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner dialog without title, used by RS_Application for pending requests. The message is
 * shown beside the spinner only when it is not empty.
 */
public class Progress extends Dialog {

    public Progress(Context context) {
        super(context);
    }

    public static Progress show(Activity context, String message, boolean indeterminate, boolean cancelable,
                                DialogInterface.OnCancelListener cancelListener) {
        Progress dialog = new Progress(context);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // These padding values are pixels, so the gap looks smaller on denser screens.
        layout.setPadding(40, 40, 40, 40);
        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminate(indeterminate);
        layout.addView(bar);
        if (message != null && message.length() > 0) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setPadding(30, 0, 0, 0);
            layout.addView(text);
        }
        dialog.setContentView(layout);

        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // The dialog is shown before returning, so this must run on the UI thread.
        dialog.show();
        return dialog;
    }
}
