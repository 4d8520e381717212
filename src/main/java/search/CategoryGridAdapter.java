/*
 * Adapter for a grid of glyph images. Each position's URL is loaded into the WebView of its cell;
 * a cell is inflated once and reused when the grid recycles it.
 */
package search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;

import com.jalrovik.hannomdict.R;

import java.util.ArrayList;

/**
 * One grid cell per glyph image URL. The images are SVG, which a WebView draws.
 */
public class CategoryGridAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> urls;

    public CategoryGridAdapter(Context context, ArrayList<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids stay stable only while urls is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView;
        // A recycled cell keeps its WebView, which is pointed at the new position's URL instead of
        // being rebuilt.
        if (cell == null) {
            cell = LayoutInflater.from(context).inflate(R.layout.item_grid_tuhinh, parent, false);
        }
        WebView image = cell.findViewById(R.id.wv_tuhinh);
        image.loadUrl(urls.get(position));
        return cell;
    }
}
