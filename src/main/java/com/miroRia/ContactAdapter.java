/*
 * Shows a list of ContactListItems in a RecyclerView, one contact_items row per entry with its
 * name and phone number. Row taps are reported by position to an optional listener.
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

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactAdapterViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear once the
     * adapter is notified; getItemCount is its size.
     */
    private List<ContactListItems> list;
    private  OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ContactAdapter(Context context, List<ContactListItems> list) {
        this.context = context;
        this.list = list;
    }


    @NonNull
    @Override
    public ContactAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.contact_items, parent , false);
        // The listener is passed along, but the holder's click handler reads the adapter's field
        // at tap time, so a listener set after rows exist still receives taps.
        return new ContactAdapterViewHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactAdapterViewHolder holder, int position) {
        ContactListItems  currentItem = list.get(position);
        String name = currentItem.getName();
        String  phone = currentItem.getPhone_number();
        holder.t1_name.setText(name);
        holder.t2_phone_number.setText(phone);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public  class ContactAdapterViewHolder extends RecyclerView.ViewHolder{
        TextView t1_name, t2_phone_number;

        public ContactAdapterViewHolder(@NonNull View itemView, final OnItemClickListener onItemClickListener) {
            super(itemView);
            t1_name = itemView.findViewById(R.id.contact_name);
            t2_phone_number =itemView.findViewById(R.id.contact_phone);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps do nothing while no listener is set. NO_POSITION shows up while a row
                    // is being removed or the data changed before the next layout, and such taps
                    // are dropped.
                    if (ContactAdapter.this.onItemClickListener != null){
                        int position = getAdapterPosition();
                        if (position!= RecyclerView.NO_POSITION){
                            ContactAdapter.this.onItemClickListener.onItemclick(position);
                        }

                    }
                }
            });

        }
    }
    public interface OnItemClickListener{
        void onItemclick(int position);
    }
}
