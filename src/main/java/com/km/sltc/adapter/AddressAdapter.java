/*
 * Builds address rows in one of two modes fixed at construction. Choose mode marks the row whose
 * AddressID equals the given addressID, and tints and tags addresses whose isSkip() is false.
 * Manage mode hides the check mark and tags the address whose isIsUsed() is true. Each row shows
 * name and phone on one line, then city, address and house number run together.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.javabean.AddressList;

import java.util.List;

/**
 * Address rows. When choosing, the current address is checked and addresses out of the service
 * range are greyed; when managing, the default address is tagged.
 */
public class AddressAdapter extends BaseAdapter {
    private Context context;
    private List<AddressList.ListBean> list;
    /**
     * True for choose mode. It is read on every bind and never changed after construction.
     */
    private boolean choose;
    /**
     * The ID whose row gets the selected image in choose mode. If no row carries this ID, every
     * row shows unselected.
     */
    private int addressID;

    public AddressAdapter(Context context, List<AddressList.ListBean> list, boolean choose, int addressID) {
        this.context = context;
        this.list = list;
        this.choose = choose;
        this.addressID = addressID;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_address, null);
        }
        AddressList.ListBean bean = list.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView address = (TextView) convertView.findViewById(R.id.address);
        TextView tag = (TextView) convertView.findViewById(R.id.tag);
        ImageView check = (ImageView) convertView.findViewById(R.id.check);
        name.setText(bean.getName() + "    " + bean.getPhone());
        address.setText(bean.getCity() + bean.getAddress() + bean.getHouseNumber());
        // textcolor2 is used only in choose mode for an address whose isSkip() is false; in manage
        // mode every row uses textcolor. Example: choose=true and isSkip()=false gives textcolor2
        // plus the out-of-range tag.
        int color = context.getResources().getColor(!choose || bean.isSkip() ? R.color.textcolor : R.color.textcolor2);
        name.setTextColor(color);
        address.setTextColor(color);
        // Both branches set the tag text and the check visibility, so a recycled row never keeps
        // the previous address's tag or mark.
        if (choose) {
            tag.setText(bean.isSkip() ? "" : "超出服务范围");
            check.setVisibility(View.VISIBLE);
            check.setImageResource(bean.getAddressID() == addressID ? R.drawable.selected : R.drawable.noselected);
        } else {
            tag.setText(bean.isIsUsed() ? "默认" : "");
            check.setVisibility(View.GONE);
        }
        return convertView;
    }
}
