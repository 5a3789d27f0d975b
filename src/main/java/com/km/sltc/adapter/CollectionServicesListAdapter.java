/*
 * Reuses the goods collection rows for services, changing only the price suffix and the fallback
 * picture.
 */
package com.km.sltc.adapter;

import android.content.Context;

import com.km.sltc.R;
import com.km.sltc.javabean.CollectionList;

import java.util.List;

/**
 * The collected services: picture, name and price per time.
 */
public class CollectionServicesListAdapter extends CollectionGoodsListAdapter {

    public CollectionServicesListAdapter(Context context, List<CollectionList.ListBean> list) {
        super(context, list);
    }

    @Override
    protected String unit(CollectionList.ListBean bean) {
        // Every service shows a per-time suffix, whatever unit the bean carries.
        return "/次";
    }

    @Override
    protected int failedImage() {
        return R.drawable.failedload_services;
    }
}
