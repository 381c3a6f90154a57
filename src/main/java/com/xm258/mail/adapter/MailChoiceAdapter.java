/*
 * Shows a short list of mail-provider choices in a RecyclerView, one row per entry in titles. Each
 * row takes a built-in icon and its title by position 0 to 4. Each row also gets a click handler
 * that passes the row view and its position to an optional listener.
 */
package com.xm258.mail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;

public class MailChoiceAdapter extends RecyclerView.Adapter{
    private Context context;
    private MyItemClickListener itemClickListener;

    public interface MyItemClickListener{
        void onItemClick(View view, int position);
    }

    /**
     * The row labels; the row count is the array's length and the row position is the index into
     * it.
     */
    private String[] titles;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemHeader = null;
        itemHeader = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mail2_boxlist, parent, false);
        ViewHolder header = new ViewHolder(itemHeader);
        return header;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView only reuses a
        // holder for the same position it was made for.
        return position;
    }

    public void bindItem(final ViewHolder holder, final  int position) {
        // Only positions 0 to 4 have an icon and title set; a row beyond those is bound with
        // neither.
        switch (position){
            case 0:
                holder.iconBackground.setBackgroundResource(R.drawable.icon_email_1);
                holder.nameText.setText(titles[position]);
                break;
            case 1:
                holder.iconBackground.setBackgroundResource(R.drawable.icon_tencent);
                holder.nameText.setText(titles[position]);
                break;
            case 2:
                holder.iconBackground.setBackgroundResource(R.drawable.icon_163email);
                holder.nameText.setText(titles[position]);
                break;
            case 3:
                holder.iconBackground.setBackgroundResource(R.drawable.icon_126email);
                holder.nameText.setText(titles[position]);
                break;
            case 4:
                holder.iconBackground.setBackgroundResource(R.drawable.icon_others);
                holder.nameText.setText(titles[position]);
                break;
        }
        // The listener is attached again on each bind so the click reports the position of the
        // current bind.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, clicks are ignored.
                if (itemClickListener!=null){
                    itemClickListener.onItemClick(holder.rootView,position);
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        // A null titles array yields an empty list.
        return titles == null ? 0 : titles.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private View rootView;
        private ImageView iconImage;
        private ImageView iconBackground;
        private TextView nameText;

        /**
         * Looks up the row's views once when the holder is created, and bindItem reuses them.
         */
        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.iconImage = (ImageView) rootView.findViewById(R.id.icon_img);
            this.iconBackground = (ImageView) rootView.findViewById(R.id.icon_img);
            this.nameText = (TextView) rootView.findViewById(R.id.name_text);
        }
    }
}
