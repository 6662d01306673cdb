/*
 * Confirmation dialog for paying with jifen. It shows the "jifen" and "money" extras in a prompt.
 * Tapping the panel passes orderNum, jifen and payMoney on to DialogChoosePayActivity and closes
 * this dialog.
 */
package com.obdedor.xingyikao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdedor.xingyikao.tool.Tools;

public class RewardPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reward_pay);
        Tools.setStatusBar(this);
        ConstraintLayout constraintLayout =findViewById(R.id.rewardPayCons);
        TextView jifen = findViewById(R.id.textView139);
        ImageView close = findViewById(R.id.imageView66);
        constraintLayout.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), DialogChoosePayActivity.class);
            // The "money" extra is only displayed, while "payMoney" is the one forwarded.
            intent.putExtra("orderNum",getIntent().getStringExtra("orderNum"));
            intent.putExtra("jifen", getIntent().getStringExtra("jifen"));
            intent.putExtra("payMoney", getIntent().getStringExtra("payMoney"));
            v.getContext().startActivity(intent);
            finish();
        });
         // A missing extra is concatenated as the text "null".
         jifen.setText("您是否使用" + getIntent().getStringExtra("jifen") + "积分抵扣¥" + getIntent().getStringExtra("money"));
        close.setOnClickListener(v -> finish());
    }
}
