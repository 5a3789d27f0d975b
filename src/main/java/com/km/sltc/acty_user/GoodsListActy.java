/*
 * Shows goods grouped by category beside a category list, and keeps a per-account cart of chosen
 * quantities in a file. onCreate starts two requests, one for categories and one for goods, and
 * each reports through stopLoading. Once both flags in ok are set, initData regroups the goods
 * into list1 by category and the goods adapter is refreshed. read() merges saved quantities from
 * the file into the fetched goods and totals them into num. save() writes list1 items with a
 * positive quantity back to the file before a screen change, a refresh or closing. Scrolling the
 * goods list and tapping a category keep the highlighted category, the title and the goods
 * position in step.
 */
package com.km.sltc.acty_user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.adapter.GoodsAdapter;
import com.km.sltc.adapter.GoodsListAdapter;
import com.km.sltc.application.App;
import com.km.sltc.application.MyApplication;
import com.km.sltc.javabean.GoodsList;
import com.km.sltc.javabean.GoodsTypeList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.L;
import com.km.sltc.util.Utility;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsListActy extends BaseActy implements IXListViewListener, AdapterView.OnItemClickListener {
    private PullToRefreshSwipeMenuListView listView, listView_main;//商品列表 //商品类型列表
    /**
     * list holds goods as fetched. list1 holds the same beans regrouped in category order and
     * backs the goods adapter. saveList is scratch space for save() and read().
     */
    private List<GoodsList.ListBean> list, list1, saveList;
    private List<GoodsTypeList.ListBean> list_main;
    private GoodsAdapter adapter_main;
    private GoodsListAdapter adapter;
    private Integer commodityTypeID;
    private GoodsList goodsList;
    private GoodsTypeList goodsTypeList;
    /**
     * Static fields. read() resets num to 0, sums all quantities in list into it and shows the
     * total in num_text.
     */
    public static TextView num_text;
    private TextView tv_title;
    public static int num;
    /**
     * currentItem is the index in list_main of the highlighted category. ok[0] and ok[1] become 1
     * when the category and goods loads finish, and save() does nothing until both are 1.
     */
    private int currentItem, ok[] = new int[]{0, 0};
    /**
     * Indexes in list1 where a new category run begins, rebuilt by initData().
     */
    private ArrayList<Integer> showTitle = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.acty_goods_list);
        initTitleBar(R.id.title, R.drawable.back, R.drawable.shoppingcar,
                R.string.goodslist, 0, R.color.white);
        initView();
        getGoodsTypeList();
        // The goods request marks slot 1 of ok through this callback; the category request marks
        // slot 0 itself.
        getGoodsList(new refreshSuccess() {
            @Override
            public void success() {
                stopLoading(1);
            }
        });
    }


    public void initView() {
        list = new ArrayList<>();
        list1 = new ArrayList<>();
        list_main = new ArrayList<>();
        goodsList = new GoodsList();
        listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.list);
        adapter = new GoodsListAdapter(this, list1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        // Only the goods list can be pulled to refresh, and neither list loads more pages, which
        // is why onLoadMore is empty.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView_main = (PullToRefreshSwipeMenuListView) findViewById(R.id.list_main);
        adapter_main = new GoodsAdapter(this, list_main);
        listView_main.setAdapter(adapter_main);
        listView_main.setOnItemClickListener(this);
        listView_main.setPullRefreshEnable(false);
        listView_main.setPullLoadEnable(false);
        listView_main.setXListViewListener(this);
        listView_main.setVerticalScrollBarEnabled(false);
        listView_main.setFastScrollEnabled(false);
        num_text = (TextView) findViewById(R.id.num);
        num = 0;
        saveList = new ArrayList<>();
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int scrollState;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 表示滚动已经停止
                if (scrollState == SCROLL_STATE_IDLE) {
                    return;
                }
                Log.d("jiejie", "onScroll  firstVisibleItem" + firstVisibleItem + "  visibleItemCount" + visibleItemCount + "  totalItemCount" + totalItemCount);
                // Only a row that starts a category run can change the selection. The contains
                // check also keeps the index inside list1, and any other row gives -1, which the
                // test below ignores.
                int current = showTitle.contains(firstVisibleItem) ? typeIndexOf(list1.get(firstVisibleItem)) : -1;
                System.out.println(current+"dd"+firstVisibleItem);
                if (currentItem != current && current>=0) {
                    currentItem = current;
                    tv_title.setText(list_main.get(current).getCTypeName());
                    // Invalidating makes the category list redraw with the new highlight.
                    adapter_main.setSelectItem(currentItem);
                    adapter_main.notifyDataSetInvalidated();
                }

            }

        });


    }

    /**
     * Rebuilds list1 in category order: for each category in list_main, it takes every good with
     * that category ID, in server order. Goods whose category is absent from list_main are left
     * out, and a category ID listed twice adds its goods twice. Example: categories [B, A] and
     * goods [a1, b1, a2] give [b1, a1, a2].
     */
    private void initData() {
        currentItem = 0;
        list1.clear();
        for (GoodsTypeList.ListBean typeBean : list_main) {
            for (GoodsList.ListBean bean : list) {
                if (bean.getCICategory() == (typeBean.getCTypeID())) {
                    list1.add(bean);
                }
            }

        }
        // showTitle holds the list1 index where each category run starts. For example, categories
        // A, A, B, C, C give [0, 2, 3].
        showTitle = new ArrayList<>();
        for (int i = 0; i < list1.size(); i++) {
            // Runs are split by category name here, while the grouping above matched category IDs.
            if (i == 0) {
                showTitle.add(i);
                System.out.println(i+"dd");

            } else if (!TextUtils.equals(list1.get(i).getCICategoryName(), list1.get(i - 1).getCICategoryName())) {
                showTitle.add(i);
                System.out.println(i+"dd");
            }
        }

    }

    /**
     * Scans list_main for the index of the good's category by ID and returns -1 when none matches.
     */
    private int typeIndexOf(GoodsList.ListBean bean) {
        for (int i = 0; i < list_main.size(); i++) {
            if (bean.getCICategory() == (list_main.get(i).getCTypeID())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first list1 index whose good belongs to the category at typeIndex, or -1 when
     * that category has no goods. Because list1 is grouped, this is the start of the category's
     * run.
     */
    private int firstItemOf(int typeIndex) {
        for (int i = 0; i < list1.size(); i++) {
            if (typeIndexOf(list1.get(i)) == typeIndex) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Fetches categories for the current organization on the shared thread pool. The response is
     * parsed in the callback, then list_main is refilled on the UI thread and slot 0 of ok is
     * marked.
     */
    public void getGoodsTypeList() {
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_GOODS_TYPE_LIST, App.cachedThreadPool, App.sharedUtility.getOrgId()) {

            @Override
            public void runSuccsess(Result r) {
                // The data is a bare array, so it is wrapped as the list field of an object to
                // parse into GoodsTypeList.
                goodsTypeList = JSON.parseObject("{'list':" + r.getData().toString() + "}", GoodsTypeList.class);
                L.e("---------------------商品购买--------------------------------");
                L.e("所有数据--------->:" + r.toString());
                L.e("data:------->" + r.getData().toString());
                L.e("---------------------商品购买--------------------------------");
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        list_main.clear();
                        // Contents are swapped in place, so list_main stays the object that was
                        // handed to adapter_main.
                        list_main.addAll(goodsTypeList.getList());
                        adapter_main.setSelectItem(currentItem);
                        adapter_main.notifyDataSetChanged();
                        if (list_main.size() != 0) {
                            tv_title.setText(list_main.get(0).getCTypeName());
                        }
                        // If goods have already loaded, this is the call that triggers the
                        // regrouping.
                        stopLoading(0);
                    }
                });
            }

            @Override
            public void runfail(Context ctx) {
                super.runfail(ctx);
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }

            @Override
            public void netfinal() {
                super.netfinal();
            }
        };
    }

    /**
     * Fetches goods for the organization, replaces list, applies saved quantities and then calls
     * success on the UI thread; callers use the callback to end their loading state.
     */
    public void getGoodsList(final refreshSuccess success) {
        dlg.show();
        new NetGetMethod(this, NetUrl.GET_GOODS_LIST, App.cachedThreadPool,
                App.sharedUtility.getOrgId(), commodityTypeID, "", 1, 0) {

            @Override
            public void runSuccsess(Result r) {
                goodsList = JSON.parseObject("{'list':" + r.getData().toString() + "}", GoodsList.class);
                L.e("---------------------商品数列表--------------------------------");
                L.e("所有数据--------->:" + r.toString());
                L.e("data:------->" + r.getData().toString());
                L.e("---------------------商品数列表--------------------------------");
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        list.clear();
                        // New beans replace the old ones, so read() must run next to carry the
                        // saved cart quantities onto them.
                        list.addAll(goodsList.getList());
                        read();
                        success.success();

                    }
                });
            }

            @Override
            public void runfail(Context ctx) {
                super.runfail(ctx);
            }

            @Override
            public void serverfail() {
                showServerWarinning();
            }

            @Override
            public void netfinal() {
                super.netfinal();
            }
        };
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                // Back saves the cart before closing.
                save();
                finish();
                break;
            case R.id.tb_right:
                // The cart opens only when at least one item is chosen. Request code 1 is shared
                // with the goods detail screen, so onActivityResult handles both alike.
                if (num != 0) {
                    save();
                    Intent intent = new Intent(this, ShoppingCarActy.class);
                    startActivityForResult(intent, 1);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("----->", "requestCode" + requestCode);
        Log.e("----->", "resultCode" + resultCode);
        // On an OK result, every quantity is zeroed and read back from the file, so the file
        // decides the cart and goods missing from it end at 0. list1 holds the same beans and is
        // regrouped afterwards.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Log.e("----->", "刷新");
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setQuantity(0);
            }
            read();
            initData();
            adapter.notifyDataSetChanged();
        }
    }

    public interface refreshSuccess {
        public void success();
    }

    /**
     * Saves first because the reload replaces every bean and read() restores quantities only from
     * the file. ok is not cleared here, so during a refresh each stopLoading call dismisses the
     * dialog and regroups at once.
     */
    @Override
    public void onRefresh() {
        save();
        getGoodsTypeList();
        getGoodsList(new refreshSuccess() {
            @Override
            public void success() {
                listView.stopRefresh();
                stopLoading(1);
            }
        });
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.list:
                // Position 0 is not a goods row here; positions 1 through list1.size() map to
                // list1[position - 1].
                if (position < 1 || position > list1.size())
                    return;
                // Saving here means the file holds current quantities when the detail screen
                // starts and when read() runs after it returns.
                save();
                Intent intent = new Intent(this, GoodInfoActy.class);
                intent.putExtra("CommodityItemID", list1.get(position - 1)
                        .getCommodityItemID());
                startActivityForResult(intent, 1);
                break;
            case R.id.list_main:
                // A type with no goods is highlighted and titled, but the goods list stays where it
                // is.
                try {
                    adapter_main.setSelectItem(position - 1);
                    adapter_main.notifyDataSetInvalidated();
                    int first = firstItemOf(position - 1);
                    if (first >= 0) {
                        // The + 1 matches the one-row offset used for goods positions above.
                        listView.setSelection(first + 1);
                    }
                    // list_main.get throws for a position outside the categories. The catch drops
                    // that error after the highlight and the scroll above have already run.
                    tv_title.setText(list_main.get(position - 1).getCTypeName());
                } catch (Exception e) {
                }
                break;

            default:
                break;
        }
    }

    /**
     * Overwrites the account's cart file with a JSON array of list1 beans whose quantity is above
     * 0, or with an empty string if building or writing fails. It is skipped until both loads
     * finish; otherwise an early back press would save the still-empty list1 as an empty cart.
     */
    public void save() {
        if (ok[0] == 0 || ok[1] == 0) {
            return;
        }
        saveList.clear();
        try {
            Log.e("---------------->", "save");
            for (GoodsList.ListBean bean : list1) {
                if (bean.getQuantity() > 0) {
                    saveList.add(bean);
                }
            }
            JSONArray post = (JSONArray) JSON.toJSON(saveList);
            Utility.saveFile(GoodsListActy.this,
                    App.sharedUtility.getAccount(), post.toString());
            Log.e("-------------->", post.toString());
        } catch (Exception e) {
            Log.e("---------------->", "Exception");
            Utility.saveFile(GoodsListActy.this,
                    App.sharedUtility.getAccount(), "");
        }
    }

    /**
     * Parses the saved array with the same wrapping used for the responses, and any read or parse
     * failure leaves saveList empty so no quantity changes. Each good that equals() a saved bean
     * takes the saved quantity, capped at getCountForSale when inventory is managed: saved 5 with
     * 3 for sale gives 3. Goods without a match keep their current quantity.
     */
    private void read() {
        num = 0;
        Log.e("---------------->", "read");
        try {
            goodsList = JSON.parseObject(
                    "{'list':"
                            + Utility.readFile(GoodsListActy.this,
                            App.sharedUtility.getAccount()) + "}",
                    GoodsList.class);
            saveList.clear();
            saveList.addAll(goodsList.getList());
        } catch (Exception e1) {
            saveList.clear();
        }
        for (GoodsList.ListBean bean : list) {
            for (GoodsList.ListBean saveBean : saveList) {
                if (bean.equals(saveBean)) {
                    if (bean.isEnableInventoryManage()) {
                        if (saveBean.getQuantity() > bean.getCountForSale()) {
                            bean.setQuantity(bean.getCountForSale());
                        } else {
                            bean.setQuantity(saveBean.getQuantity());
                        }
                    } else {
                        bean.setQuantity(saveBean.getQuantity());
                    }
                }
            }
        }
        // The total runs over list, not list1, so goods outside every known category still count.
        for (GoodsList.ListBean bean : list) {
            num += bean.getQuantity();
        }
        num_text.setText("" + num);
    }

    /**
     * Marks load i (0 for categories, 1 for goods) as done and counts flags still unset. Only when
     * none remain does it close the dialog and group goods into list1, so grouping sees both lists
     * whichever response arrives last.
     */
    public void stopLoading(int i) {
        Log.e("------------->", "" + i);
        ok[i] = 1;
        int o = 0;
        for (int k : ok) {
            if (k == 0) {
                o++;
            }
        }
        if (o == 0) {
            dlg.dismiss();
            initData();
            adapter.notifyDataSetChanged();
        }
    }
}
