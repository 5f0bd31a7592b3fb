/*
 * Shows Myaccountitems rows in a RecyclerView, fills four text views per row with the date,
 * amount, discount and total, and reports row taps by adapter position. Holders are inflated from
 * duplicate_account_items. Each holder's click handler reads the adapter's listener when the click
 * happens, so a listener set after the holders exist still gets taps.
 */
package com.miroRia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class MyaccountAdapter extends RecyclerView.Adapter<MyaccountAdapter.MyaccountAdapterViewHolder> {
    private Context context;
    /**
     * The caller's list, held by reference, so changes show only after the adapter is notified.
     */
    private List<Myaccountitems> list;
    /**
     * May be null; taps are ignored until setOnItemClickListener supplies one.
     */
    private MyaccountAdapter.OnItemClickListener onItemClickListener;

    public interface OnItemClickListener
    {
        void onItemclick(int position);
    }

    public MyaccountAdapter( Context context ,List<Myaccountitems> list)
    {
        this.context=context;
        this.list=list;
    }



    public void setOnItemClickListener(MyaccountAdapter.OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener=onItemClickListener;
    }

    @Override
    public MyaccountAdapter.MyaccountAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.duplicate_account_items,parent,false);
        return new MyaccountAdapter.MyaccountAdapterViewHolder(view,onItemClickListener );
    }

    @Override
    public void onBindViewHolder(MyaccountAdapter.MyaccountAdapterViewHolder holder, int position) {

        // Position comes from RecyclerView and stays below getItemCount, which is list.size().
        Myaccountitems myaccountitems=list.get(position);
        holder.t1.setText(myaccountitems.getDate());
        holder.t2.setText(myaccountitems.getAmount());
        holder.t3.setText(myaccountitems.getDiscount());
        holder.t4.setText(myaccountitems.getTotal());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyaccountAdapterViewHolder extends RecyclerView.ViewHolder {

        private TextView t1,t2,t3,t4;
        public MyaccountAdapterViewHolder(View itemView,final MyaccountAdapter.OnItemClickListener onItemClickListener) {
            super(itemView);
            t1=itemView.findViewById(R.id.t1_date);
            t2=itemView.findViewById(R.id.t2_store_info);
            t3=itemView.findViewById(R.id.t3_invo_number);
            t4=itemView.findViewById(R.id.t4_total_price);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the adapter's current listener, not the one passed in at creation.
                    if (MyaccountAdapter.this.onItemClickListener!=null)
                    {
                        // NO_POSITION is returned while a row is being removed or before a pending
                        // data change is laid out, so such taps are dropped.
                        int pos=getAdapterPosition();
                        if (pos!=RecyclerView.NO_POSITION)
                        {
                            MyaccountAdapter.this.onItemClickListener.onItemclick(pos);
                        }
                    }
                }
            });

        }
    }
}
