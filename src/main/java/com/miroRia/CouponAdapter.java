/*
 * Feeds a RecyclerView with one coupon_items row each: onCreateViewHolder inflates coupon_items,
 * the holder caches three text views and an image view, and onBindViewHolder fills them, wrapping
 * the validity count in a sentence and handing the image path to Glide.
 */
package com.miroRia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponAdapterViewHolder> {

    private Context context;
    private List<coupon_items> list;

    /**
     * Takes the list first and the context second, the reverse of ContactUsMessageAdapter's
     * constructor.
     */
    public CouponAdapter(List<coupon_items> list, Context context)
    {
        this.list=list;
        this.context=context;
    }

    @NonNull
    @Override
    public CouponAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.coupon_items,parent,false);
        return new CouponAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CouponAdapterViewHolder holder, int position) {
        coupon_items coupon=list.get(position);
        holder.t1.setText(coupon.getTitle());
        holder.t2.setText(coupon.getDescription());
        // For a validity of "15" the row reads "Valid for 15 days".
        holder.t3.setText("Valid for "+coupon.getValidityDays()+" days");
        // Glide fetches and decodes the image off the main thread and sets it later, so the image
        // view may still be empty right after binding.
        Glide.with(context).load(coupon.getPath()).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class CouponAdapterViewHolder extends RecyclerView.ViewHolder {
        private TextView t1,t2,t3;
        private ImageView imageView;
        public CouponAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            t1=itemView.findViewById(R.id.coupon_title);
            t2=itemView.findViewById(R.id.coupon_description);
            t3=itemView.findViewById(R.id.coupon_validity);
            imageView=itemView.findViewById(R.id.coupon_image);
        }
    }
}
