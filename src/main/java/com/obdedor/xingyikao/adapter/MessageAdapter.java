/*
 * Lists the messages held in MainActivity's static message object as RecyclerView rows, or one
 * no-data row when that object is null or its list is empty. getItemCount and getItemViewType read
 * the same static list, so the row count and the placeholder choice follow whatever the rest of
 * the app has put there. A tap opens the message detail screen, marks the message read and records
 * its position in MessageActivity's static field. A long press opens a confirm dialog activity
 * with the message id and position.
 */
package com.obdedor.xingyikao.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.obdedor.xingyikao.MainActivity;
import com.obdedor.xingyikao.MessageActivity;
import com.obdedor.xingyikao.MessageDetailActivity;
import com.obdedor.xingyikao.R;
import com.obdedor.xingyikao.tool.DialogSureCancel;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_FOOTER = 1;

    @NonNull
    @Override
    public MessageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates this same row layout; for the placeholder, onBindViewHolder
        // replaces the row's children instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_message_detail, parent, false);
        return new MessageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageAdapter.ViewHolder holder, int position) {
        if(MainActivity.message!=null){
            if(MainActivity.message.getData().size()==0){
                // Clears the row's own views before adding the no-data layout, so binding the
                // placeholder twice does not stack two copies.
                holder.consMessage.removeAllViews();
                View view = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.activity_no_data, holder.consMessage, false);
                holder.consMessage.addView(view);
            }else{
                holder.title.setText(MainActivity.message.getData().get(position).getTitle());
                holder.date.setText(MainActivity.message.getData().get(position).getSend_time());
                // A look value of "1" marks a read message and greys its title; any other value,
                // null included, gives the darker title colour.
                if("1".equals(MainActivity.message.getData().get(position).getLook())){
                    holder.title.setTextColor(holder.itemView.getContext().getColor(R.color.gray));
                }else{
                    holder.title.setTextColor(holder.itemView.getContext().getColor(R.color.black_100));
                }
                // The listener keeps the position from this bind. On tap it marks that message
                // read in the shared list and, when MessageActivity.status is 2, removes the
                // entry; for example, tapping row 3 of 5 leaves 4 entries.
                holder.consMessage.setOnClickListener(v->{
                    Intent intent=new Intent(v.getContext(), MessageDetailActivity.class);
                    intent.putExtra("id",MainActivity.message.getData().get(position).getId());
                    v.getContext().startActivity(intent);
                    MessageActivity.position=position;
                    MainActivity.message.getData().get(position).setLook("1");
                    if(MessageActivity.status==2){
                        MainActivity.message.getData().remove(position);
                    }

                });
                // The from extra "3" and the position go to the dialog activity along with the id.
                // Returning true consumes the long press, so the click listener above does not
                // also fire.
                holder.consMessage.setOnLongClickListener(v->{
                    Intent intent=new Intent(v.getContext(), DialogSureCancel.class);
                    intent.putExtra("id",MainActivity.message.getData().get(position).getId());
                    intent.putExtra("position",position);
                    intent.putExtra("from","3");
                    v.getContext().startActivity(intent);
                    return true;
                });
            }
        }else{
            holder.consMessage.removeAllViews();
            View view = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.activity_no_data, holder.consMessage, false);
            holder.consMessage.addView(view);
        }
    }

    /**
     * Holds the row views found by id; consMessage is the container the click listeners attach to
     * and the one the placeholder fills.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView type;
        TextView date;
        ConstraintLayout consMessage;
        public ViewHolder(View view) {
            super(view);
            title=view.findViewById(R.id.textView61);
            type=view.findViewById(R.id.textView63);
            date=view.findViewById(R.id.textView64);
            consMessage=view.findViewById(R.id.constraintMessage);
        }
    }

    /**
     * The placeholder row has a type of its own, so a message's holder, with its click listeners,
     * is never bound as the placeholder.
     */
    @Override
    public int getItemViewType(int position) {
        return MainActivity.message == null || MainActivity.message.getData().size() == 0 ? TYPE_FOOTER : TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        // A null object or zero messages both give 1 so the placeholder row can show; otherwise
        // the count is the list size, so 5 messages give 5 rows.
        if(MainActivity.message!=null){
            if(MainActivity.message.getData().size()==0){
                return 1;
            }
            if(MainActivity.message!=null){
                return MainActivity.message.getData().size();
            }
        }
        return 1;
    }

    private class FootViewHolder extends RecyclerView.ViewHolder {
        ContentLoadingProgressBar contentLoadingProgressBar;

        public FootViewHolder(View itemView) {
            super(itemView);
            contentLoadingProgressBar = itemView.findViewById(R.id.pb_progress);
        }
    }
}
