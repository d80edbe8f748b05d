/*
 * Lists bookmarked items as cards, showing the English or native name according to the language
 * read once at construction. Tapping the bookmark icon drops the row from the adapter's list and
 * reports the removal through FavoriteInterface; tapping the card reports the item id. The list is
 * the caller's own object and is changed in place when a row is removed.
 */
package com.selrevel.mafatih.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevel.mafatih.R;
import com.selrevel.mafatih.interfaces.FavoriteInterface;
import com.selrevel.mafatih.model.SecondMenuItemModel;
import com.selrevel.mafatih.utils.SharedManager;

import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.MyViewHolder> {

    private List<SecondMenuItemModel> arrayList;
    private Context context;
    private SharedManager sharedManager;
    FavoriteInterface favoriteInterface;

    private boolean isEnglish;

    public FavoriteAdapter(Context context, List<SecondMenuItemModel> arrayList, FavoriteInterface favoriteInterface) {

        this.context = context;
        this.arrayList = arrayList;
        sharedManager = new SharedManager(context);
        this.favoriteInterface = favoriteInterface;

        isEnglish = sharedManager.getLanguage().toLowerCase().equalsIgnoreCase("en");
    }

    @NonNull
    @Override
    public FavoriteAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_bookmark_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteAdapter.MyViewHolder holder, int position) {
        // Passes the bind-time position into the holder; the click handlers use this captured
        // value, not the live adapter position.
        holder.onBind(isEnglish ?arrayList.get(position).getEn_name() : arrayList.get(position).getName(), arrayList.get(position).getId(), arrayList.get(position).getFavorite(),position);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView bookmark_txt;
        ImageView bookmark_btn;
        RelativeLayout bookmark_rlt;

        public MyViewHolder(@NonNull View itemView) {

            super(itemView);

            bookmark_txt = itemView.findViewById(R.id.title);
            bookmark_rlt = itemView.findViewById(R.id.relative_main_item);
            bookmark_btn = itemView.findViewById(R.id.bookmark_btn);

            // Card sizes come from the full screen width: on a 1080 px screen the height is 540 −
            // 100 = 440 px and each margin is 1080 / 30 = 36 px.
            int width = MainMenuItemAdapter.getScreenWidth() / 2;
            int padding = MainMenuItemAdapter.getScreenWidth() / 30;
            bookmark_rlt.getLayoutParams().height = width - 100;
            bookmark_rlt.requestLayout();
            ((ViewGroup.MarginLayoutParams) bookmark_rlt.getLayoutParams()).setMargins(padding, padding, padding, padding);
        }

        private void onBind(String title, int id,int favorite, int pos) {

            bookmark_txt.setText(title);
            bookmark_btn.setOnClickListener(view -> {
                // The like id names the row whose bookmark OnBookmarkClick removes.
                sharedManager.setLikeId(id);

                // Removal happens before the callback, so OnBookmarkClick sees the shortened list.
                // notifyItemRangeChanged rebinds the rows after pos, so their captured positions
                // move down by one; without it a later tap would remove the wrong row.
                arrayList.remove(pos);
                notifyItemRemoved(pos);
                notifyItemRangeChanged(pos, arrayList.size());
                favoriteInterface.OnBookmarkClick();

            });

            bookmark_rlt.setOnClickListener(view -> {

                // A card tap leaves both the list and SharedManager untouched and only forwards
                // the item id.
                favoriteInterface.OnFavoriteMenuItemClick(id);

            });
        }
    }
}
