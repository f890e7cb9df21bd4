/*
 * Supplies the reading-theme picker with one icon per ReadTheme. The theme whose name equals
 * selectedName shows its selected icon, and every other theme shows its normal icon. Rows are
 * reused through convertView, and the item id is simply the position.
 */
package com.alnedex.hmreader.app.book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.ReadTheme;

import java.util.List;

public class ThemeAdapter extends BaseAdapter {

    private List<ReadTheme> themes;

    private LayoutInflater inflater;

    /**
     * Null until set. In that case no name matches, and every row shows its normal icon.
     */
    private String selectedName;

    public ThemeAdapter(Context context, List<ReadTheme> themes) {
        this.themes = themes;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Does not refresh the list by itself; notifyDataSetChanged must follow for the icons to
     * change.
     */
    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public Object getItem(int position) {
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReadTheme theme = themes.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.read_setting_theme_item, parent, false);
        }
        ImageView iconImageView = (ImageView) convertView.findViewById(R.id.iv_list_key_icon);
        // getName() must be non-null, because equals is called on it.
        iconImageView.setImageResource(theme.getName().equals(selectedName) ? theme.getSelectedIcon() : theme.getNormalIcon());
        return convertView;
    }
}
