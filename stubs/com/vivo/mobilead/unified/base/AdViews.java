// Stand-in for the vivo ad SDK, which no registry serves (see README.md): answers loads locally.
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.MediaListener;

/** The stand-in's ad content: its title and description name the pos id, with no image. */
public final class AdViews {

    /** How long a stand-in video plays before it counts as played. */
    public static final long VIDEO_MILLIS = 3000;

    public static String title(String posId) {
        return "vivo ad " + posId;
    }

    public static String desc(String posId) {
        return "stand-in ad for pos id " + posId;
    }

    /** A light panel with the ad's title and description in dark text. */
    public static LinearLayout adView(Context context, String posId) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(16, 16, 16, 16);
        for (String text : new String[] {title(posId), desc(posId)}) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(Color.BLACK);
            layout.addView(view);
        }
        return layout;
    }

    /** A close or skip control: a word on a dark red button, named by its content description. */
    public static Button control(Context context, String word, String description, android.view.View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(word);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.rgb(160, 32, 32));
        button.setContentDescription(description);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Shows a full ad in a dialog with a close control. A video starts at once and counts as
     * played after VIDEO_MILLIS; closing, by the control or by back, runs onClose.
     */
    public static void showDialog(Activity activity, String posId, final MediaListener media, final Runnable onClose) {
        final Dialog dialog = new Dialog(activity);
        LinearLayout view = adView(activity, posId);
        view.addView(control(activity, "Close", "close", v -> dialog.dismiss()));
        dialog.setContentView(view);
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable played = () -> media.onVideoCompletion();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                handler.removeCallbacks(played);
                onClose.run();
            }
        });
        dialog.show();
        if (media != null) {
            media.onVideoStart();
            handler.postDelayed(played, VIDEO_MILLIS);
        }
    }
}
