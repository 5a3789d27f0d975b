/*
 * Binds service-activity participant beans to RecyclerView items that show an avatar and a name.
 * Item clicks go to an optional MyItemClickListener. The listener is handed to each MyViewHolder
 * when the holder is created, so setItemClickListener must be called before items are first laid
 * out. Holders created earlier keep whatever listener they received.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.javabean.ServiceActivityPersonList;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.L;
import com.km.sltc.util.Utility;

import java.util.List;

public class ItemServiceActivityPersonAdapter extends RecyclerView.Adapter<ItemServiceActivityPersonAdapter.MyViewHolder> {
    private BaseActy acty;
    private LayoutInflater inflater;
    private int type;
    private MyItemClickListener mItemClickListener;
    private List<ServiceActivityPersonList.Bean> list;

    public ItemServiceActivityPersonAdapter(BaseActy acty, int type, List<ServiceActivityPersonList.Bean> list) {
        this.acty = acty;
        this.type = type;
        this.list = list;
        inflater = (LayoutInflater) acty
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with a null parent, so the root view's layout_ attributes are not
        // turned into layout params at this point.
        View view = inflater.inflate(R.layout.item_service_activity_per, null);
        MyViewHolder holder = new MyViewHolder(view, mItemClickListener);
        return holder;
    }

    private ServiceActivityPersonList.Bean bean;

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        // Each bind overwrites the shared bean field with the item at this position.
        bean = list.get(position);
        L.e("MyViewHolder------onBindViewHolder;----position:" + position);
        // A non-null avatar path is appended to NetUrl.URL and passed on with 25 and the
        // failedload_people fallback. A null path sets failedload_people directly, so a recycled
        // holder does not keep another participant's picture.
        if (bean.getPrticipantAvantar() != null) {
            String url = NetUrl.URL + bean.getPrticipantAvantar();
            Utility.displayRoundImage2(url, myViewHolder.imageView, 25, R.drawable.failedload_people);
        } else {
            myViewHolder.imageView.setImageResource(R.drawable.failedload_people);
        }

        // A null name clears the text so a recycled holder does not show the previous participant.
        if (bean.getPrticipantName() != null) {
            myViewHolder.textView.setText(bean.getPrticipantName());
        } else {
            myViewHolder.textView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView imageView;
        private TextView textView;
        private MyItemClickListener mListener;

        public MyViewHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_pic_activity);
            textView = (TextView) itemView.findViewById(R.id.tv_activity_personName);
            this.mListener = myItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored when no listener was given at creation; otherwise the clicked
            // view and the holder's position are passed on.
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    public static interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }

    // 注入Item的点击监听事件
    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }
}
