/*
 * Shows one row per Area with its name and sends every row tap to one shared click listener. Each
 * row view carries its Area as its plain tag and the list's selectPosition under
 * R.id.select_position, so the listener can read both from the clicked view.
 */
package com.draromex.ui.setting.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallelia.model.pojo.user.Area;
import com.draromex.R;
import com.draromex.ui.adapter.HeaderFooterAdapter;
import com.draromex.ui.adapter.CommonViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SelectListAdapter extends HeaderFooterAdapter<Area> {

    private int selectPosition;
    private View.OnClickListener itemClickListener;

    public SelectListAdapter(Context context, List<Area> datas, int selectPosition, View.OnClickListener itemClickListener) {
        super(context, datas, null, null);
        this.selectPosition = selectPosition;
        this.itemClickListener = itemClickListener;
    }

    public void update(List<Area> datas,
                       int selectPosition,
                       View.OnClickListener itemClickListener) {
        // Replaces the list, selection and listener together before redrawing.
        this.setmDatas(datas);
        this.selectPosition = selectPosition;
        this.itemClickListener = itemClickListener;
        // Redraws every row, so all rows pick up the new selectPosition and listener.
        notifyDataSetChanged();
    }

    @Override
    @NotNull
    protected View obtainItemView(@NotNull ViewGroup parent) {
        return LayoutInflater.from(this.getMContext()).inflate(R.layout.item_select_addr, parent, false);
    }

    @Override
    protected void bindData(@NotNull CommonViewHolder holder, Area item) {
        holder.setText(R.id.name, item.getName());
        // The listener reads the clicked Area back from this tag.
        holder.itemView.setTag(item);
        // Every row gets the same list-wide selectPosition, not its own index.
        holder.itemView.setTag(R.id.select_position, selectPosition);
        holder.itemView.setOnClickListener(itemClickListener);
    }
}
