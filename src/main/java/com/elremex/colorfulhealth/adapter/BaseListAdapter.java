package com.elremex.colorfulhealth.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.List;

/**
 * ListView 的基本适配器,适配器在获取视图的时候有两步操作:<br>
 * 1. 创建新视图: {@link #newView(Context, Object, ViewGroup)}<br>
 * 2. 数据绑定视图: {@link #bindView(View, Context, Object, int)}<br>
 * <p/>
 * 数据过滤在后台线程中获取过滤结果,需要重写
 * {@link #filterItems(CharSequence, List)} 接口
 */
public abstract class BaseListAdapter<T> extends BaseAdapter implements Filterable {

    /**
     * Full, unfiltered list that every filter pass starts from. It stays null until setData or the
     * first filter pass fills it.
     */
    public List<T> filteredData;

    /**
     * Guards filteredData, which both the UI thread and the filter's worker thread read and write.
     */
    public Object lock = new Object();

    protected Context context;
    protected List<T> data;

    private Filter filter;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public BaseListAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Replaces both the source list and the shown list, so any active filter result is dropped.
     */
    public void setData(List<T> list) {
        synchronized (lock) {
            filteredData = list;
        }
        data = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return data == null ? 0 : data.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new BaseListFilter(this);
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * newView runs only when there is no view to recycle, but bindView runs on every call. So
     * bindView must set every field a recycled row may still carry.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null)
            view = newView(context, data.get(position), parent);
        bindView(view, context, data.get(position), position);
        return view;
    }

    /**
     * 根据数据的过滤内容返回出过滤过后的数据, 例如 username 中包含 jack 的数据.
     * <p/>
     * 注意,此方法在后台线程中被调用,可以同步执行,但不要做非线程安全的操作
     *
     * @param filterPattern 过滤的模板
     * @param items         原始数据
     * @return 过滤后的数据结果
     */
    public List<T> filterItems(CharSequence filterPattern, List<T> items) {
        // The default keeps every item, so filtering changes nothing unless a subclass overrides
        // this.
        return items;
    }

    /**
     * 创建一个新的item视图,在进行数据绑定之前
     *
     * @param context 当前环境上下文
     * @param data    item 对象数据
     * @param parent  父容器
     * @return 新创建的视图
     */
    public abstract View newView(Context context, T data, ViewGroup parent);

    /**
     * 对 item 进行数据绑定
     *
     * @param item    需要绑定的视图
     * @param context 上下文环境
     * @param data    数据对象
     * @param pos     item 位置
     */
    public abstract void bindView(View item, Context context, T data, int pos);
}
