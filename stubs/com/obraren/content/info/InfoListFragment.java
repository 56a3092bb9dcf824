/* Stand-in for the maker's content (news) SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.content.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** One page of a channel's news: placeholder items, one line each. */
public class InfoListFragment extends Fragment {
    private static final String ARG_CHANNEL = "channel";
    private static final String ARG_PAGE_SIZE = "pageSize";

    static InfoListFragment newInstance(String channel, int pageSize) {
        Bundle args = new Bundle();
        args.putString(ARG_CHANNEL, channel);
        args.putInt(ARG_PAGE_SIZE, pageSize);
        InfoListFragment fragment = new InfoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String channel = requireArguments().getString(ARG_CHANNEL);
        int pageSize = requireArguments().getInt(ARG_PAGE_SIZE);
        List<String> items = new ArrayList<>();
        for (int i = 1; i <= pageSize; i++) {
            items.add(channel + " item " + i);
        }
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, items));
        return list;
    }
}
