/*
 * Feeds a RecyclerView with one row per ContactUsMessage from a list the adapter keeps by
 * reference, not a copy. onCreateViewHolder inflates activity_message_show_list, the holder
 * resolves its five text views once, and onBindViewHolder writes the message's subject, text,
 * date, reply and reply date into them. getItemCount reads the list's size on every call, so the
 * list should change only together with a notify call on this adapter.
 */
package com.miroRia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ContactUsMessageAdapter extends RecyclerView.Adapter<ContactUsMessageAdapter.ContactUsMessageAdapterViewHolder> {

    private Context context;
    private List<ContactUsMessage> list;

    public ContactUsMessageAdapter(Context context, List<ContactUsMessage> list)
    {
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public ContactUsMessageAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view= LayoutInflater.from(context).inflate(R.layout.activity_message_show_list,parent,false);
        return new ContactUsMessageAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactUsMessageAdapterViewHolder holder, int position) {
        ContactUsMessage message=list.get(position);
        holder.t1.setText(message.getSubject());
        holder.t2.setText(message.getMessage());
        holder.t3.setText(message.getMessageDate());
        holder.t4.setText(message.getReplyMessage());
        holder.t5.setText(message.getReplyDate());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ContactUsMessageAdapterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so rebinding a recycled row only sets text.
         */
        private TextView t1,t2,t3,t4,t5;
        public ContactUsMessageAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            t1=itemView.findViewById(R.id.tvMessageSubject);
            t2=itemView.findViewById(R.id.tvMessageText);
            t3=itemView.findViewById(R.id.tvMessageDate);
            t4=itemView.findViewById(R.id.tvReplyText);
            t5=itemView.findViewById(R.id.tvReplyDate);
        }
    }
}
