/*
 * Reacts to the shade checkbox that DetailLoadObserver wires up after stroke data loads. Checking
 * shows the show-shade toast and runs shouldShowOutline('showOutline') in the web view; unchecking
 * shows the hide-shade toast and passes 'hideOutline' instead.
 */
package app.worddetail;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.jalrovik.hannomdict.R;

public class OutlineToggleListener implements CompoundButton.OnCheckedChangeListener{

    public final DetailLoadObserver observer;

    public OutlineToggleListener(DetailLoadObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Toast.makeText(observer.fragment.context, observer.fragment.getString(R.string.show_shade), Toast.LENGTH_SHORT).show();
            observer.fragment.runScript("shouldShowOutline('showOutline')");
        } else {
            Toast.makeText(observer.fragment.context, observer.fragment.getString(R.string.hide_shade), Toast.LENGTH_SHORT).show();
            observer.fragment.runScript("shouldShowOutline('hideOutline')");
        }
    }
}
