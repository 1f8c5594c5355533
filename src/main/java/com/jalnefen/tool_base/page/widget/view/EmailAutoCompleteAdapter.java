package com.jalnefen.tool_base.page.widget.view;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that narrows a fixed list of email suffixes to those containing the text after the last
 * "@" typed.
 */
public class EmailAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {
    private List<String> originalSuggestions;
    private List<String> filteredSuggestions;

    public EmailAutoCompleteAdapter(Context context, int resource, List<String> suggestions) {
        super(context, resource, new ArrayList<>(suggestions));
        // All lists are copies, so the caller's list and the filter never change each other; the
        // full set stays in originalSuggestions.
        originalSuggestions = new ArrayList<>(suggestions);
        filteredSuggestions = new ArrayList<>(suggestions);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Each pass fills a new list and hands it out as results.values, so a pass never
                // changes the list the UI thread is still publishing.
                filteredSuggestions = new ArrayList<>();
                // A null constraint leaves count at 0, which publishResults treats as no match.
                if (constraint != null) {
                    String filterText = constraint.toString().toLowerCase().trim();

                    // only the part after the last "@" is matched against the suffixes
                    if (filterText.contains("@")) {
                        // For "tom@gm" the text matched is "gm", so "@gmail.com" is kept; for
                        // "tom@" it is "", which every suggestion contains.
                        filterText = filterText.substring(filterText.lastIndexOf("@") + 1);
                    }

                    for (String suggestion : originalSuggestions) {
                        if (suggestion.toLowerCase().contains(filterText.toLowerCase())) {
                            filteredSuggestions.add(suggestion);
                        }
                    }
                    results.values = filteredSuggestions;
                    results.count = filteredSuggestions.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // On zero matches the displayed items are left as they were and the view is only
                // invalidated.
                if (results != null && results.count > 0) {
                    clear();
                    addAll((List<String>) results.values);
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
