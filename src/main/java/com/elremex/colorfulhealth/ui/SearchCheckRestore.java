/*
 * Runnable that re-checks, in the select screen's primary list, the row whose text matches the
 * last tapped primary item stored in filterText.
 */
package com.elremex.colorfulhealth.ui;

class SearchCheckRestore implements Runnable
{
    final SearchTextWatcher searchWatcher;

    SearchCheckRestore(SearchTextWatcher searchTextWatcher)
    {
        super();
        searchWatcher = searchTextWatcher;
    }

    @Override
    public void run()
    {
        searchWatcher.selectAct.primaryList.setItemChecked(
                searchWatcher.selectAct.primaryAdapter
                        .getPosition(searchWatcher.selectAct.filterText), true);
    }
}
