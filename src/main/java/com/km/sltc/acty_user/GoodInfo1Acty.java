/*
 * Shows the details of one goods item passed in the launching Intent under the key ChargeItem,
 * without any network request. initView reads that parcelable and sets the title, image, name with
 * unit, and price. It then loads the item's HTML description into a WebView after getNewContent
 * has rewritten its images to fill the width.
 */
package com.km.sltc.acty_user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.sltc.R;
import com.km.sltc.acty.BaseActy;
import com.km.sltc.javabean.GoodsList;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GoodInfo1Acty extends BaseActy {
    private Intent intent;
    private GoodsList.ListBean itemsBean;
    private ImageView iv_good;
    private TextView tv_name;
    private TextView tv_price;
    private WebView webView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_good_info1);
        initView();
    }

    private void initView() {
        this.intent = getIntent();
        // Precondition: the launching Intent must carry this extra, because every field set below
        // reads from it.
        this.itemsBean = (GoodsList.ListBean) this.intent.getParcelableExtra("ChargeItem");
        initTitleBar(R.id.title, R.drawable.back, 0, R.string.address_choose, 0, R.color.white);
        // Replaces the title set by initTitleBar with the item's name.
        setTitle(this.itemsBean.getCIName());
        this.iv_good = (ImageView) findViewById(R.id.iv_good);
        Utility.displayRoundImage(NetUrl.URL + this.itemsBean.getPhotoPath(), this.iv_good, R.drawable.failedload_goods);
        this.webView = (WebView) findViewById(R.id.webView);
        this.webView.loadDataWithBaseURL(null, getNewContent(this.itemsBean.getDescription()), "text/html", "UTF-8", null);
        this.tv_name = (TextView) findViewById(R.id.tv_name);
        this.tv_name.setText(this.itemsBean.getCIName() + "-" + this.itemsBean.getUnit() + "/份");
        this.tv_price = (TextView) findViewById(R.id.tv_price);
        this.tv_price.setText("¥" + this.itemsBean.getPrice());
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                finish();
                return;
            default:
                return;
        }
    }

    /**
     * Parses the HTML with Jsoup and sets width 100% and height auto on every img tag so pictures
     * scale to the WebView width. It then logs the result and returns the rewritten document.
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
}
