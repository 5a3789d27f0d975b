/*
 * Shows the saved locations of an AMapLocationActy host in a pull-to-refresh list and moves the
 * host's map to the place the user taps. The adapter and data are static, so they are shared by
 * every instance and can be redrawn through refreshSaveData without a fragment reference. A tap
 * writes the chosen coordinates and address into AMapLocationActy's static fields and then asks
 * the host to look up that point. A pull-down asks the host to refetch through getEMGData and
 * redraws once it reports success.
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
import com.km.sltc.adapter.SaveLocationAdapter;
import com.km.sltc.application.MyApplication;
import com.km.sltc.javabean.SaveLocationData;
import com.km.sltc.view.TypeTextView;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示收藏地址
 */

public class FragLoactionSavelist extends BaseFragment implements IXListViewListener {
    /**
     * Static so refreshSaveData can reach it; it stays null until initView has run.
     */
    public static SaveLocationAdapter adapter;
    /**
     * Static list the adapter reads directly; refreshSaveData only redraws it and never reloads
     * it.
     */
    public static List<SaveLocationData.ListEntity> data = new ArrayList<>();
    private PullToRefreshSwipeMenuListView list;
    public  TypeTextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_loacation_save_list, null);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // Redraws at once so any entries already in the static data appear without a refresh.
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        list = (PullToRefreshSwipeMenuListView) getView().findViewById(R.id.list);
        emptyView = (TypeTextView) getView().findViewById(R.id.empty);
        adapter = new SaveLocationAdapter(MyApplication.getContext(), data);

        list.setAdapter(adapter);
        // The empty view is shown in place of the list whenever data has no entries.
        list.setEmptyView(emptyView);
        list.setPullRefreshEnable(true);
        // Load-more is off, so the list is only reloaded by pulling down.
        list.setPullLoadEnable(false);
        list.setXListViewListener(this);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions are offset by one from data indexes: position 0 and positions past the
                // end are ignored, and position 1 selects data item 0.
                if (i < 1 || i > data.size())
                    return;
                adapter.setSelectItem(i);
                // Invalidated rather than changed so every row redraws with the new selection.
                adapter.notifyDataSetInvalidated();
                AMapLocationActy.lat= data.get(i - 1).getGpsLat();
                AMapLocationActy.lng= data.get(i - 1).getGpsLng();
                AMapLocationActy.address = data.get(i - 1).getAddress();
                // The static coordinates are set before getAddress is called; the same lat and lng
                // build both LatLng and LatLonPoint.
                AMapLocationActy.latlng = new LatLng(AMapLocationActy.lat, AMapLocationActy.lng);
                AMapLocationActy.latLonPoint = new LatLonPoint(AMapLocationActy.lat, AMapLocationActy.lng);
                ((AMapLocationActy) getActivity()).getAddress(AMapLocationActy.latLonPoint);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    public static void refreshSaveData() {
        // The null check makes this a no-op until a fragment has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onRefresh() {
        ((AMapLocationActy) getActivity()).getEMGData(new AMapLocationActy.RefreshSuccess() {
            @Override
            public void success() {
                // Runs once the host reports that its reload succeeded, ending the pull animation.
                adapter.notifyDataSetChanged();
                list.stopRefresh();
            }
        });
    }

    @Override
    public void onLoadMore() {

    }
}
