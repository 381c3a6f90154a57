/*
 * Adapts a list of DBUserInfo to a ListView in one of two layouts chosen by mode. Mode 0 shows a
 * name row; mode 1 shows name and email, with a header layout only on the first row. Rows reuse
 * recycled views through a ViewHolder2 kept in the view's tag. The SectionIndexer methods map a
 * row to the first character of its pinyin and a character back to the first matching row, but
 * getSections supplies no section objects.
 */
package com.xm258.view.sortListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.user.model.database.entity.DBUserInfo;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * The list is held by reference, not copied; setUsers swaps it and notifies the ListView to
     * redraw.
     */
    private List<DBUserInfo> users = null;
    private Context context;
    private int mode = 0;//搜索联系人0，搜索邮箱地址1

    public SortAdapter(Context context, List<DBUserInfo> users, int mode) {
        this.context = context;
        this.users = users;
        this.mode = mode;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param users
     */
    public void setUsers(List<DBUserInfo> users, int mode) {
        this.users = users;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.users.size();
    }

    public Object getItem(int position) {
        return this.users.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Any mode other than 0 or 1 returns convertView unchanged.
        if (mode == 1) {
            convertView = getMailItemView(position, convertView, null);
        }
        if (mode == 0) {
            convertView = getMemberItemView(position, convertView, null);
        }
        return convertView;
    }

    public View getMailItemView(int position, View convertView, ViewHolder2 viewHolder) {
        ViewHolder2 viewHolder2 = null;
        // A null convertView means no recycled row is available, so this inflates the layout,
        // looks up the children once and stores them in the tag. Otherwise it reuses the holder
        // from the tag.
        if (null == convertView) {
            viewHolder2 = new ViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mail_fragment_search, null);
            viewHolder2.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder2.mail = (TextView) convertView.findViewById(R.id.mail);
            viewHolder2.contact = (LinearLayout) convertView.findViewById(R.id.contacat);
            convertView.setTag(viewHolder2);
        } else {
            viewHolder2 = (ViewHolder2) convertView.getTag();
        }

        int section = getSectionForPosition(position);

        // Only the first row shows the contact header layout, so it appears once, at the top.
        if (position == 0) {
            viewHolder2.contact.setVisibility(View.VISIBLE);
        } else {
            viewHolder2.contact.setVisibility(View.GONE);
        }

        viewHolder2.title.setText(this.users.get(position).getUsername());
        viewHolder2.mail.setText(this.users.get(position).getEmailForSearchCascade());
        return convertView;
    }

    public View getMemberItemView(int position, View convertView, ViewHolder2 viewHolder) {
        ViewHolder2 viewHolder2 = null;
        if (null == convertView) {
            viewHolder2 = new ViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_member, null);
            viewHolder2.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder2.catalog = (TextView) convertView.findViewById(R.id.catalog);
            convertView.setTag(viewHolder2);
        } else {
            viewHolder2 = (ViewHolder2) convertView.getTag();
        }
        viewHolder2.title.setText(this.users.get(position).getUsername());
        // The catalog label is always hidden in this layout.
        viewHolder2.catalog.setVisibility(View.GONE);
        return convertView;
    }


    final static class ViewHolder2 {
        TextView catalog;
        TextView title;
        TextView mail;
        LinearLayout contact;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the first pinyin character as its char code, for example 108 for 'l' in "li".
        // Returns -1 for a null user or a null or empty pinyin.
        DBUserInfo mContent = users.get(position);
        if (mContent != null) {
            String sortStr = mContent.getPinyin();
            if (sortStr != null && sortStr.length() > 0) {
                return sortStr.charAt(0);
            }
        }
        return -1;
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Upper-cases the first pinyin character before comparing, so section 'L' (76) matches the
        // first row whose pinyin is "li". Returns -1 when no row matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = users.get(i).getPinyin();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }


}
