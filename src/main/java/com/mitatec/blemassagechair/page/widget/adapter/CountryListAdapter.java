/*
 * Backs a searchable, single-choice country list for a ListView. getView draws rows from
 * filteredList, a row tap records the chosen country and its index, and the filter rebuilds
 * filteredList from the fixed countryList. filteredList is refilled in place, so the list returned
 * by getFilteredData changes after every filter. Selection is held both as a Country and as a
 * filtered index, and publishResults recomputes the index from the Country.
 */
package com.mitatec.blemassagechair.page.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.Country;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryListAdapter extends BaseAdapter implements Filterable {

    private final Context mContext;
    private final List<Country> countryList;
    private List<Country> filteredList;
    /**
     * Starting at 0 draws the first row pressed before any tap, while getSelectedCountry returns
     * null until a row is tapped.
     */
    private int selectedPosition;
    private Country selectCountry;
    /**
     * Written in performFiltering, which Android's Filter runs on a worker thread, and read
     * through getCountryCount.
     */
    private volatile int countryCount;

    public CountryListAdapter(Context context, List<Country> countryList) {
        selectedPosition = 0;
        mContext = context;
        this.countryList = countryList;
        filteredList = new ArrayList<>();
        filteredList.addAll(countryList);
        countryCount = countryList.size();
    }

    @Override
    public int getCount() {
        return filteredList.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.country_item, parent, false);
            holder = new ViewHolder();
            holder.flagImageButton = convertView.findViewById(R.id.flagImageButton);
            holder.countryNameTextView = convertView.findViewById(R.id.countryNameTextView);
            holder.internationalCodeTextView = convertView.findViewById(R.id.internationalCodeTextView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Country country = filteredList.get(position);
        holder.countryNameTextView.setText(country.getName());
        holder.internationalCodeTextView.setText(country.getCode());

        // selectedPosition is an index into the filtered rows; each new filter moves it to the
        // selected country's row.
        if (position == selectedPosition) {
            holder.flagImageButton.setImageResource(R.drawable.ic_button_pressed);
        } else {
            holder.flagImageButton.setImageResource(R.drawable.ic_button_normal);
        }

        // A new listener is set on every bind; it asks the ListView for the tapped row's current
        // position instead of using the one captured at bind time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // parent is cast to ListView, so this adapter must be attached to a ListView.
                ListView mListView = (ListView) parent;
                int position = mListView.getPositionForView(v);
                selectCountry = (Country) mListView.getItemAtPosition(position);
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public Country getSelectedCountry() {
        return selectCountry;
    }

    public List<Country> getFilteredData() {
        return filteredList;
    }

    public int getCountryCount() {
        return countryCount;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<Country> newFilteredList = new ArrayList<>();

                // Matching is a case-insensitive substring test, lowercased in the default locale,
                // against either the name or the code; typing "an" keeps any country whose name
                // contains "An" or "an" anywhere.
                String filterText = constraint.toString().toLowerCase(Locale.getDefault());
                if (filterText.length() > 0) {
                    for (Country country : countryList) {
                        if (country.getName().toLowerCase(Locale.getDefault()).contains(filterText) ||
                                country.getCode().toLowerCase(Locale.getDefault()).contains(filterText)) {
                            newFilteredList.add(country);
                        }
                    }
                    // countryCount follows the match count, so if 3 of 200 countries match it
                    // becomes 3.
                    countryCount = newFilteredList.size();
                    results.count = newFilteredList.size();
                    results.values = newFilteredList;
                } else {
                    countryCount = countryList.size();
                    results.count = countryList.size();
                    // results.values is countryList itself; publishResults copies it into
                    // filteredList, so clearing filteredList never empties the full list.
                    results.values = countryList;
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread. It clears and refills filteredList in place rather than
                // replacing it.
                filteredList.clear();
                filteredList.addAll((List<Country>) results.values);
                // If no country is selected, or the selected one was filtered out, indexOf gives
                // -1, which matches no row, so no row is drawn pressed until that country
                // reappears.
                selectedPosition = filteredList.indexOf(selectCountry);
                notifyDataSetChanged();
            }
        };
    }

    private static class ViewHolder {
        ImageButton flagImageButton;
        TextView countryNameTextView;
        TextView internationalCodeTextView;
    }
}
