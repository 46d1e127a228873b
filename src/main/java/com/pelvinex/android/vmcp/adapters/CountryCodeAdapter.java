/*
 * Feeds a spinner or list with one row for each entry of the country_array string resource, which
 * is loaded once in the constructor. Rows reuse recycled views. The first time a row is built, its
 * title and icon views are looked up once and kept in an Item stored as the view's tag. Later
 * calls read them back from the tag instead of searching again. Each call then sets the title to
 * the country name at that position.
 */
package com.pelvinex.android.vmcp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvinex.android.vmcp.R;

import java.util.Arrays;
import java.util.List;

public class CountryCodeAdapter extends BaseAdapter {
    /**
     * Holds the two child views of one row so that a recycled row skips repeated findViewById
     * lookups.
     */
    static class Item {
        public TextView title;
        public ImageView icon;
    }
    private Context context;
    List<String> countryNames;
    LayoutInflater layoutInflater;
    public CountryCodeAdapter(Context context) {
        this.context = context;
        // The list has a fixed size and follows the resource order, so position n in getView maps
        // to the n-th array entry.
        countryNames = Arrays.asList(this.context.getResources().getStringArray(R.array.country_array));;
        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return countryNames.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        String countryName = countryNames.get(position);
        Item item;
        if (convertView == null) {
            item = new Item();
            convertView = layoutInflater.inflate(R.layout.spinner_item, null);
            item.title = convertView.findViewById(R.id.row_title);
            item.icon = convertView.findViewById(R.id.row_icon);
            convertView.setTag(item);
        }else{
            item = (Item) convertView.getTag();
        }
        item.title.setText(countryName);
        item.icon.setImageResource(R.drawable.ic_flag_us);
        return convertView;
    }

}
