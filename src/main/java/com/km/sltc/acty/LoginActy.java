/*
 * Login screen that fills in the stored account and password, offers remembered accounts in a
 * drop-down popup, and posts the credentials to the login endpoint. On success the network
 * callback copies the returned user fields into App.sharedUtility, then on the UI thread registers
 * the push alias and tags through mHandler, records the account in the "Login" file, and opens the
 * employee or resident screen by user type before finishing. The field list is shared: getList and
 * saveList replace or edit it, and the popup adapter and its click listener read it on every call.
 * Editing the account field logs out and clears the password.
 */
package com.km.sltc.acty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.km.sltc.R;
import com.km.sltc.acty_user.MainActy;
import com.km.sltc.application.App;
import com.km.sltc.javabean.LoginInfo;
import com.km.sltc.javabean.Result;
import com.km.sltc.javabean.User;
import com.km.sltc.net.NetPostMethod;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.L;
import com.km.sltc.util.ToastUtil;
import com.km.sltc.util.Utility;
import com.km.sltc.view.ClearEditText;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class LoginActy extends BaseActy {
    private Button btn_login;
    private ClearEditText account, pwd;
    private LinearLayout more;
    private User user;
    private Intent intent;
    /**
     * Remembered accounts read from the "Login" file. getList swaps in a new object, and MyAdapter
     * reads this field on each call, so it always sees the latest list.
     */
    private List<LoginInfo.ListBean> list;
    private LoginInfo loginInfo;
    private PopupWindow mPopup;
    private View v1;
    /**
     * Set by saveList when the typed account is already remembered, and reset to false right after
     * use so the next save starts from false.
     */
    private Boolean isHas;
    /**
     * Assigned in MyAdapter's constructor and used by its getView.
     */
    private LayoutInflater mInflater;
    private MyAdapter adapter;
    private ListView listView;
    private ImageView iv_bg;//登录背景图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_login);
        initViews();

    }

    public void initViews() {
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        iv_bg.setImageDrawable(Utility.getBitmap(this, R.drawable.bg_login));
        v1 = findViewById(R.id.pop_show);
        account = (ClearEditText) findViewById(R.id.account_ed);
        // The watcher is attached before the stored values are filled in, so the setText on the
        // account below fires it, which calls App.loginOut and clears the password even on launch.
        account.addTextChangedListener(textWatcher);
        pwd = (ClearEditText) findViewById(R.id.pwd_ed);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        more = (LinearLayout) findViewById(R.id.more);
        more.setOnClickListener(this);
        //获取存储在内存中的账号和密码
        String account1 = App.sharedUtility.getAccount();
        String pwd = App.sharedUtility.getPassword();
        account.setText(account1);
        // Must come after the account is set, because setting the account fires the watcher that
        // empties this field; swapping the two lines would leave the password blank.
        this.pwd.setText(pwd);
        isHas = false;
        // Loads the remembered accounts so the popup has entries to show.
        getList();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int
                after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count)

        {
            //账号被修改时退出登录并清空密码
            App.loginOut();
            // Runs on every change to the account text, including typing one character and
            // choosing a popup entry, so the password always has to be entered or set again
            // afterwards.
            pwd.setText("");

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the home screen instead of the previous screen. The method returns false for
        // every key, so no key is reported as handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more:
                initPopupWindow();
                // A new popup is built on every click and dropped below the view v1.
                mPopup.showAsDropDown(v1);
                break;
            case R.id.btn_login:
                // Only exactly empty text is rejected; a value made of spaces passes and is sent.
                if (account.getText().toString().equals("") || pwd.getText().toString().equals("")) {
                    ToastUtil.show("账号密码不能为空");
                } else
                    loginSltc();
                break;
        }
        super.onClick(v);
    }

    /**
     * 登录接口
     */
    public void loginSltc() {
        // Progress dialog from BaseActy; netfinal dismisses it.
        dlg.show();
        JSONObject post = new JSONObject();
        post.put("uid", account.getText().toString());
        post.put("pwd", pwd.getText().toString());
        // The request runs on App.cachedThreadPool, and each override below posts its UI work
        // through runOnUiThread.
        new NetPostMethod(LoginActy.this, NetUrl.POST_LOGIN, App.cachedThreadPool, post) {
            @Override
            public void runSuccsess(Result r) {
                L.d("----------------------------登录成功----------------------------");
                L.d("打印返回值：" + r.getData().toString());
                L.d("----------------------------登录成功----------------------------");
                // The response data is mapped onto User; every field stored below comes from this
                // object.
                user = JSON.parseObject(r.getData().toString(), User.class);
                //将返回值保存到内存中
                App.sharedUtility.setAccount(user.getLoginName());
                // The account comes from the server's login name, but the password comes from the
                // field as typed.
                App.sharedUtility.setPassword(pwd.getText().toString());
                App.sharedUtility.setEmpId(user.getEmpId());
                App.sharedUtility.setOrgId(user.getOrgId());
                App.sharedUtility.setUserType(user.getUserType());
                App.sharedUtility.setResidentID(user.getResidentID());
                App.sharedUtility.setPhone(user.getPhone());
                LoginActy.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //1.保存极光相应信息到内存中
                        App.sharedUtility.setJpushAlias(user.getJpushAlias());
                        // Joins the tag array with commas and no trailing comma: tags a, b, c give
                        // "a,b,c", one tag a gives "a", and a null or empty array gives "".
                        int j = 0;
                        String result = "";
                        if ((user.getJpushTags() != null) && (user.getJpushTags().length > 0)) {
                            while (j < user.getJpushTags().length) {
                                Log.e("-0------>", "1");
                                if (j == user.getJpushTags().length - 1) {
                                    Log.e("-0------>", "2");
                                    result = result + (user.getJpushTags())[j];
                                } else {
                                    Log.e("-0------>", "3");
                                    result = result + (user.getJpushTags())[j] + ",";
                                }
                                j++;
                            }
                        }
                        Log.e("-0------>", result);
                        App.sharedUtility.setJpushTags(result);
                        // Both calls only queue messages on mHandler; the push service is called
                        // when those messages are handled.
                        setAlias(user.getJpushAlias());
                        setTag(user.getJpushTags());
                        //2.保存登陆过得账号密码
                        saveList();
                        //3.保存其它相关信息等函数进入不同界面
                        //员工界面
                        if (user.getUserType().equals("Employee")) {
                            App.sharedUtility.setType(1);
                            App.sharedUtility.setUserId(user.getUserId());
                            App.sharedUtility.setName(user.getEmpName());
                            App.sharedUtility.setRoleType(user.getRoleType());
                            App.sharedUtility.setStationID(user.getStationID());
                            //进入员工界面
                            intent = new Intent(LoginActy.this, FirstPageActy.class);
                            startActivity(intent);
                        //用户界面
                        } else if (user.getUserType().equals("Resident")) {
                            App.sharedUtility.setType(2);
                            App.sharedUtility.setUserId(user.getResidentID());
                            App.sharedUtility.setName(user.getResidentName());
                            App.sharedUtility.setOrgAddress(user.getOrgAddress());
                            App.sharedUtility.setOrgName(user.getOrgName());
                            App.sharedUtility.setOrgPhone(user.getOrgPhone());
                            App.sharedUtility.setPersonId(user.getPersonID());
                            // Station ID 0 means no station; then only the ID is written and the
                            // other station fields are left as they are.
                            if (user.getStation().getStationID() == 0) {
                                App.sharedUtility.setStationID(0);
                            } else {
                                App.sharedUtility.setStationID(user.getStation().getStationID());
                                App.sharedUtility.setStationName(user.getStation().getName());
                                App.sharedUtility.setStationAddress(user.getStation().getAddress());
                                App.sharedUtility.setServiceScope(user.getStation().getServiceScope());
                                App.sharedUtility.setStationLat(user.getStation().getLat());
                                App.sharedUtility.setStationLng(user.getStation().getLng());
                            }
                            //用户消息的获取
                            intent = getIntent();
                            String ActivityID = intent.getStringExtra("ActivityID");
                            String MessageType = intent.getStringExtra("MessageType");
                            String imei = intent.getStringExtra("imei");
                            String lat = intent.getStringExtra("lat");
                            String lon = intent.getStringExtra("lon");
                            //不同用户跳转的界面
                            intent = new Intent(LoginActy.this, MainActy.class);
                            // A null MessageType is mapped to "" because a switch on a null String
                            // throws NullPointerException; "" falls to default, so MainActy gets
                            // no extras.
                            switch (MessageType == null ? "" : MessageType) {
                                case "Activity":   //活动
                                    intent.putExtra("ActivityID", ActivityID);
                                    intent.putExtra("MessageType", MessageType);
                                    break;
                                case "LVGFData":
                                    intent.putExtra("MessageType", MessageType);
                                    intent.putExtra("imei", imei);
                                    intent.putExtra("lat", lat);
                                    intent.putExtra("lon", lon);
                                    break;
                                default:                    //其他
                                    break;
                            }
                            startActivity(intent);
                        }
                        // Reached on every successful login, whatever the user type.
                        finish();
                    }
                });

            }

            @Override
            public void runfail(Result r) {
                // The base handling runs first, and then the toast is shown on the UI thread.
                super.runfail(r);
                LoginActy.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LoginActy.this, "登录失败，账号或者密码错误，请重新填写", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void serverfail() {
                // Server warning comes from BaseActy.
                showServerWarinning();
            }

            @Override
            public void netfinal() {
                // Closes the progress dialog opened at the start of loginSltc.
                LoginActy.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dlg.dismiss();
                    }
                });

            }
        };
    }

    /**
     * 读取保存的登录账号
     */
    private void getList() {
        // If the read or the parse throws, the exception is swallowed and list stays this empty
        // list, so callers never meet null from a failed read.
        list = new ArrayList<>();
        list.clear();
        try {
            // The file holds a bare JSON array, which is wrapped under the key list so it maps
            // onto LoginInfo: "[{...}]" becomes "{'list':[{...}]}".
            loginInfo = JSON.parseObject("{'list':" + Utility.readFile(this, "Login") + "}", LoginInfo.class);
            list = loginInfo.getList();
        } catch (Exception e) {
        }
    }

    /**
     * 保存登录账号
     */
    private void saveList() {
        // Reloads from the file so the merge starts from what is stored, not from the list in
        // memory.
        getList();
        // Exact string match; a matching entry keeps its place and only its password is replaced.
        for (LoginInfo.ListBean have : list
                ) {
            if (account.getText().toString().equals(have.getAccount())) {
                have.setPwd(pwd.getText().toString());
                isHas = true;
            }
        }
        if (isHas) {
            isHas = false;
        } else {
            LoginInfo.ListBean listBean = new LoginInfo.ListBean();
            listBean.setAccount(account.getText().toString());
            listBean.setPwd(pwd.getText().toString());
            list.add(listBean);
        }
        // New accounts are added at the end, so index 0 is the oldest. With three saved and a
        // fourth new account, size reaches 4 and the first is dropped, back to 3; one call removes
        // at most one entry.
        if (list.size() > 3) {
            list.remove(0);
        }
        // Written back as a bare JSON array, the form getList wraps when reading.
        Utility.saveFile(this, "Login", ((JSONArray) JSON.toJSON(list)).toString());
    }

    /**
     * 表头pop
     */
    private void initPopupWindow() {
        View v = LayoutInflater.from(this).inflate(R.layout.pop, null);
        adapter = new MyAdapter(getApplicationContext());
        listView = (ListView) v.findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The account is set before the password because setting the account fires the
                // watcher that clears the password.
                account.setText(list.get(position).getAccount());
                pwd.setText(list.get(position).getPwd());
                mPopup.dismiss();
            }
        });
        // Width follows v1, so v1 has to be laid out already; before layout its width is 0.
        mPopup = new PopupWindow(v, v1.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // 需要设置一下此参数，点击外边可消失
        mPopup.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        //设置点击窗口外边窗口消失
        mPopup.setOutsideTouchable(true);
        // 设置弹出窗体动画效果
        mPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        //更新
        mPopup.update();
        // Focusable lets the popup take key and touch input while it is open.
        mPopup.setTouchable(true);
        mPopup.setFocusable(true);
    }

    /**
     * Shows the account name of each remembered entry. It reads the activity's list directly
     * instead of keeping its own copy.
     */
    public class MyAdapter extends BaseAdapter {
        public MyAdapter(Context ctx) {
            //根据context上下文加载布局
            mInflater = LayoutInflater.from(ctx);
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
            // Every row returns id 0; the item click listener uses position, not id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated only when none is recycled; the holder stored in its tag saves
            // a findViewById on reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_pop, null);
                holder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Any exception while filling the row is printed, and the row is still returned.
            try {
                holder.tv_item.setText(list.get(position).getAccount());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

    public final class ViewHolder {
        public TextView tv_item;
    }

    /**
     * 极光服务
     */
    protected static final String TAG = "LoginActivity";

    /**
     * What codes telling mHandler whether a message carries an alias (String) or tags (Set of
     * String).
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

    /**
     * Code 0 is success. Code 6002 is a timeout: if the device is connected, the alias given back
     * by the callback is sent to mHandler again after 60000 ms, otherwise nothing is retried. Any
     * other code is only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (Utility.isConnected(getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
                    break;
            }
        }
    };

    /**
     * Same handling as the alias callback, except a timeout re-sends the tag set with
     * MSG_SET_TAGS.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (Utility.isConnected(getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
                    break;
            }
        }
    };

    /**
     * Each message makes one setAliasAndTags call that sets only the alias or only the tags and
     * passes the matching callback, so a timeout loops back here through that callback.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;

                case MSG_SET_TAGS:
                    Log.d(TAG, "Set tags in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Does nothing for a null or empty array. Tags go into a LinkedHashSet, which keeps their
     * order and drops repeats, so a, a, b become {a, b}. If any one tag fails the validity check,
     * the method returns and none of the tags are sent.
     */
    private void setTag(String tag[]) {
        if (tag == null || tag.length == 0) {
            return;
        }
        // 转换成 Set
        Set<String> tagSet = new LinkedHashSet<String>();
        for (String sTagItme : tag) {
            if (!Utility.isValidTagAndAlias(sTagItme)) {
                return;
            }
            tagSet.add(sTagItme);
        }
        //调用JPush API设置Tag
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
    }

    /**
     * An empty or invalid alias is dropped without a message; otherwise it is queued for mHandler.
     */
    private void setAlias(String alias) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        if (!Utility.isValidTagAndAlias(alias)) {
            return;
        }
        //调用JPush API设置Alias
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }
}
