/*
 * Presents search results the same way as SearchAdapter: one title row per item, the language
 * chosen once from SharedManager, and a tap that reports id and title before storing the row
 * position. The list field starts as an empty ArrayList, but the constructor replaces it with the
 * caller's list, so resetList edits the caller's object.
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

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter2 extends RecyclerView.Adapter<SearchAdapter2.ThirdMenuItemHolder> {

    private List<SecondMenuItemModel> secondMenuItemModels = new ArrayList<>();
    Context context;
    private RecyclerItemClick recyclerItemClick;
    SharedManager sharedManager;

    private boolean isEnglish;

    public SearchAdapter2(Context context, List<SecondMenuItemModel> SecondMenuItemModel, RecyclerItemClick recyclerItemClick) {
        this.context = context;
        sharedManager = new SharedManager(context);
        this.secondMenuItemModels = SecondMenuItemModel;
        this.recyclerItemClick = recyclerItemClick;

        // Read only once, so showing names in another language needs a new adapter.
        isEnglish = sharedManager.getLanguage().toLowerCase().equalsIgnoreCase("en");
    }

    @NonNull
    @Override
    public ThirdMenuItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThirdMenuItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ThirdMenuItemHolder holder, int position) {
        // Bind passes the id, the displayed title and the bind-time position; the holder's click
        // handler captures all three.
        holder.OnBind(secondMenuItemModels.get(position).getId(), isEnglish ?secondMenuItemModels.get(position).getEn_name() : secondMenuItemModels.get(position).getName(), position);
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



        private void OnBind(int id, String title, int position) {

            Item_name.setText(title);

            Item_click.setOnClickListener(view -> {
                // The callback runs before setSecondInstance, so a synchronous read of that value
                // inside it still sees the earlier position.
                recyclerItemClick.OnThirdMenuItemClick(id,title);
                sharedManager.setSecondInstance(position);

            });
        }
    }

    /**
     * The argument must not be the held list itself, because clear runs first and would empty it
     * before addAll copies anything.
     */
    public void resetList(List<SecondMenuItemModel> secondMenuItemModels) {
        this.secondMenuItemModels.clear();
        this.secondMenuItemModels.addAll(secondMenuItemModels);
        notifyDataSetChanged();
    }

}
