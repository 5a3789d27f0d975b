/*
 * Displays one image on its own screen, taking its source from the type extra of the launching
 * intent.
 */
package com.km.sltc.acty;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.km.sltc.R;
import com.km.sltc.net.NetUrl;
import com.km.sltc.util.Utility;

public class ShowPhotoActy extends BaseActy {
    private ImageView iv;
    private Intent intent;
    private Bitmap bitmap;
    private String type;
    private String imagePath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_show_photo);
        initView();
    }
    private void initView() {
        initTitleBar(R.id.title, R.drawable.nav_returned, 0, R.string.photo, 0, R.color.title_blue);
        iv= (ImageView) findViewById(R.id.iv);
        intent=getIntent();
        type=intent.getStringExtra("type");
        // The type extra must be present, since a missing extra is null and equals would then
        // throw. Type 1 is a Bitmap passed in the intent, and type 2 is a server path appended to
        // NetUrl.URL and loaded with a fallback drawable. Any other type is a local file path.
        if(type.equals("1")){
            bitmap=intent.getParcelableExtra("bitmap");
            iv.setImageBitmap(bitmap);
        }else if(type.equals("2")){
            imagePath=intent.getStringExtra("imagePath");
            Utility.displayRoundImage(NetUrl.URL + imagePath, iv, R.drawable.failedload_goods);
        }
        else{
            imagePath=intent.getStringExtra("imagePath");
            // decodeFile returns null for a file it cannot read, which leaves the view empty.
            Bitmap bm = BitmapFactory.decodeFile(imagePath);
            iv.setImageBitmap(bm);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tb_left:
                this.finish();
                break;
        }
    }
}
