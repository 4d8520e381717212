/*
 * Builds the shown text from a ';'-separated list. The pieces are rejoined with "; ", and each
 * non-empty piece is wrapped in a clickable span that passes that piece to the current listener.
 */
package com.jalrovik.hannomdict.Fragment.Linkify;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import linkify.OnTextLinkClickListener;

/**
 * Shows a ';'-separated list of words, each one a link that hands its word to the listener.
 */
public class LinkCommaTextViewWord extends TextView {
    public OnTextLinkClickListener listener;

    public LinkCommaTextViewWord(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTextLinkClickListener(OnTextLinkClickListener listener) {
        this.listener = listener;
    }

    public void setLinkedText(String text) {
        SpannableStringBuilder links = new SpannableStringBuilder();
        // Empty pieces, as from ";;" or a trailing ';', are skipped, so no empty link or extra
        // separator appears; "a;;b" becomes "a; b".
        for (final String piece : text.split(";")) {
            if (piece.isEmpty()) continue;
            if (links.length() > 0) links.append("; ");
            int start = links.length();
            links.append(piece);
            links.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The listener is read at tap time, so one set after setLinkedText still gets
                    // the taps; with none set, the tap does nothing.
                    if (listener != null) listener.showDetail(LinkCommaTextViewWord.this, piece);
                }
            }, start, links.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(links);
    }
}
