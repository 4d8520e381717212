package linkify;

import android.view.View;

/**
 * Told which linked text of a view was tapped.
 */
public interface OnTextLinkClickListener {
    void showDetail(View view, String clickedText);
}
