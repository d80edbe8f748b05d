/*
 * Shows a list of text passages in a RecyclerView, each with an optional translation line under
 * it. The language flag and font size are read from SharedManager once in the constructor, so a
 * later size change takes effect only through setTextSizes and a language change only through a
 * new adapter. Each bind either hides or fills the translation and gives both text views the same
 * sp size.
 */
package com.selrevel.mafatih.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevel.mafatih.R;
import com.selrevel.mafatih.interfaces.Aye_txt;
import com.selrevel.mafatih.model.DescriptionItemModel;
import com.selrevel.mafatih.utils.DigitConverter;
import com.selrevel.mafatih.utils.SharedManager;

import java.util.ArrayList;
import java.util.List;

public class DescriptionAdapter extends RecyclerView.Adapter<DescriptionAdapter.MyViewHolder> implements Aye_txt {

    private List<DescriptionItemModel> MainMenu_item = new ArrayList<>();
    Context context;

    private TextView arabic_txt, translate_txt;
    private int textSize;

    private boolean isEnglish;

    public DescriptionAdapter(Context context, List<DescriptionItemModel> desList) {
        this.MainMenu_item = desList;
        this.context = context;
        SharedManager shared = new SharedManager(context);
        textSize = shared.getFontSize();
        // Any language code other than "en", compared without case, counts as non-English and
        // shows translations.
        isEnglish = shared.getLanguage().toLowerCase().equalsIgnoreCase("en");
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_aye_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Marks each bound holder as not recyclable, so RecyclerView does not hand it to another
        // position.
        holder.setIsRecyclable(false);
        holder.OnBind(MainMenu_item.get(position).getText(), MainMenu_item.get(position).getTranslate());
    }

    @Override
    public int getItemCount() {
        return MainMenu_item.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            arabic_txt = itemView.findViewById(R.id.Arabic_txt);
            translate_txt = itemView.findViewById(R.id.subtitle);
        }

        private void OnBind(String text, String translate) {

            // In English mode the translation line is always hidden. Otherwise the string "0"
            // marks a missing translation and hides the line, and translate must not be null
            // because equals is called on it.
            if (isEnglish) {
                translate_txt.setVisibility(View.GONE);
            } else {
                if (!translate.equals("0")) {
                    translate_txt.setVisibility(View.VISIBLE);
                    translate_txt.setText(translate);
                    translate_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                } else translate_txt.setVisibility(View.GONE);
            }

            // The text passes through DigitConverter.PerisanNumber before display; the size unit
            // is sp, so a stored 18 means 18 scaled pixels.
            arabic_txt.setText(DigitConverter.PerisanNumber(text));
            arabic_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        }
    }

    @Override
    public void OnZoomIn() {

    }

    @Override
    public void OnZoomOut() {

    }

    /**
     * Stores the new size and rebinds every row, since OnBind reads textSize on each bind.
     */
    public void setTextSizes(int textSize) {
        this.textSize = textSize;
        notifyDataSetChanged();
    }

    public void setTextSize() {
        translate_txt.setTextSize(22);
    }
}
