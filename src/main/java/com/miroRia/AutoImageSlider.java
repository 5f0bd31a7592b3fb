/*
 * Supplies the pages of an image slider. The slider asks getCount for the number of pages, builds
 * one holder per page from the item layout, and binds each position to a fixed remote image loaded
 * with Glide. The page count comes from outside through setCount and stays zero until then.
 */
package com.miroRia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smarteist.autoimageslider.SliderViewAdapter;

public class AutoImageSlider extends SliderViewAdapter<AutoImageSlider.AutoImageViewHolder> {
   private Context context;
   /**
    * Page count returned by getCount; it starts at 0, so the slider shows no pages until setCount
    * is called.
    */
   private int mCount;

   public AutoImageSlider(Context context) {
      this.context = context;
   }

   public void setCount(int mCount) {
      this.mCount = mCount;
   }

   /**
    * Inflates the item layout with a null parent, so root layout params from the XML are not
    * resolved against the slider container; the holder then caches the child views.
    */
   public AutoImageSlider.AutoImageViewHolder onCreateViewHolder(ViewGroup group) {
      return new AutoImageSlider.AutoImageViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.image_slider_layout_item, null));
   }

   public void onBindViewHolder(AutoImageSlider.AutoImageViewHolder holder, int position) {
      holder.itemView.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
         }
      });
      // Positions 0, 1 and 2 map to images 1, 2 and 3; every other position, including any past 3
      // if the count is set higher, falls through to image 4. Each branch hides the GIF container
      // and loads into the background view with disk and memory caching turned off, so the image
      // is fetched again on every bind.
      if (position != 0) {
         if (position != 1) {
            if (position != 2) {
               holder.imageGifContainer.setVisibility(View.GONE);
               Glide.with(holder.itemView).load("http://203.0.113.10:90/dist/img/Sliders/4.jpg").fitCenter().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.imageViewBackground);
            } else {
               holder.imageGifContainer.setVisibility(View.GONE);
               Glide.with(holder.itemView).load("http://203.0.113.10:90/dist/img/Sliders/3.jpg").fitCenter().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.imageViewBackground);
            }
         } else {
            holder.imageGifContainer.setVisibility(View.GONE);
            Glide.with(holder.itemView).load("http://203.0.113.10:90/dist/img/Sliders/2.jpg").fitCenter().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.imageViewBackground);
         }
      } else {
         holder.imageGifContainer.setVisibility(View.GONE);
         Glide.with(holder.itemView).load("http://203.0.113.10:90/dist/img/Sliders/1.jpg").fitCenter().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.imageViewBackground);
      }

   }

   public int getCount() {
      return this.mCount;
   }

   public class AutoImageViewHolder extends SliderViewAdapter.ViewHolder {
      ImageView imageGifContainer;
      ImageView imageViewBackground;
      View itemView;
      TextView textViewDescription;

      /**
       * Looks up the child views once per inflated item so that binds do not search the view tree
       * again.
       */
      public AutoImageViewHolder(View itemView) {
         super(itemView);
         this.imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
         this.imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
         this.textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
         this.itemView = itemView;
      }
   }
}
