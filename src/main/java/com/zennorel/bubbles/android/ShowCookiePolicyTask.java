/*
 * Builds and shows the cookie policy dialog on the launcher, with a title and an OK button from
 * resources. In the message, the first "privacy policy" phrase becomes a tappable link. Tapping
 * the link sends a click event to the app tracker before the span opens its target. Tapping OK
 * runs CookiePolicyClickListener, which records acceptance.
 */
package com.zennorel.bubbles.android;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.zennorel.bubbles.android.classic.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

final class ShowCookiePolicyTask implements Runnable {


    final AndroidLauncher launcher;

    ShowCookiePolicyTask(AndroidLauncher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(launcher)
                .setTitle( R.string.cookie_policy_title )
                .setPositiveButton(R.string.button_ok, new CookiePolicyClickListener(launcher));

        TextView tv = new TextView( launcher );

        tv.setText(R.string.cookie_policy_text);
        tv.setLinkTextColor(Color.parseColor("#FFFC57"));

        CharSequence cs = tv.getText();
        String newstr = cs.toString();

        final String trackingLabel = "http://www.privacy.example/policy";

        // The anonymous span captures the launcher as a context so onClick can reach AndroidApp's
        // tracker; the event label equals the span's own target string.
        URLSpan span = new URLSpan(trackingLabel)
        {
            final Context context = launcher;

            @Override
            public void onClick(View widget) {

                Tracker t;
                t = ((AndroidApp)context.getApplicationContext()).getAppTracker();
                t.send(new HitBuilders.EventBuilder()
                        .setCategory("main")
                        .setAction("click")
                        .setLabel(trackingLabel)
                        .build());

                super.onClick(widget);
            }
        };

        int startIndexOfLink = -1;
        String linkText = "privacy policy";

        // Case-sensitive search for the first match; for example, a match at index 20 gives an end
        // of 34, since the phrase has 14 characters.
        startIndexOfLink = newstr.indexOf(linkText,0);
        int end = startIndexOfLink + linkText.length();

        // If the phrase is missing, the dialog shows plain text with no link.
        if(startIndexOfLink != -1)
        {
            // Text resources may come back as plain Strings, so non-spannable text is copied into
            // a SpannableString and set again.
            if(cs instanceof Spannable)
            {
                ((Spannable)cs).setSpan(span,startIndexOfLink,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else
            {
                SpannableString spannableString = SpannableString.valueOf(cs);
                spannableString.setSpan(span, startIndexOfLink, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(spannableString);
            }

            MovementMethod m = tv.getMovementMethod();
            // Without LinkMovementMethod the span would be drawn but would not respond to taps.
            if ((m == null) || !(m instanceof LinkMovementMethod))
            {
                tv.setMovementMethod( LinkMovementMethod.getInstance());
            }
        }

        tv.setPadding(10, 10, 10, 10);

        builder.setView(tv);
        builder.show();
    }
}
