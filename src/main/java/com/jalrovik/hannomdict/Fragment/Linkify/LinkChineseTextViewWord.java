package com.jalrovik.hannomdict.Fragment.Linkify;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a meaning text. No link listener is ever given to it, so the text is shown as it is.
 */
public class LinkChineseTextViewWord extends TextView {

    public LinkChineseTextViewWord(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLinkedText(String text) {
        setText(text);
    }
}
