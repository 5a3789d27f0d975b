/*
 * Shows one package entry, picked by position from a list handed to the second constructor, and
 * opens its detail screen. onCreateView inflates the layout, binds the views and sets up to three
 * indicator dots so the one matching position is highlighted. onActivityCreated then fills the
 * name, photo, remark, both prices and the star mark from that entry. The get-in button starts
 * PackageInfoActy with the entry's prices, id and name. If the empty constructor was used,
 * listPackage stays null, listSize stays 0, and both the data binding and the button return early.
 */
package com.km.sltc.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.km.sltc.R;
import com.km.sltc.acty_user.PackageInfoActy;
import com.km.sltc.javabean.PackageList;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;
import com.km.sltc.view.StarBar;
import com.km.sltc.view.TypeTextView;

import java.util.List;

/**
 * Functional description : 套餐展示项
 */
public class FragmentPackageItemShow extends BaseFragment implements View.OnClickListener {

    /**
     * Shows the entry's getHot value as a star mark; the change listener set in onActivityCreated
     * does nothing.
     */
    private StarBar starBar;
    private ImageView iv_point1, iv_point2, iv_point3;//导航点
    private ImageView photo;
    private TypeTextView tv_name, tv_remark, tv_price, tv_init_price;
    private TypeTextView btn_get_in;

    /**
     * Index into listPackage of the entry this fragment shows; it also picks which indicator dot
     * is highlighted.
     */
    private int position;
    /**
     * Number of indicator dots, equal to the list size but capped at 3, so 2 packages give 2 and 5
     * packages give 3.
     */
    private int listSize;
    private List<PackageList.ListBean> listPackage;

    public FragmentPackageItemShow() {
    }

    /**
     * Android re-creates fragments through the empty constructor, which leaves listPackage null,
     * so only fragments built here carry data; a null list throws at size().
     */
    @SuppressLint("ValidFragment")
    public FragmentPackageItemShow(List<PackageList.ListBean> listPackage, int position) {
        this.listPackage = listPackage;
        this.position = position;
        if (listPackage.size() < 3) {
            listSize = listPackage.size();
        } else {
            listSize = 3;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_package_item_show_01, null);

        tv_name = (TypeTextView) v.findViewById(R.id.tv_name_item_package_show);
        photo = (ImageView) v.findViewById(R.id.photo);
        tv_remark = (TypeTextView) v.findViewById(R.id.tv_remark_item_package_show);
        tv_price = (TypeTextView) v.findViewById(R.id.tv_sumPrice_item_package_show);
        tv_init_price = (TypeTextView) v.findViewById(R.id.tv_initPrice_item_package_show);
        tv_init_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//删除线

        btn_get_in = (TypeTextView) v.findViewById(R.id.btn_get_in);
        btn_get_in.setOnClickListener(this);

        starBar = (StarBar) v.findViewById(R.id.starBar);

        iv_point1 = (ImageView) v.findViewById(R.id.iv_point1);
        iv_point2 = (ImageView) v.findViewById(R.id.iv_point2);
        iv_point3 = (ImageView) v.findViewById(R.id.iv_point3);

        /**
         * 根据套餐数目 listSize（最多3项）显示导航点，
         * 并按当前条目 position 高亮对应的点
         */
        switch (listSize) {
            // A single package shows only the middle dot and always selects it, so position is not
            // consulted.
            case 1:
                iv_point2.setVisibility(View.VISIBLE);
                iv_point2.setBackgroundResource(R.drawable.point_select);

                iv_point1.setVisibility(View.GONE);
                iv_point3.setVisibility(View.GONE);
                break;
            // Two packages use the outer dots and hide the middle one; position 0 lights the left
            // dot, 1 the right, and any other position leaves both backgrounds as inflated.
            case 2:
                iv_point1.setVisibility(View.VISIBLE);
                iv_point3.setVisibility(View.VISIBLE);
                iv_point2.setVisibility(View.GONE);
                switch (position) {
                    case 0:
                        iv_point1.setBackgroundResource(R.drawable.point_select);
                        iv_point3.setBackgroundResource(R.drawable.point_normal);
                        break;
                    case 1:
                        iv_point1.setBackgroundResource(R.drawable.point_normal);
                        iv_point3.setBackgroundResource(R.drawable.point_select);
                        break;
                }
                break;
            // Three or more packages show all dots; because listSize caps at 3, a position of 3 or
            // more, such as the fourth of five packages, hits the inner default and no dot is
            // highlighted.
            case 3:
                iv_point1.setVisibility(View.VISIBLE);
                iv_point3.setVisibility(View.VISIBLE);
                iv_point2.setVisibility(View.VISIBLE);
                switch (position) {
                    case 0:
                        iv_point1.setBackgroundResource(R.drawable.point_select);
                        iv_point2.setBackgroundResource(R.drawable.point_normal);
                        iv_point3.setBackgroundResource(R.drawable.point_normal);
                        break;
                    case 1:
                        iv_point2.setBackgroundResource(R.drawable.point_select);
                        iv_point1.setBackgroundResource(R.drawable.point_normal);
                        iv_point3.setBackgroundResource(R.drawable.point_normal);
                        break;
                    case 2:
                        iv_point3.setBackgroundResource(R.drawable.point_select);
                        iv_point2.setBackgroundResource(R.drawable.point_normal);
                        iv_point1.setBackgroundResource(R.drawable.point_normal);
                        break;
                    default:
                        break;
                }

                break;
            // listSize 0, from an empty list or the empty constructor, leaves the dots as the
            // layout defines them.
            default:
                break;
        }

        return v;
    }

    /**
     * 添加数据段
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Returns before binding when no list was given; otherwise position must be a valid index
        // or get throws.
        if (listPackage == null) {
            return;
        }
        tv_name.setText(listPackage.get(position).getSGName());
        if (listPackage.get(position).getPhoto() == null) {
            Utility.displayRoundImage("drawable://" + R.drawable.failedload_services, photo, R.drawable.failedload_services);
        } else {
            Utility.displayRoundImage(NetUrl.URL + listPackage.get(position).getPhoto(), photo, R.drawable.failedload_services);
        }
        tv_remark.setText("套餐内容：" + listPackage.get(position).getRemark());
        tv_price.setText("¥" + listPackage.get(position).getSumPrice());
        tv_init_price.setText("¥" + listPackage.get(position).getInitPrice());
        starBar.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
            }
        }, false);
        // getHot supplies the mark; the empty listener above ignores any change.
        starBar.setStarMark(listPackage.get(position).getHot());
    }

    /**
     * 监听点击事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_get_in:
                // Same null guard as onActivityCreated, so the button does nothing when the
                // fragment has no data.
                if (listPackage == null) {
                    break;
                }
                // Extras carry the shown entry's sum price, initial price, ServiceGroupID and
                // SGName; the key strings must match what PackageInfoActy reads.
                Intent intent = new Intent(getActivity(), PackageInfoActy.class);
                intent.putExtra("SumPrice", listPackage.get(position).getSumPrice());
                intent.putExtra("InitPrice", listPackage.get(position).getInitPrice());
                intent.putExtra("ServiceGroupID", listPackage.get(position).getServiceGroupID());
                intent.putExtra("SGName", listPackage.get(position).getSGName());
                startActivity(intent);
                break;
        }

    }
}
