/*
 * Shows the watch's regular locations inside AMapLocationActy, which owns loading. The static data
 * list and adapter are shared with that activity: it fills data and calls refreshRegularData to
 * repaint. Pull-to-refresh asks the activity to reload and stops the spinner when its success
 * callback arrives. A tap copies the chosen point into the activity's static map fields and asks
 * it to look up the address.
 */
package com.km.sltc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.km.sltc.R;
import com.km.sltc.acty_user.AMapLocationActy;
import com.km.sltc.adapter.RegularLocationAdapter;
import com.km.sltc.application.MyApplication;
import com.km.sltc.javabean.RegularLocationData;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch's history of regular places; a tap shows the place on AMapLocationActy's map.
 */
public class FragLocationHistorylist extends BaseFragment implements IXListViewListener {
    /**
     * Null until onActivityCreated runs, which is why refreshRegularData checks it first.
     */
    public static RegularLocationAdapter adapter;
    /**
     * The same list instance is given to the adapter. Changes made by the activity appear after a
     * notify call, with no need to copy.
     */
    public static List<RegularLocationData.ListEntity> data = new ArrayList<>();
    private PullToRefreshSwipeMenuListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_loacation_save_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        list = (PullToRefreshSwipeMenuListView) getView().findViewById(R.id.list);
        adapter = new RegularLocationAdapter(MyApplication.getContext(), data);
        list.setAdapter(adapter);
        list.setEmptyView(getView().findViewById(R.id.empty));
        list.setPullRefreshEnable(true);
        // Only pull-to-refresh is enabled, so onLoadMore is never needed and stays empty.
        list.setPullLoadEnable(false);
        list.setXListViewListener(this);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the pull-to-refresh header, so tap i maps to data.get(i - 1). For
                // example, i = 1 gives the first location. Taps on the header or past the last row
                // are ignored.
                if (i < 1 || i > data.size())
                    return;
                adapter.setSelectItem(i);
                // notifyDataSetInvalidated makes the list rebuild its rows so the new highlight is
                // drawn.
                adapter.notifyDataSetInvalidated();
                RegularLocationData.ListEntity entity = data.get(i - 1);
                // The activity's latitude, longitude, address, LatLng and LatLonPoint are all set
                // before getAddress is called. The map and the reverse lookup then work from the
                // same point.
                AMapLocationActy.lat = entity.getGpsLat();
                AMapLocationActy.lng = entity.getGpsLng();
                AMapLocationActy.address = entity.getAddress();
                AMapLocationActy.latlng = new LatLng(AMapLocationActy.lat, AMapLocationActy.lng);
                AMapLocationActy.latLonPoint = new LatLonPoint(AMapLocationActy.lat, AMapLocationActy.lng);
                ((AMapLocationActy) getActivity()).getAddress(AMapLocationActy.latLonPoint);
            }
        });
    }

    public static void refreshRegularData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        ((AMapLocationActy) getActivity()).getRegularData(new AMapLocationActy.RefreshSuccess() {
            @Override
            public void success() {
                // The adapter is notified before the refresh spinner stops, so the reloaded rows
                // are in place when it disappears.
                adapter.notifyDataSetChanged();
                list.stopRefresh();
            }
        });
    }

    @Override
    public void onLoadMore() {
    }
}
