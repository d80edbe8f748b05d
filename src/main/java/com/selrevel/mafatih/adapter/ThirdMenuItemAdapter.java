/*
 * Shows a list of item models as tiles in a RecyclerView, each labelled with its English or other
 * name depending on the language stored in SharedManager. The language is read once, when the
 * adapter is built. The holder sizes each tile from the screen width when it is created. Binding
 * attaches a click handler that reports the item to the RecyclerItemClick callback and records the
 * chosen item's id, names, list position and title in SharedManager.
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

public class ThirdMenuItemAdapter extends RecyclerView.Adapter<ThirdMenuItemAdapter.ThirdMenuItemHolder> {

    private List<SecondMenuItemModel> secondMenuItemModels;
    Context context;
    private RecyclerItemClick recyclerItemClick;
    private boolean isEnglish;
    SharedManager sharedManager;


    public ThirdMenuItemAdapter(Context context, List<SecondMenuItemModel> secondMenuItemModels, RecyclerItemClick recyclerItemClick) {
        this.context = context;
        sharedManager = new SharedManager(context);
        this.secondMenuItemModels = secondMenuItemModels;
        this.recyclerItemClick = recyclerItemClick;
        // The language is read only here, so a language change shows up only in an adapter built
        // afterwards; any value other than "en", in any letter case, selects the name field
        // instead of en_name.
        isEnglish = sharedManager.getLanguage().toLowerCase().equalsIgnoreCase("en");

    }

    @NonNull
    @Override
    public ThirdMenuItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThirdMenuItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_items, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ThirdMenuItemHolder holder, int position) {
        // The model's position in the list is passed along so a click can store it in
        // SharedManager.
        holder.OnBind(secondMenuItemModels.get(position).getId(), secondMenuItemModels.get(position).getName(),secondMenuItemModels.get(position).getEn_name(), position);
    }

    @Override
    public int getItemCount() {
        return secondMenuItemModels.size();
    }

    class ThirdMenuItemHolder extends RecyclerView.ViewHolder {


        TextView Item_name;

        RelativeLayout Item_click;

        public ThirdMenuItemHolder(@NonNull View itemView) {

            super(itemView);

            Item_name = itemView.findViewById(R.id.title);
            Item_click = itemView.findViewById(R.id.relative_main_item);

            // Sizes are in pixels, taken as half and a thirtieth of the width
            // MainMenuItemAdapter.getScreenWidth reports; for a width of 1080 the tile is 540 -
            // 100 = 440 high with a margin of 36 on each side.
            int width = MainMenuItemAdapter.getScreenWidth() / 2;
            int padding = MainMenuItemAdapter.getScreenWidth() / 30;
            Item_click.getLayoutParams().height = width - 100;
            Item_click.requestLayout();

            // The cast holds only if the tile's parent in menu_items gives it margin-capable
            // layout params; the margins change the same params object whose layout was just
            // requested.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) Item_click.getLayoutParams();
            mlp.setMargins(padding, padding, padding, padding);

        }

        private void OnBind(int id, String name, String en_name, int position) {
            Item_name.setText(isEnglish ? en_name : name  );
            Item_click.setOnClickListener(view -> {
                recyclerItemClick.OnThirdMenuItemClick(id, name);
            });
            // The callback always receives the non-English name, while both names go to
            // SharedManager; the stored position is the one captured when this row was bound.
            Item_click.setOnClickListener(view -> {
                recyclerItemClick.OnThirdMenuItemClick(id, name);
                sharedManager.setDescriptionItem(id);
                sharedManager.setDescriptionItemName(name,en_name);
                sharedManager.setSecondInstance(position);
                sharedManager.setTitle(name,en_name);
            });
        }


    }


}
