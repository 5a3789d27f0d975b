/*
 * Shows one goods item fetched by ID and lets the user change how many of it sit in a cart kept in
 * a local file named after the account. onCreate reads CommodityItemID from the Intent and calls
 * getGoodInfo. initView runs only after that request succeeds, because every view setup reads
 * bean; it then loads the saved cart with readFile and calls changeItem(0) to show the current
 * count. The add, add-to-cart and delete buttons all go through changeItem, which edits the
 * in-memory list and counters. save writes the list back before leaving or opening the cart
 * screen, and onActivityResult reloads it on return.
 */
package com.km.sltc.acty_user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.application.App;
import com.km.sltc.application.MyApplication;
import com.km.sltc.javabean.CollectionPost;
import com.km.sltc.javabean.GoodsList;
import com.km.sltc.javabean.Result;
import com.km.sltc.net.NetGetMethod;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.util.Utility;
import com.km.sltc.view.TypeTextView;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GoodInfoActy extends BaseActy {
    /**
     * Item ID from the launching Intent; 0 when the extra is missing.
     */
    private int CommodityItemID;
    private ImageView add;
    private TypeTextView add_shopping;
    /**
     * Item returned by the server; null until getGoodInfo succeeds, so initView and the click
     * handling depend on it being set.
     */
    private GoodsList.ListBean bean;
    private ImageView delete;
    private TypeTextView deposit;
    private GoodsList goodsList;
    private Intent intent;
    private ImageView iv_collection;
    private ImageView iv_good;
    /**
     * In-memory cart loaded by readFile and written back by save; changeItem edits quantities in
     * this list.
     */
    private List<GoodsList.ListBean> list;
    private LinearLayout ll_collection;
    private LinearLayout ll_num;
    /**
     * Quantity of the shown item in the cart, recomputed by each changeItem call.
     */
    private int num;
    /**
     * Sum of all quantities in the cart, shown in num_all_text and used to decide whether the cart
     * screen may open.
     */
    private int num_all;
    private TypeTextView num_all_text;
    private TypeTextView num_text;
    private ImageView tb_left;
    private ImageView tb_right;
    private TypeTextView tb_tv;
    private TypeTextView tv_collection;
    private TypeTextView tv_price;
    private TypeTextView tv_title;
    private WebView webView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.acty_good_info);
        this.intent = getIntent();
        this.CommodityItemID = this.intent.getIntExtra("CommodityItemID", 0);
        getGoodInfo();
    }

    private void initView() {
        this.iv_good = (ImageView) findViewById(R.id.iv_good);
        Utility.displayRoundImage(NetUrl.URL + this.bean.getPhotoPath(), this.iv_good, R.drawable.failedload_goods);
        this.tb_left = (ImageView) findViewById(R.id.tb_left);
        this.tb_left.setOnClickListener(this);
        this.tb_right = (ImageView) findViewById(R.id.tb_right);
        this.tb_right.setOnClickListener(this);
        this.tb_tv = (TypeTextView) findViewById(R.id.tb_tv);
        this.tb_tv.setText(this.bean.getCIName());
        this.num_all_text = (TypeTextView) findViewById(R.id.num_all);
        this.webView = (WebView) findViewById(R.id.webView);
        this.webView.loadDataWithBaseURL(null, getNewContent(this.bean.getDescription()), "text/html", "UTF-8", null);
        this.add = (ImageView) findViewById(R.id.add);
        this.add.setOnClickListener(this);
        this.delete = (ImageView) findViewById(R.id.delete);
        this.delete.setOnClickListener(this);
        this.add_shopping = (TypeTextView) findViewById(R.id.add_shopping);
        this.add_shopping.setOnClickListener(this);
        this.num_text = (TypeTextView) findViewById(R.id.num);
        this.deposit = (TypeTextView) findViewById(R.id.deposit);
        // The stock label is shown only when inventory management is on for this item.
        if (this.bean.isEnableInventoryManage()) {
            this.deposit.setText("库存" + this.bean.getCountForSale());
        } else {
            this.deposit.setVisibility(View.GONE);
        }
        this.tv_price = (TypeTextView) findViewById(R.id.tv_price);
        this.tv_price.setText("¥" + this.bean.getPrice());
        this.tv_title = (TypeTextView) findViewById(R.id.tv_title);
        this.tv_title.setText(this.bean.getCIName() + "-" + this.bean.getUnit() + "/份");
        this.ll_num = (LinearLayout) findViewById(R.id.ll_num);
        this.ll_collection = (LinearLayout) findViewById(R.id.ll_collection);
        this.ll_collection.setOnClickListener(this);
        this.tv_collection = (TypeTextView) findViewById(R.id.tv_collection);
        this.iv_collection = (ImageView) findViewById(R.id.iv_collection);
        // The collection button starts in the state the server returned for this user.
        if (this.bean.getIsStore()) {
            this.tv_collection.setText("已收藏");
            Utility.displayRoundImage("drawable://" + R.drawable.goods_collection_sel, this.iv_collection, R.drawable.goods_collection_sel);
        } else {
            this.tv_collection.setText("收藏");
            Utility.displayRoundImage("drawable://" + R.drawable.goods_collection_un, this.iv_collection, R.drawable.goods_collection_un);
        }
        // Must run before changeItem(0), which looks the item up in the list readFile builds and
        // adjusts the num_all total readFile computes.
        readFile();
        // With n = 0 no quantity changes; the call only appends the item if it is missing and sets
        // the count views.
        changeItem(0);
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add:
                // Without inventory management the count can grow without limit; otherwise adding
                // stops once num reaches the stock, e.g. with 3 for sale and num 3 a toast is
                // shown and nothing changes.
                if (!this.bean.isEnableInventoryManage()) {
                    changeItem(1);
                    return;
                } else if (this.num >= this.bean.getCountForSale()) {
                    ToastUtil.show("超出库存");
                    return;
                } else {
                    changeItem(1);
                    return;
                }
            case R.id.tb_left:
                // The cart is written to the file before finishing so the file holds the updated
                // quantities.
                save();
                this.intent = new Intent();
                setResult(RESULT_OK, this.intent);
                finish();
                return;
            case R.id.tb_right:
                // The cart screen opens only when the cart holds at least one unit. save runs
                // first so that screen reads the current list, and request code 1 is matched in
                // onActivityResult.
                if (this.num_all != 0) {
                    save();
                    this.intent = new Intent(this, ShoppingCarActy.class);
                    startActivityForResult(this.intent, 1);
                    return;
                }
                return;
            case R.id.ll_collection:
                // Toggles against the server: a stored item is removed from the collection,
                // otherwise it is added.
                if (this.bean.getIsStore()) {
                    deleteCollection();
                    return;
                } else {
                    addCollection();
                    return;
                }
            case R.id.add_shopping:
                if (!this.bean.isEnableInventoryManage()) {
                    changeItem(1);
                    return;
                } else if (this.bean.getCountForSale() == 0) {
                    ToastUtil.show("没有库存");
                    return;
                } else {
                    changeItem(1);
                    return;
                }
            case R.id.delete:
                // Lowers the quantity by one through changeItem; once it reaches 0 the counter row
                // is hidden and the add-to-cart button returns.
                changeItem(-1);
                return;
            default:
                return;
        }
    }

    /**
     * The cart file holds a JSON array, so it is wrapped under a list key for fastjson to parse
     * into GoodsList. num_all is rebuilt from scratch as the sum of the quantities, e.g. entries
     * with 2 and 3 give 5. Any exception resets goodsList and the total to 0.
     */
    public void readFile() {
        this.list = new ArrayList();
        this.num_all = 0;
        try {
            this.goodsList = JSON.parseObject("{'list':" + Utility.readFile(this, App.sharedUtility.getAccount()) + "}", GoodsList.class);
            this.list.addAll(this.goodsList.getList());
            for (GoodsList.ListBean bean : this.goodsList.getList()) {
                this.num_all += bean.getQuantity();
            }
        } catch (Exception e) {
            this.goodsList = new GoodsList();
            this.num_all = 0;
        }
        this.num_all_text.setText(this.num_all + "");
    }

    /**
     * Writes the whole list as a JSON array to the file named after the account, the format
     * readFile expects.
     */
    public void save() {
        Utility.saveFile(this, App.sharedUtility.getAccount(), JSON.toJSON(this.list).toString());
    }

    /**
     * Adds n to the quantity of every list entry equal to bean and copies the result into num. If
     * no entry matches, bean itself is appended unchanged and num stays 0 for this call. With num
     * 0 the counter row is hidden and the add-to-cart button shown; otherwise the reverse.
     */
    private void changeItem(int n) {
        int flag = 1;
        this.num = 0;
        for (GoodsList.ListBean good : this.list) {
            if (good.equals(this.bean)) {
                good.setQuantity(good.getQuantity() + n);
                this.num = good.getQuantity();
                flag = 2;
            }
        }
        if (flag == 1) {
            this.list.add(this.bean);
        }
        if (this.num == 0) {
            this.ll_num.setVisibility(View.GONE);
            this.add_shopping.setVisibility(View.VISIBLE);
        } else {
            this.ll_num.setVisibility(View.VISIBLE);
            this.add_shopping.setVisibility(View.GONE);
            // With inventory management the shown number is capped at the stock, e.g. num 5 with 3
            // for sale shows 3.
            if (this.bean.isEnableInventoryManage()) {
                if (this.num > this.bean.getCountForSale()) {
                    this.num_text.setText(this.bean.getCountForSale() + "");
                } else {
                    this.num_text.setText(this.num + "");
                }
            } else {
                this.num_text.setText(this.num + "");
            }
        }
        // The total moves by n in both cases, whether an entry matched or bean was appended.
        this.num_all += n;
        this.num_all_text.setText(this.num_all + "");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the cart after the cart screen returns OK so the list and counts match the file
        // again, then refreshes the count views.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            readFile();
            changeItem(0);
        }
    }

    /**
     * Parses the description with Jsoup and sets width 100% and height auto on each img tag so
     * pictures scale to the WebView width; the rewritten document is logged and returned.
     */
    private String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        Log.d("VACK", doc.toString());
        return doc.toString();
    }

    /**
     * Shows dlg and fetches the item by ID for the current user. On success the data is parsed
     * into bean and initView runs on the UI thread, so the screen stays unfilled until this
     * request succeeds.
     */
    private void getGoodInfo() {
        this.dlg.show();
        new NetGetMethod(this, NetUrl.GET_GOODS_INFO, App.cachedThreadPool, this.CommodityItemID, App.sharedUtility.getUserId()) {
            public void runSuccsess(Result result) {
                GoodInfoActy.this.bean = JSON.parseObject(result.getData().toString(), GoodsList.ListBean.class);
                GoodInfoActy.this.runOnUiThread(new Runnable() {
                    public void run() {
                        GoodInfoActy.this.dlg.dismiss();
                        GoodInfoActy.this.initView();
                    }
                });
            }

            public void runfail(Context ctx) {
                super.runfail(ctx);
            }

            public void serverfail() {
                showServerWarinning();
            }

            // Dismisses dlg here as well as in runSuccsess.
            public void netfinal() {
                GoodInfoActy.this.dlg.dismiss();
                super.netfinal();
            }
        };
    }

    /**
     * Posts the item ID, the user ID and store type 0 to the add endpoint. Only on success is bean
     * marked as stored and the label and icon switched, so a failed request leaves the button as
     * it was.
     */
    private void addCollection() {
        this.dlg.show();
        CollectionPost collectionPost = new CollectionPost();
        collectionPost.setProductServceId(this.bean.getCommodityItemID());
        collectionPost.setResidentID(App.sharedUtility.getUserId());
        collectionPost.setStoreType(0);
        JSONObject jsonObject = (JSONObject) JSON.toJSON(collectionPost);
        new NetPostMethod(this, NetUrl.POST_ADD_COLLECTION, App.cachedThreadPool, jsonObject) {
            public void runSuccsess(Result result) {
                GoodInfoActy.this.dlg.dismiss();
                GoodInfoActy.this.runOnUiThread(new Runnable() {
                    public void run() {
                        GoodInfoActy.this.bean.setIsStore(true);
                        GoodInfoActy.this.tv_collection.setText("已收藏");
                        Utility.displayRoundImage("drawable://" + R.drawable.goods_collection_sel, GoodInfoActy.this.iv_collection, R.drawable.goods_collection_sel);
                    }
                });
            }

            public void runfail(Context ctx) {
                super.runfail(ctx);
            }

            public void serverfail() {
                showServerWarinning();
            }

            public void netfinal() {
                GoodInfoActy.this.dlg.dismiss();
                super.netfinal();
            }
        };
    }

    /**
     * Sends the same body as addCollection to the delete endpoint; on success bean's flag is
     * cleared and the button reverts to the unstored label and icon.
     */
    private void deleteCollection() {
        this.dlg.show();
        CollectionPost collectionPost = new CollectionPost();
        collectionPost.setProductServceId(this.bean.getCommodityItemID());
        collectionPost.setResidentID(App.sharedUtility.getUserId());
        collectionPost.setStoreType(0);
        JSONObject jsonObject = (JSONObject) JSON.toJSON(collectionPost);
        new NetPostMethod(this, NetUrl.POST_DELETE_COLLECTION, App.cachedThreadPool, jsonObject) {
            public void runSuccsess(Result result) {
                GoodInfoActy.this.dlg.dismiss();
                GoodInfoActy.this.runOnUiThread(new Runnable() {
                    public void run() {
                        GoodInfoActy.this.bean.setIsStore(false);
                        GoodInfoActy.this.tv_collection.setText("收藏");
                        Utility.displayRoundImage("drawable://" + R.drawable.goods_collection_un, GoodInfoActy.this.iv_collection, R.drawable.goods_collection_un);
                    }
                });
            }

            public void runfail(Context ctx) {
                super.runfail(ctx);
            }

            public void serverfail() {
                showServerWarinning();
            }

            public void netfinal() {
                GoodInfoActy.this.dlg.dismiss();
                super.netfinal();
            }
        };
    }
}
