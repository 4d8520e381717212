/*
 * Shows the picker's palette as buttons and keeps exactly one ColorItem marked selected. A tap
 * calls select, which clears the old item's flag, sets the new one and rebinds both rows. Margins
 * and the drawable are read when views are created and bound, so they must be set before the list
 * is shown.
 */
package app.color;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.hannomdict.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The colour picker's buttons, one per colour, in the button drawable tinted with the colour (or
 * plain colour without one). The chosen colour carries a check mark; a tap moves the choice.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorHolder> {
    public List<ColorItem> colors;
    /**
     * Applied in onCreateViewHolder only when at least one of them is nonzero.
     */
    public int marginLeft, marginTop, marginRight, marginBottom;
    /**
     * A drawable resource id; 0 means the button is painted with the plain colour instead.
     */
    public int buttonDrawable;
    /** The chosen colour's position, -1 while none is chosen. */
    public int selectedPosition = -1;

    public ColorAdapter(ArrayList<ColorItem> colors) {
        this.colors = colors;
    }

    public static class ColorHolder extends RecyclerView.ViewHolder {
        public final Button button;

        public ColorHolder(View itemView) {
            super(itemView);
            button = (Button) itemView;
        }
    }

    @Override
    public ColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_item, parent, false);
        // With all margins 0 the layout's own margins are kept untouched.
        if (marginLeft != 0 || marginTop != 0 || marginRight != 0 || marginBottom != 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        }
        return new ColorHolder(view);
    }

    @Override
    public void onBindViewHolder(ColorHolder holder, int position) {
        ColorItem item = colors.get(position);
        if (buttonDrawable != 0) {
            // mutate() gives this button its own copy of the drawable, so tinting one button does
            // not recolour buttons sharing the same resource.
            Drawable drawable = holder.button.getContext().getDrawable(buttonDrawable).mutate();
            drawable.setTint(item.color);
            holder.button.setBackground(drawable);
        } else {
            holder.button.setBackgroundColor(item.color);
        }
        holder.button.setText(item.selected ? "\u2713" : "");
        // The mark is white on dark colours and black on light ones.
        boolean dark = Color.red(item.color) * 299 + Color.green(item.color) * 587 + Color.blue(item.color) * 114 < 128000;
        holder.button.setTextColor(dark ? Color.WHITE : Color.BLACK);
        holder.button.setOnClickListener(v -> select(position));
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public void select(int position) {
        // The range check skips clearing when nothing was selected yet (-1) or the old position no
        // longer fits the list.
        if (selectedPosition >= 0 && selectedPosition < colors.size()) {
            colors.get(selectedPosition).selected = false;
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = position;
        colors.get(position).selected = true;
        notifyItemChanged(position);
    }
}
