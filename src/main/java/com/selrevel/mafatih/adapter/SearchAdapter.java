/*
 * Shows search results as a list of titles, in English or the native language according to the
 * setting stored at construction. A tap reports the item id and the shown title through
 * RecyclerItemClick, then saves the row's position in SharedManager. resetList swaps the contents
 * in place, inside the list object the caller handed in.
 */
package com.selrevel.mafatih.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevel.mafatih.R;
import com.selrevel.mafatih.interfaces.RecyclerItemClick;
import com.selrevel.mafatih.model.SecondMenuItemModel;
import com.selrevel.mafatih.utils.SharedManager;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ThirdMenuItemHolder> {

    Context context;
    private List<SecondMenuItemModel> secondMenuItemModels ;
    private RecyclerItemClick recyclerItemClick;
    SharedManager sharedManager;

    private boolean isEnglish;

    public SearchAdapter(Context context, List<SecondMenuItemModel> secondMenuItemModels, RecyclerItemClick recyclerItemClick) {
        this.context = context;
        sharedManager = new SharedManager(context);
        // Keeps the caller's list reference; resetList later changes this same object.
        this. secondMenuItemModels = secondMenuItemModels;
        this.recyclerItemClick = recyclerItemClick;

        isEnglish = sharedManager.getLanguage().equalsIgnoreCase("en");
    }

    @NonNull
    @Override
    public ThirdMenuItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThirdMenuItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ThirdMenuItemHolder holder, int position) {
        // The title passed on is the one shown, so in English mode OnThirdMenuItemClick receives
        // the English name.
        holder.OnBind(secondMenuItemModels.get(position).getId(), isEnglish ? secondMenuItemModels.get(position).getEn_name() : secondMenuItemModels.get(position).getName(), position);
    }

    @Override
    public int getItemCount() {
        return secondMenuItemModels.size();
    }

    class ThirdMenuItemHolder extends  RecyclerView.ViewHolder{

        TextView Item_name;
        RelativeLayout Item_click;
        public ThirdMenuItemHolder(@NonNull View itemView) {
            super(itemView);

            Item_name = itemView.findViewById(R.id.title);
            Item_click = itemView.findViewById(R.id.relative_main_item);
        }

        private void OnBind(int id,String name, int position) {

            Item_name.setText(name);

            Item_click.setOnClickListener(view -> {
                recyclerItemClick.OnThirdMenuItemClick(id,name);
                // The saved value is the row index in the current results, not the item id.
                sharedManager.setSecondInstance(position);
            });
        }
    }

    /**
     * Clearing runs before copying, so the argument must be a different list object from the held
     * one, or it would be left empty. notifyDataSetChanged then rebinds every row.
     */
    public void resetList(List<SecondMenuItemModel> secondMenuItemModels) {
        this.secondMenuItemModels.clear();
        this.secondMenuItemModels.addAll(secondMenuItemModels);
        notifyDataSetChanged();
    }
}
