/*
 * Shows the items of one category as cards sized from the screen width, titled in English or the
 * native language by a flag read once at construction. Binding unpacks the model's category id,
 * position and id. A tap writes these values and both titles into SharedManager and only then
 * calls RecyclerItemClick, so the next screen can read the selection from shared state.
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

public class SecondMenuItemAdapter extends RecyclerView.Adapter<SecondMenuItemAdapter.SecondMenuViewHolder> {

    private List<SecondMenuItemModel> secondMenuItemModels;
    private RecyclerItemClick recyclerItemClick;
    SharedManager shared;

    private boolean isEnglish;

    public SecondMenuItemAdapter(List<SecondMenuItemModel> SecondMenuItemModel, RecyclerItemClick recyclerItemClick, Context context){
        secondMenuItemModels = SecondMenuItemModel;
        this.recyclerItemClick = recyclerItemClick;
        shared = new SharedManager(context);

        isEnglish = shared.getLanguage().toLowerCase().equalsIgnoreCase("en");
    }

    @NonNull
    @Override
    public SecondMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SecondMenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_items, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SecondMenuViewHolder holder, int position) {
        // The argument order maps getCat_id to position, getPosition to sub_id and getId to
        // main_id in OnBind.
        holder.OnBind(secondMenuItemModels.get(position).getCat_id(), secondMenuItemModels.get(position).getPosition(), secondMenuItemModels.get(position).getName(),secondMenuItemModels.get(position).getEn_name(),secondMenuItemModels.get(position).getId());
    }

    @Override
    public int getItemCount() {
        return secondMenuItemModels.size();
    }

    class SecondMenuViewHolder extends  RecyclerView.ViewHolder{

        TextView Item_name;
        RelativeLayout Item_click;

        SecondMenuViewHolder(@NonNull View itemView) {
            super(itemView);

            Item_name = itemView.findViewById(R.id.title);
            Item_click = itemView.findViewById(R.id.relative_main_item);

            // Same sizing as the favorite cards: a 1080 px screen gives a 440 px height and 36 px
            // margins, while the width stays as the layout defines it.
            int width = MainMenuItemAdapter.getScreenWidth() / 2;
            int padding = MainMenuItemAdapter.getScreenWidth() / 30;
            Item_click.getLayoutParams().height = width - 100;
            Item_click.requestLayout();
            ((ViewGroup.MarginLayoutParams) Item_click.getLayoutParams()).setMargins(padding, padding, padding, padding);
        }

        private void OnBind(int position, int sub_id, String title,String enTitle, int main_id) {

            Item_name.setText(isEnglish ? enTitle : title);

            Item_click.setOnClickListener(view -> {
                // ThirdCatInstance and SecondId both receive the category id,
                // ThirdPositionInstance gets the model's position and DescriptionItem gets the
                // item id.
                shared.setThirdCatInstance(position);
                shared.setThirdPositionInstance(sub_id);
                shared.setDescriptionItem(main_id);
                shared.setSecondId(position);


                shared.setTitleItemName(title,enTitle);
                shared.setDescriptionItemName(title,enTitle);
                // The callback runs last, so it and the screen it opens see every value written
                // above; it receives the native title even in English mode.
                recyclerItemClick.OnSecondMenuItemClick(position,sub_id, main_id,title);

            });
        }
    }
}
