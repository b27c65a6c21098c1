/*
 * Runs the text filtering behind BaseListAdapter. performFiltering builds the result list off the
 * UI thread from the adapter's filteredData, and publishResults swaps that list into the adapter's
 * data and refreshes the list. filteredData keeps the full list and is never replaced by a result,
 * so each new pattern filters the whole set rather than the previous result.
 */
package com.elremex.colorfulhealth.adapter;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.List;

/* package */ class BaseListFilter extends Filter {
    final BaseListAdapter adapter;

    BaseListFilter(BaseListAdapter baseListAdapter) {
        adapter = baseListAdapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence filterText) {
        FilterResults result = new FilterResults();

        // On the first run after construction without setData, the current data becomes the base
        // list; later runs leave it as it is.
        if (adapter.filteredData == null) {
            synchronized (adapter.lock) {
                adapter.filteredData = adapter.data;
            }
        }

        List filteredItems;

        // An empty or null pattern restores the whole base list.
        if (TextUtils.isEmpty(filterText)) {
            synchronized (adapter.lock) {
                filteredItems = adapter.filteredData;
            }
        } else {
            synchronized (adapter.lock) {
                filteredItems = adapter.filterItems(filterText, adapter.filteredData);
            }
        }

        result.values = filteredItems;
        result.count = filteredItems.size();

        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        adapter.data = (List) filterResults.values;
        // A non-empty result refreshes the rows; an empty one marks the data set invalid.
        if (filterResults.count > 0)
            adapter.notifyDataSetChanged();
        else
            adapter.notifyDataSetInvalidated();
    }
}
