/*
 * Provides a two-level selection screen: a search box, a single-choice left list, a right list and
 * a back button. onCreate sets the layout before initViews, so by the time a subclass's onCreate
 * returns from super all views and adapters exist. Listener objects receive text changes and item
 * clicks from the views. Subclasses supply the behaviour by overriding filterItems,
 * onFirstItemClick, onSecondItemClick and backToFirstLevel. Those hooks do nothing here, except
 * filterItems, which returns its input unchanged.
 */
package com.elremex.colorfulhealth.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.customview.CHActionBar;

import java.util.ArrayList;
import java.util.List;

public class BaseSelectAct extends BaseActivity implements View.OnClickListener {

    protected CHActionBar actionBar;
    protected ListView primaryList;
    protected ListView secondaryList;
    protected ArrayAdapter<String> primaryAdapter;
    protected SelectListAdapter secondaryAdapter;
    protected EditText searchEdit;
    protected TextView backButton;

    /**
     * Set by subclasses when the second level is showing; the back button does nothing unless it
     * is true.
     */
    boolean inSecondLevel;
    String filterText;
    /**
     * Only stored by setBusy; nothing in this class reads it.
     */
    boolean busy;

    /**
     * ArrayAdapter.addAll(T...) exists only from API 11, and showItemsAt calls this method only on
     * SDK 11 or higher, so the lint warning is suppressed.
     */
    @SuppressLint("NewApi")
    private void addItemsCompat(List<String> items) {
        primaryAdapter.addAll(items.toArray(new String[0]));
    }

    private void initViews() {

        actionBar = getHeaderBar();

        // 搜索框
        searchEdit = (EditText) findView(R.id.search_eidt);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        // 左边列表
        primaryList = (ListView) findView(R.id.listView1);
        primaryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        primaryList.setOnItemClickListener(new PrimaryItemClickListener(this));
        primaryAdapter = new ArrayAdapter<String>(this,
                R.layout.item_list_single_textview, new ArrayList<String>());
        primaryList.setAdapter(primaryAdapter);
        primaryList.setTextFilterEnabled(true);
        primaryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        primaryList.setOnItemSelectedListener(new ItemSelectedLogger(this));
        // Marks row 0 as checked before the adapter holds any items.
        primaryList.setItemChecked(0, true);

        // 右边列表
        secondaryList = (ListView) findView(R.id.listView2);
        secondaryAdapter = new SelectListAdapter(this, this,
                R.drawable.bg_selector_item_2);
        secondaryList.setAdapter(secondaryAdapter);
        secondaryList.setOnItemClickListener(new SecondaryItemClickListener(this));

        backButton = (TextView) findView(R.id.back);
        backButton.setOnClickListener(this);
    }

    protected List<String> filterItems(CharSequence filterText,
            List<String> items) {
        return items;
    }

    protected void onFirstItemClick(int position, long row) {

    }

    public void showItems(List<String> items) {
        showItemsAt(items, 0);
    }

    /**
     * Replaces the left list's contents, then posts the selection to the list's message queue so
     * that it runs after the new rows have been handed to the list.
     */
    protected void showItemsAt(List<String> items, int position) {
        primaryAdapter.clear();
        // Before API 11 there is no bulk add, so items are added one at a time.
        if (Build.VERSION.SDK_INT < 11) {
            for (String school : items) {
                primaryAdapter.add(school);
            }
        } else {
            addItemsCompat(items);
        }
        primaryList.post(new SelectPositionRunnable(this, position));
    }

    protected void onSecondItemClick(int position, long id) {

    }

    protected void setActionTitle(String title) {
        actionBar.setTitleText(title);
    }

    public void setSecondaryItems(List<String> data) {
        secondaryAdapter.setData(data);
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    protected void backToFirstLevel() {

    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; it leaves the second level and otherwise does nothing.
        switch (v.getId()) {
        default:
            break;
        case R.id.back:
            if (inSecondLevel) {
                backToFirstLevel();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        initViews();
    }

}
