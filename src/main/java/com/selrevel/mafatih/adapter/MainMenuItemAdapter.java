/*
 * Builds the main menu grid, with one card per category and a Persian or English title chosen once
 * from the stored language. A card tap reports the category id and title through
 * RecyclerItemClick, then records both titles and the id in SharedManager for later screens. Other
 * adapters also call getScreenWidth to size their cards.
 */
package com.selrevel.mafatih.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevel.mafatih.R;
import com.selrevel.mafatih.interfaces.RecyclerItemClick;
import com.selrevel.mafatih.model.MainMenuModel;
import com.selrevel.mafatih.utils.SharedManager;

import java.util.List;

public class MainMenuItemAdapter extends RecyclerView.Adapter<MainMenuItemAdapter.MyViewHolder> {

    private List<MainMenuModel> MainMenu_item ;
    Context context;
    private RecyclerItemClick recyclerItemClick;
    SharedManager shared;

    private boolean isEnglish;

    public MainMenuItemAdapter(List<MainMenuModel> mainMenuModels, Context context, RecyclerItemClick recyclerItemClick){
        this.context = context;
        MainMenu_item = mainMenuModels;
        this.recyclerItemClick = recyclerItemClick;
        shared = new SharedManager(context);

        isEnglish = shared.getLanguage().toLowerCase().equalsIgnoreCase("en");
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The third argument is the category id; it arrives in OnBind's parameter named position.
        holder.OnBind(MainMenu_item.get(position).getTitle(), MainMenu_item.get(position).getEn_title(), MainMenu_item.get(position).getCategory_id());
    }

    @Override
    public int getItemCount() {
        return MainMenu_item.size();
    }

    /**
     * Reads the system-wide display metrics, so the value is the full physical screen width in
     * pixels, not the window or view width.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView Item_name;
        LinearLayout Item_click;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            Item_name = itemView.findViewById(R.id.menu_title);
            Item_click = itemView.findViewById(R.id.relative_main_item);

            int width = getScreenWidth() / 2;

            // On a 1080 px screen the card is 540 − 50 = 490 px wide and 540 − 110 = 430 px tall.
            Item_click.getLayoutParams().width = width - 50;
            Item_click.getLayoutParams().height = width - 110;
            Item_click.requestLayout();
        }

        private void OnBind(String title, String enTitle, int position) {

            Item_name.setText(isEnglish ? enTitle : title);

            Item_click.setOnClickListener(view -> {
                // The callback fires before the SharedManager writes, so anything it reads from
                // SharedManager synchronously still holds the previous titles and id.
                recyclerItemClick.OnMainMenuItemClick(position, title);
                shared.setTitle(title, enTitle);
                shared.setSecondTitle(title, enTitle);
                shared.setSecondId(position);
            });
        }
    }
}
