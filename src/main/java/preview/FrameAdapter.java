/*
 * RecyclerView adapter that shows each byte array in frames as one full-width image. setFrames
 * keeps the caller's list itself, without copying, and rebinds everything; later changes to that
 * list need another notify.
 */
package preview;

import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the captured selfie frames, one image a row.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {
    public List<byte[]> frames = new ArrayList<>();

    public void setFrames(List<byte[]> frames) {
        this.frames = frames;
        notifyDataSetChanged();
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Keeps the image's aspect ratio while its height wraps the content.
        imageView.setAdjustViewBounds(true);
        return new FrameHolder(imageView);
    }

    @Override
    public void onBindViewHolder(FrameHolder holder, int position) {
        // Decoded again on every bind; bytes that do not decode give a null bitmap, which leaves
        // the row without an image.
        byte[] data = frames.get(position);
        ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    public static class FrameHolder extends RecyclerView.ViewHolder {
        public FrameHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
