/*
 * Wraps one vertical RecyclerView list of Areas. The constructor inflates the list and gives it a
 * LinearLayoutManager. bindData then creates or refreshes a SelectListAdapter using the stored
 * selectPosition and click listener, and getAreaView returns the list for a container to show.
 */
package com.draromex.ui.setting.address;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.zallelia.model.pojo.user.Area;
import com.draromex.R;

import java.util.List;

public class AreaView {

    private Context context;
    private RecyclerView recyclerView;
    private SelectListAdapter adapter;
    /**
     * Fixed at construction and passed to the adapter on every bind.
     */
    private int selectPosition;
    private View.OnClickListener itemClickListener;

    public AreaView(Context context,
                    int selectPosition,
                    View.OnClickListener itemClickListener) {
        this.context = context;
        this.selectPosition = selectPosition;
        this.itemClickListener = itemClickListener;
        // Inflated with a null parent, so the root's layout params are not applied until a
        // container adds the view; the cast requires the layout's root to be a RecyclerView.
        recyclerView = (RecyclerView) LayoutInflater.from(this.context).inflate(R.layout.item_list_area, null, false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
    }

    public AreaView bindData(List<Area> data) {
        // The first bind creates the adapter; later binds reuse the same adapter and swap its
        // data.
        if (adapter == null) {
            adapter = new SelectListAdapter(context, data, selectPosition, itemClickListener);
        } else {
            adapter.update(data, selectPosition, itemClickListener);
        }
        // setAdapter runs on every bind, even when this adapter is already attached.
        recyclerView.setAdapter(adapter);
        return this;
    }

    public RecyclerView getAreaView() {
        return recyclerView;
    }
}
