/*
 * Shows images stored as raw byte arrays, loading each into its row through Glide. A tap on an
 * image is reported to a GalleryCallback with the row's adapter position.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.GalleryCallback;
import com.bumptech.glide.Glide;
import com.cyneno.spotlite.R;

import java.util.Arrays;

public class GalleryAdapter extends ListAdapter<byte[], RecyclerView.ViewHolder> {
    public GalleryCallback listener;

    public static final DiffUtil.ItemCallback<byte[]> DIFF_CALLBACK = new DiffUtil.ItemCallback<>() {

        @Override
        public boolean areItemsTheSame(@NonNull byte[] oldItem, @NonNull byte[] newItem) {
            // Arrays are compared by content, so images with identical bytes are the same item and
            // a single changed byte makes a different item. Both checks are the same, so a matched
            // item is never rebound.
            return Arrays.equals(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull byte[] oldUser, @NonNull byte[] newUser) {
            return Arrays.equals(oldUser, newUser);
        }
    };

    public GalleryAdapter(GalleryCallback clickListener) {
        super(DIFF_CALLBACK);
        listener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        byte[] item = getItem(position);

        // Glide is scoped to the item view, so the load follows that view's lifecycle, and a
        // rebind into the same image view replaces the earlier request.
        Glide.with(((GalleryViewHolder) holder).itemView)
                .load(item)
                .into(((GalleryViewHolder) holder).image);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = (layoutInflater.inflate(R.layout.adapter_gallery_view, viewGroup, false));
        return new GalleryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AppCompatImageView image;

        public GalleryViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.gallery_image_view);
            image.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, when the holder
            // has no current position, such as during a pending list update, so the listener can
            // receive -1.
            listener.onThumbnailSelected(getAdapterPosition());
        }
    }

}
