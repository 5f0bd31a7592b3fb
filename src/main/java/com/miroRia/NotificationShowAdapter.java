/*
 * Feeds a RecyclerView with NotificationShow entries: each row is inflated from
 * activity_notification_show_list and bound to the date, title and HTML message of the entry at
 * its position. The adapter keeps a reference to the caller's list, so item count and binding
 * follow that list's current contents. Row taps are forwarded as positions to an optional
 * OnItemClickListener.
 */
package com.miroRia;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class NotificationShowAdapter  extends RecyclerView.Adapter<NotificationShowAdapter.NotificationShowAdapterViewHolder> {

    private Context context;
    private OnItemClickListener onItemClickListener;
    private List<NotificationShow> list;
    /**
     * Callers receive the adapter position of a tapped row and can index their own list with it.
     */
    public interface OnItemClickListener{
        void onItemclick(int position);
    }
    public NotificationShowAdapter(Context context, List<NotificationShow> list)
    {
        this.context=context;
        this.list=list;
    }
    /**
     * The row click handler reads this field at tap time, so setting or replacing the listener
     * after rows exist still takes effect; null turns tap reports off.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public NotificationShowAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view= LayoutInflater.from(context).inflate(R.layout.activity_notification_show_list,parent,false);
        return new NotificationShowAdapterViewHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationShowAdapterViewHolder holder, int position) {
        NotificationShow notificationShow=list.get(position);
        // The date is wrapped in parentheses, so a date text D shows as "(D)".
        holder.t1.setText("("+notificationShow.getNotificationDate()+")");
        holder.t2.setText(notificationShow.getTitle());
        // The message text is parsed as HTML, so tags in it render as formatting instead of
        // showing as literal text.
        holder.t3.setText(Html.fromHtml(notificationShow.getMessage()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class NotificationShowAdapterViewHolder extends RecyclerView.ViewHolder {
        private TextView t1,t2,t3,t4,t5;
         public NotificationShowAdapterViewHolder(@NonNull View itemView, final OnItemClickListener listener) {
            super(itemView);
            t1=itemView.findViewById(R.id.tvDateValue);
            t2=itemView.findViewById(R.id.tvNotificationTitle);
            t3=itemView.findViewById(R.id.tvSubjectValue);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null){

                        // getAdapterPosition returns NO_POSITION while a row is being removed or
                        // is not yet laid out; such taps are dropped instead of passing -1 on.
                        int position=getAdapterPosition();
                        if (position!=RecyclerView.NO_POSITION)
                        {
                            onItemClickListener.onItemclick(position);
                        }
                    }

                }
            });
        }
    }
}
