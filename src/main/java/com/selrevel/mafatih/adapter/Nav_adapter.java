/*
 * Fills the side menu with image-only rows, each one fifth of the screen height tall. Binding sets
 * each row's drawable from its model and ties a tap on the image to RecyclerClick with the row's
 * position. No language setting or SharedManager state is involved.
 */
package com.selrevel.mafatih.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevel.mafatih.R;
import com.selrevel.mafatih.interfaces.RecyclerClick;
import com.selrevel.mafatih.model.SideMenuModel;

import java.util.List;

public class Nav_adapter extends RecyclerView.Adapter<Nav_adapter.ViewHolderNav> {

    List<SideMenuModel> menuItem ;
    Context context;
    private RecyclerClick recyclerItemClick;

    public Nav_adapter(Context context, List<SideMenuModel> menuItem, RecyclerClick recyclerItemClick) {
        this.recyclerItemClick = recyclerItemClick;
        this.menuItem = menuItem;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolderNav onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolderNav(LayoutInflater.from(parent.getContext()).inflate(R.layout.side_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderNav holder, int position) {
        SideMenuModel sideMenuModel = menuItem.get(position);
        // getImage_name supplies a Drawable directly, so no resource lookup happens here.
        holder.img_menu.setImageDrawable(sideMenuModel.getImage_name());
        holder.OnBind(position);
    }

    @Override
    public int getItemCount() {
        return menuItem.size();
    }

    class ViewHolderNav extends RecyclerView.ViewHolder {

        ImageView img_menu;
        RelativeLayout relativesidemenu;

        public ViewHolderNav(@NonNull View itemView) {
            super(itemView);
            img_menu = itemView.findViewById(R.id.img_menu);
            relativesidemenu = itemView.findViewById(R.id.relativesidemenu);

            // Screen height comes from the system display metrics; on a 1920 px screen each row is
            // 384 px tall, so five rows fill the whole screen height.
            int height = getScreenHight() / 5;

            relativesidemenu.getLayoutParams().height = height;
            relativesidemenu.requestLayout();
        }

        public void OnBind(int i) {

            // Only the image takes taps, not the surrounding layout, and the index passed is the
            // bind-time position.
            img_menu.setOnClickListener(view -> recyclerItemClick.onRecyclerClick(i));

        }

        public int getScreenHight() {
            return Resources.getSystem().getDisplayMetrics().heightPixels;
        }
    }
}
