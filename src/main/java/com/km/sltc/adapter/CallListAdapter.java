/*
 * Drives a RecyclerView of call tiles from a list that mixes stored numbers with two special
 * entries told apart by ID. Taps and long presses go to one listener, and the type field, set by
 * the caller, switches delete marks on. A delete mark sends a delete request for that entry and,
 * on success, removes it from the shared list and redraws. The context has to be a BaseActy, whose
 * dlg is shown while the request runs.
 */
package com.km.sltc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.km.sltc.acty.BaseActy;
import com.km.sltc.R;
import com.km.sltc.application.App;
import com.km.sltc.javabean.CallList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetDeleteMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.ToastUtil;

import java.util.List;

/**
 * Tiles of the family call numbers. Entry ID 0 is the organisation's phone and ID -1 the add tile;
 * in type 1 (after a long press) the stored numbers show a delete mark that removes them.
 */
public class CallListAdapter extends RecyclerView.Adapter<CallListAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position, CallList.ListBean model);

        void onLongIemClick(View v, int position, CallList.ListBean model);
    }

    private final Context context;
    private final List<CallList.ListBean> list;
    /**
     * Defaults to 0, and only 1 shows delete marks. The change becomes visible only after a rebind
     * following setType, for example through notifyDataSetChanged.
     */
    private int type;
    private OnItemClickListener listener;

    public CallListAdapter(Context context, List<CallList.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_call_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final CallList.ListBean model = list.get(position);
        // ID -1 is labelled as the add tile and ID 0 as the service organisation. Any other ID
        // shows its stored name.
        holder.name.setText(model.getID() == -1 ? "添加" : model.getID() == 0 ? "服务机构" : model.getName());
        holder.phone.setText(model.getPhone());
        // The ID > 0 test keeps the marks off both special tiles, so only stored numbers can be
        // deleted.
        holder.delete.setVisibility(type == 1 && model.getID() > 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition gives the position at tap time, which can differ from the
                    // bound one after removals. It is -1 while a data change waits for relayout.
                    listener.onItemClick(holder.getAdapterPosition(), model);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onLongIemClick(v, holder.getAdapterPosition(), model);
                }
                // Returning true consumes the long press, so no click is delivered when the finger
                // lifts.
                return true;
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(model);
            }
        });
    }

    private void delete(final CallList.ListBean model) {
        // This cast throws ClassCastException unless the adapter was built with a BaseActy as its
        // context.
        final BaseActy acty = (BaseActy) context;
        acty.dlg.show();
        // The request carries the shared thread pool and the entry's ID. The callbacks below
        // switch to the UI thread with runOnUiThread before touching the list, views, dialog or
        // toasts.
        new NetDeleteMethod(acty, NetUrl.DELETE_ADD_CALL, App.cachedThreadPool, model.getID()) {
            @Override
            public void runSuccsess(Result r) {
                acty.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Removal is by object rather than by position, so the right entry goes
                        // even if the list shifted while the request was out.
                        list.remove(model);
                        notifyDataSetChanged();
                        ToastUtil.show("删除成功");
                    }
                });
            }

            @Override
            public void runfail(Context ctx) {
                acty.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("删除失败");
                    }
                });
            }

            @Override
            public void serverfail() {
            }

            @Override
            public void netfinal() {
                acty.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog shown before the request is dismissed here, not in the
                        // success or failure callbacks.
                        acty.dlg.dismiss();
                    }
                });
            }
        };
    }

    static class Holder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder rather than on every bind.
         */
        final TextView name, phone;
        final View delete;

        Holder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.name);
            phone = (TextView) v.findViewById(R.id.phone);
            delete = v.findViewById(R.id.delete);
        }
    }
}
