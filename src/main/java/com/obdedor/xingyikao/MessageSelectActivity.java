/*
 * Filter dialog for the message list. It highlights the option that matches
 * MessageActivity.status, where 0 is all, 1 is read and 2 is unread. Choosing an option writes
 * MessageActivity's shared static state: the status, the label, pageEnd cleared and the page reset
 * to 1. It then re-requests page 1 through setMessage and closes. The status must be written
 * before setMessage runs, because setMessage derives the read filter from it. The result is
 * delivered to MessageActivity.activity by GetHttpsByte.
 */
package com.obdedor.xingyikao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdedor.xingyikao.network.GetHttpsByte;
import com.obdedor.xingyikao.tool.ToastUtils;
import com.obdedor.xingyikao.tool.Tools;

public class MessageSelectActivity extends Activity {
    /**
     * One request helper per dialog instance, used by setMessage.
     */
    public GetHttpsByte getHttpsByte = new GetHttpsByte();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message_select);
        Tools.setStatusBar(this);

        ConstraintLayout homeLayout = findViewById(R.id.contraintLayout28);
        ConstraintLayout closeLayout1 = findViewById(R.id.constrainLayout27);
        ConstraintLayout closeLayout2 = findViewById(R.id.contraintLayout26);
        ConstraintLayout moreLayout = findViewById(R.id.moreLayout);
        ConstraintLayout allLayout = findViewById(R.id.constraintLayout16);
        ConstraintLayout readLayout = findViewById(R.id.constraintLayout17);
        ConstraintLayout unreadLayout = findViewById(R.id.constraintLayout18);
        TextView allText = findViewById(R.id.textView65);
        TextView readText = findViewById(R.id.textView66);
        TextView unreadText = findViewById(R.id.textView67);
        // The current filter is shown in black_100 and the others in gray. A status outside 0..2
        // leaves the colors as the layout defines them.
        if (MessageActivity.status == 0){
            allText.setTextColor(getColor(R.color.black_100));
            readText.setTextColor(getColor(R.color.gray));
            unreadText.setTextColor(getColor(R.color.gray));
        }else if (1 == MessageActivity.status){
            allText.setTextColor(getColor(R.color.gray));
            readText.setTextColor(getColor(R.color.black_100));
            unreadText.setTextColor(getColor(R.color.gray));
        }else if (2 == MessageActivity.status){
            allText.setTextColor(getColor(R.color.gray));
            readText.setTextColor(getColor(R.color.gray));
            unreadText.setTextColor(getColor(R.color.black_100));
        }
        readLayout.setOnClickListener(v -> {
            // Written before setMessage, which reads it. For example, status 1 makes setMessage
            // send isRead "1" whatever argument is passed.
            MessageActivity.status = 1;
            MessageActivity.messageType = "已读通知";
            // Paging is reset so the list is fetched again from page 1, with no earlier
            // end-of-list mark blocking later loads.
            MessageActivity.pageEnd = false;
            MessageActivity.pageMessage = 1;
            // isAdd false and no message id, so this is a fresh page-1 request rather than an
            // append.
            setMessage(false,null,"1","1");
            finish();
        });
        unreadLayout.setOnClickListener(v -> {
            MessageActivity.status = 2;
            MessageActivity.messageType = "未读通知";
            MessageActivity.pageEnd = false;
            MessageActivity.pageMessage = 1;
            setMessage(false,null,"0","1");
            finish();
        });
        allLayout.setOnClickListener(v -> {
            MessageActivity.messageType = "全部通知";
            MessageActivity.status = 0;
            MessageActivity.pageMessage = 1;
            MessageActivity.pageEnd = false;
            setMessage(false,null,null,"1");
            finish();
        });
        // Opens MainActivity without finishing this dialog.
        homeLayout.setOnClickListener(v -> startActivity(new Intent(v.getContext(),MainActivity.class)));
        closeLayout2.setOnClickListener(v -> finish());
        closeLayout1.setOnClickListener(v -> finish());
    }

    /**
     * The isRead argument is overwritten from MessageActivity.status: 0 gives null (no filter), 1
     * gives "1", 2 gives "0". The caller's value only survives when status is outside 0..2.
     * Results go to MessageActivity.activity.
     */
    public void setMessage(boolean isAdd, String message_id, String isRead, String page){
        // Created on the calling thread, the UI thread when reached from a click, so GetHttpsByte
        // can post results back to it.
        Handler handler = new Handler();
        switch (MessageActivity.status) {
            case 0:
                isRead = null;
                break;
            case 1:
                isRead = "1";
                break;
            case 2:
                isRead = "0";
                break;
        }
        // Requires a logged-in account, since the id is read from MainActivity.accountLogin.
        getHttpsByte.getMessage(isAdd,message_id,isRead,MainActivity.accountLogin.getData().getId(),page,handler,MessageActivity.activity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ToastUtils.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToastUtils.cancel();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastUtils.cancel();
    }
}
