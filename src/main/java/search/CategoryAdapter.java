package search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dictionary.ScriptEntry;

import com.jalrovik.hannomdict.R;

import java.util.ArrayList;

/**
 * One row per ScriptEntry: its key as the title and its items in a grid.
 */
public class CategoryAdapter extends RecyclerView.Adapter {
    public ArrayList<ScriptEntry> rows;
    public Context context;

    //Khởi tạo và gán các thành phần của toàn bộ khung chứ từ điển ảnh
    public CategoryAdapter(Context context, ArrayList<ScriptEntry> rows) {
        this.rows = rows;
        this.context = context;
    }

    //Gán item cho khung chứa từ điển ảnh
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_tuhinh, parent, false);
        return new CategoryViewHolder(view);

    }

    //Sự kiện onBindViewHolder của từ điển ảnh
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        ScriptEntry row = rows.get(position);

        //Gán nội dung hán tự chỉ bộ
        categoryViewHolder.title.setText(row.key);

        //Đưa từng nội dung thành viên từ ArrayList nội dung vào Array từ điển ảnh
        CategoryGridAdapter gridAdapter = new CategoryGridAdapter(context, row.items);

        //Đưa array từ điển ảnh cho GridView adapter hiển thị
        categoryViewHolder.grid.setAdapter(gridAdapter);
    }

    @Override
    public int getItemCount() {
        // The rows list must not be null.
        return rows.size();
    }

    //Khởi tạo các thành phần của từ điển ảnh
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public GridView grid;

        /**
         * Both ids must exist in item_row_tuhinh; otherwise findViewById returns null and binding
         * throws NullPointerException.
         */
        public CategoryViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvHanTuC1key);
            grid = itemView.findViewById(R.id.grid_tuhinh);
        }
    }
}
