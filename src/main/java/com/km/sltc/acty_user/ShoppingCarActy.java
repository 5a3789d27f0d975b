/*
 * Shows the shopping cart saved in a local file named by the account, where the cart is stored as
 * a JSON array. Only items with quantity above zero are kept. The totals go into public static
 * fields and TextViews, which are readable and writable from outside this class. A swipe menu item
 * deletes a row and recomputes the totals over the remaining rows. The back and pay actions call
 * save, which writes the current list back to the same file. Pay only proceeds when the list is
 * non-empty, and back returns RESULT_OK.
 */
package com.km.sltc.acty_user;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.adapter.ShoppingCarAdapter;
import com.km.sltc.application.App;
import com.km.sltc.application.MyApplication;
import com.km.sltc.javabean.GoodsList;
import com.km.sltc.util.Dimension;
import com.km.sltc.util.Utility;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.interfaces.IXListViewListener;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenu;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.bean.SwipeMenuItem;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces.OnMenuItemClickListener;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.interfaces.SwipeMenuCreator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class ShoppingCarActy extends BaseActy implements IXListViewListener, AdapterView.OnItemClickListener{

    private PullToRefreshSwipeMenuListView listView;
    private GoodsList goodsList;
    private ShoppingCarAdapter adapter;
    private List<GoodsList.ListBean> list;//本地购物车保存的数据
    private DecimalFormat df;//格式化显示小数点
    private Button pay;
    /**
     * Static views, so they point at the footer of the most recently created instance.
     */
    public static TextView price;
    public static TextView tv_num;
    /**
     * Price is the sum of price times quantity, and num is the sum of quantities. For example, two
     * items at 12.5 plus one at 3 give Price 28.0 and num 3.
     */
    public static double Price;
    public static int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.acty_shopping_car);
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.shoppingcar, 0, R.color.white);
        initView();
    }

    public void initView() {
        //获取本地保存购物车goodlist的数据
        listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.list);
        // The file holds a bare array, so it is wrapped as {'list': ...} for fastjson to fill
        // GoodsList.
        goodsList = JSON.parseObject("{'list':" + Utility.readFile(ShoppingCarActy.this, App.sharedUtility.getAccount()) + "}", GoodsList.class);
        list = new ArrayList<>();
        list.clear();
        num = 0;
        Price = 0.00;
        for (GoodsList.ListBean bean: goodsList.getList()){
            // Zero-quantity entries are left out here, and since save writes only this list, they
            // also disappear from the file on the next save.
            if(bean.getQuantity() > 0){//如果商品的数量大于0，才将商品放入购物车列表中
                Price += bean.getPrice() * bean.getQuantity();
                num += bean.getQuantity();
                list.add(bean);
            }
        }
        // Always two decimals with at least one integer digit: 5 shows as 5.00 and 0.5 as 0.50.
        df = new DecimalFormat("#0.00");
        adapter = new ShoppingCarAdapter(this, list);
        listView.setAdapter(adapter);
        initCreator();
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);

        pay = (Button) findViewById(R.id.pay);
        pay.setOnClickListener(this);
        price = (TextView) findViewById(R.id.price);
        tv_num = (TextView) findViewById(R.id.num);
        tv_num.setText("(已选" + num + "件)");
        price.setText("¥" + df.format(Price));
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Data rows start at position 1, so position - 1 is the row's index; the bean is passed as
        // "ChargeItem".
        startActivity(new Intent(this, GoodInfo1Acty.class).putExtra("ChargeItem", list.get(position - 1)));
    }

    private void initCreator() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void create(SwipeMenu menu) {
                // The menu holds this single item, so index 0 in the click listener below means
                // delete.
                SwipeMenuItem deleteitem = new SwipeMenuItem(getApplicationContext());
                deleteitem.setBackground(new ColorDrawable(getResources().getColor(R.color.red)));
                // set item width
                deleteitem.setWidth(Dimension.dp2px((90)));
                // set item title
                deleteitem.setTitle("删除");
                // set item title fontsize
                deleteitem.setTitleSize(18);
                // set item title font color
                deleteitem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteitem);

            }
        };
        listView.setMenuCreator(creator);

        listView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Here position is used directly as the list index, without the -1 applied
                        // in onItemClick.
                        list.remove(position);
                        adapter.notifyDataSetChanged();
                        // Totals are rebuilt from the remaining rows rather than adjusted by the
                        // removed one, so they always equal the list's sum.
                        Price = 0.00;
                        num = 0;
                        for (GoodsList.ListBean bean: list) {
                            Price += bean.getPrice() * bean.getQuantity();
                            num += bean.getQuantity();
                        }
                        tv_num.setText("(已选" + num + "件)");
                        price.setText("¥" + df.format(Price));
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                // Saving before finishing keeps deletions; the result carries no extras.
                save();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.pay:
                // An empty cart shows a toast instead of opening PayActy; otherwise the list is
                // written to the file first.
                if(list != null && list.size() != 0 ){
                    save();
                    startActivity(new Intent(this, PayActy.class));
                }else {
                    Toast.makeText(MyApplication.getContext(),"请您先去挑选商品再结算！",Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * fastjson serializes the in-memory list to a JSON array and overwrites the account's file,
     * the same file initView reads.
     */
    public void save(){
        JSONArray post = (JSONArray) JSON.toJSON(list);
        Utility.saveFile(ShoppingCarActy.this, App.sharedUtility.getAccount(), post.toString());
    }
}
