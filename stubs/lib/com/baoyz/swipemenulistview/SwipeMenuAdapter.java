// A small stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), written for
// this app from its callers: only the members the app uses.
package com.baoyz.swipemenulistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the app's adapter: each row view is put in a SwipeMenuLayout whose menu is built by the
 * list's current creator when the row is shown. Positions, items and ids are the app adapter's.
 */
class SwipeMenuAdapter implements WrapperListAdapter {

    private final ListAdapter mAdapter;
    private final SwipeMenuListView mListView;

    SwipeMenuAdapter(ListAdapter adapter, SwipeMenuListView listView) {
        mAdapter = adapter;
        mListView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout;
        if (convertView instanceof SwipeMenuLayout) {
            layout = (SwipeMenuLayout) convertView;
            layout.setContentView(mAdapter.getView(position, layout.getContentView(), parent));
        } else {
            layout = new SwipeMenuLayout(parent.getContext(), mListView, mAdapter.getView(position, null, parent));
        }
        // The creator runs each time a row is shown. The library builds a menu only when it makes
        // a new row, and recycled rows keep that menu.
        SwipeMenu menu = null;
        SwipeMenuCreator creator = mListView.getMenuCreator();
        if (creator != null) {
            menu = new SwipeMenu();
            creator.create(menu);
        }
        layout.setMenu(menu, position);
        return layout;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return mAdapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return mAdapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return mAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return mAdapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return mAdapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return mAdapter.isEmpty();
    }
}
