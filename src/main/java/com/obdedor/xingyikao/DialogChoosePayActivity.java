/*
 * Lets the user pay an order by WeChat or Alipay and starts the payment request. The selected
 * method is kept in the static payMethod, which defaults to wx. Tapping either row swaps the radio
 * drawables to match. The pay button builds an OrderPayPost for the logged-in parent from the
 * intent extras and passes it to GetHttpsByte.getOrderPayInfo. The static api handle is created
 * and registered in onCreate and nulled in onDestroy, so it is set only while this dialog exists.
 */
package com.obdedor.xingyikao;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdedor.xingyikao.entity.OrderPayPost;
import com.obdedor.xingyikao.network.GetHttpsByte;
import com.obdedor.xingyikao.tool.Tools;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class DialogChoosePayActivity extends Activity {
    /**
     * Holds either "wx" or "alipay". It is static, so the choice stays readable outside this
     * instance.
     */
    public static String payMethod;
    public static IWXAPI api;
    public static String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_pay);
        Tools.setStatusBar(this);
        GetHttpsByte ghb = new GetHttpsByte();
        Handler handler = new Handler();
        RadioButton buttonWx = findViewById(R.id.radioButton3);
        RadioButton buttonAli = findViewById(R.id.radioButton4);
        ConstraintLayout cancel1 = findViewById(R.id.consl);
        ConstraintLayout cancel2 = findViewById(R.id.constraintLayout34);
        ConstraintLayout payWx = findViewById(R.id.constraintLayout35);
        ConstraintLayout payAli = findViewById(R.id.constraintLayout36);
        Button payBtn = findViewById(R.id.button4);
        // The WeChat API handle is created with a null app id and then registered with the id
        // passed to registerApp.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        payMethod = "wx";
        title = getIntent().getStringExtra("orderName");
        Log.d("ContentValues", "title: "+title);
        payWx.setOnClickListener(v -> {
            buttonWx.setButtonDrawable(R.drawable.pay1);
            buttonAli.setButtonDrawable(R.drawable.unselect);
            payMethod = "wx";
        });
        payAli.setOnClickListener(v -> {
            buttonWx.setButtonDrawable(R.drawable.unselect);
            buttonAli.setButtonDrawable(R.drawable.pay1);
            payMethod = "alipay";
        });
        cancel1.setOnClickListener(v -> {
            finish();
        });
        cancel2.setOnClickListener(v -> {
            finish();
        });
        // Marks WeChat as selected on open, matching the default payMethod set above.
        buttonWx.setButtonDrawable(R.drawable.pay1);
        payBtn.setOnClickListener(v -> {
            Toast.makeText(this,"请稍侯",Toast.LENGTH_LONG).show();
            OrderPayPost post = new OrderPayPost();
            // The two branches differ only in payType: "1" for WeChat and "2" for Alipay. Any
            // extra missing from the intent is passed as null.
            if("wx".equals(payMethod)){
                // Requires a logged-in account in MainActivity.accountLogin, or this throws
                // NullPointerException.
                post.setParentId(MainActivity.accountLogin.getData().getId());
                post.setOrderNum(getIntent().getStringExtra("orderNum"));
                post.setPayType("1");
                post.setJifen(getIntent().getStringExtra("jifen"));
                post.setPay_money(getIntent().getStringExtra("payMoney"));
                ghb.getOrderPayInfo(post,handler,DialogChoosePayActivity.this);
            }else if("alipay".equals(payMethod)){
                post.setParentId(MainActivity.accountLogin.getData().getId());
                post.setOrderNum(getIntent().getStringExtra("orderNum"));
                post.setPayType("2");
                post.setJifen(getIntent().getStringExtra("jifen"));
                post.setPay_money(getIntent().getStringExtra("payMoney"));
                ghb.getOrderPayInfo(post,handler,DialogChoosePayActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle once the dialog that created it is gone.
        api = null;
    }
}
