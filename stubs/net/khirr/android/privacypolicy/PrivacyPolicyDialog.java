// Stand-in for the privacy-policy dialog library (com.github.khirr Android-Privacy-Policy, not
// served): a terms dialog with the given lines, Accept and Cancel; once accepted it is not shown
// again.
package net.khirr.android.privacypolicy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

public class PrivacyPolicyDialog {

    public interface OnClickListener {
        void onAccept(boolean isFirstTime);

        void onCancel();
    }

    private final Context context;
    private final String termsOfServiceUrl;
    private final String privacyPolicyUrl;
    private final ArrayList<String> lines = new ArrayList<>();
    private OnClickListener listener;
    private int titleTextColor;
    private int acceptButtonColor;
    private String title = "";
    private String termsOfServiceSubtitle = "";

    public PrivacyPolicyDialog(Context context, String termsOfServiceUrl, String privacyPolicyUrl) {
        this.context = context;
        this.termsOfServiceUrl = termsOfServiceUrl;
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void addPoliceLine(String line) {
        lines.add(line);
    }

    public void setTitleTextColor(int color) {
        titleTextColor = color;
    }

    public void setAcceptButtonColor(int color) {
        acceptButtonColor = color;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTermsOfServiceSubtitle(String subtitle) {
        termsOfServiceSubtitle = subtitle;
    }

    public void show() {
        final SharedPreferences prefs = context.getSharedPreferences("privacy_policy_dialog", Context.MODE_PRIVATE);
        if (prefs.getBoolean("accepted", false)) {
            if (listener != null) {
                listener.onAccept(false);
            }
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String line : lines) {
            text.append("&#8226; ").append(Html.escapeHtml(line)).append("<br><br>");
        }
        text.append(termsOfServiceSubtitle
                .replace("{accept}", "Accept")
                .replace("{terms}", "<a href=\"" + termsOfServiceUrl + "\">").replace("{/terms}", "</a>")
                .replace("{privacy}Privacy Policy{privacy}", "<a href=\"" + privacyPolicyUrl + "\">Privacy Policy</a>"));
        TextView body = new TextView(context);
        body.setPadding(40, 20, 40, 20);
        body.setText(Html.fromHtml(text.toString()));
        ScrollView scroll = new ScrollView(context);
        scroll.addView(body);
        TextView titleView = new TextView(context);
        titleView.setPadding(40, 30, 40, 10);
        titleView.setTextSize(20);
        titleView.setTextColor(titleTextColor);
        titleView.setText(title);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCustomTitle(titleView)
                .setView(scroll)
                .setCancelable(false)
                .setPositiveButton("Accept", (d, which) -> {
                    prefs.edit().putBoolean("accepted", true).apply();
                    if (listener != null) {
                        listener.onAccept(true);
                    }
                })
                .setNegativeButton("Cancel", (d, which) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(acceptButtonColor);
    }
}
