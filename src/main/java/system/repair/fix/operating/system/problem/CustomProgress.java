package system.repair.fix.operating.system.problem;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.function.Supplier;

/**
 * Keeps one shared instance and one current dialog. Each showProgress call dismisses the earlier
 * dialog before it builds a new one.
 */
public class CustomProgress {
    private ProgressBar mProgressBar;
    public static CustomProgress customProgress = null;
    private Dialog mDialog;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards. The
     * null check is not synchronized.
     */
    public static CustomProgress getInstance() {
        if (customProgress == null) {
            customProgress = new CustomProgress();
        }
        return customProgress;
    }

    public void showProgress(Context context, String message,
                             boolean cancelable) {
        {
            hideProgress();
            mDialog = new Dialog(context);
            // no title for the dialog
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.custom_progress);
            mProgressBar = mDialog
                    .findViewById(R.id.progress_bar);

            // text to display in progress dialog
            TextView progressText = mDialog
                    .findViewById(R.id.progress_text);
            // Concatenating with "" turns a null message into the text "null" rather than passing
            // null to setText.
            progressText.setText("" + message);
            progressText.setVisibility(View.VISIBLE);

            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setIndeterminate(true);

            mDialog.setCancelable(cancelable);
            // One flag controls both ways of cancelling: the back button and a touch outside the
            // dialog.
            mDialog.setCanceledOnTouchOutside(cancelable);
            mDialog.show();
        }
    }

    /**
     * Does nothing when no dialog is showing. Any exception from dismiss is swallowed, and finally
     * still clears the reference, so a second call is a no-op.
     */
    public void hideProgress() {
        if (mDialog != null) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {

            } finally {
                mDialog = null;
            }
        }
    }

    /**
     * Shows activity_result with the progress over it while work runs on its own thread, then
     * shows the text that work returns and hides the progress.
     */
    public void showProgressWhile(Activity activity, String message, Supplier<String> work) {
        activity.setContentView(R.layout.activity_result);
        TextView result = activity.findViewById(R.id.result_text);
        showProgress(activity, message, false);
        new Thread(() -> {
            String text = work.get();
            activity.runOnUiThread(() -> {
                result.setText(text);
                hideProgress();
            });
        }).start();
    }
}
