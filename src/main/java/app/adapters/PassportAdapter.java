/*
 * Shows the results of reading a passport as rows of two kinds, chosen by each entry's view type
 * value. Type 0 is an image row that shows both the OCR image and the chip image. Any other type
 * is a text row with a label, a value and a check or warning icon showing whether the value
 * matched. Entries are maps keyed by PassportEntry.ViewKey. A missing value that a row needs
 * causes a NullPointerException, which is caught, so that row keeps whatever was set before the
 * exception.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.form.PassportEntry;
import androidx.core.content.res.ResourcesCompat;
import com.bumptech.glide.Glide;
import com.cyneno.spotlite.R;

public class PassportAdapter extends ListAdapter<PassportEntry, RecyclerView.ViewHolder> {
    public static final DiffUtil.ItemCallback<PassportEntry> DIFF_CALLBACK = new DiffUtil.ItemCallback<PassportEntry>() {
        @Override
        public boolean areContentsTheSame(@NonNull PassportEntry oldPassportData, @NonNull PassportEntry newPassportData) {
            // Contents are compared by the whole values map of each entry.
            return oldPassportData.values.equals(newPassportData.values);
        }
        @Override
        public boolean areItemsTheSame(@NonNull PassportEntry oldPassportData, @NonNull PassportEntry newPassportData) {
            // Returning false means no old entry matches any new one, so each submitted list
            // removes all old rows and inserts the new ones, and areContentsTheSame is never
            // called.
            return false;
        }
    };


     public  PassportAdapter() {
        super(DIFF_CALLBACK);
    }

    @Override
    public int getItemViewType(int position){
        int viewType;
        try {
            // Unboxing a missing view type value throws NullPointerException, which gives -1, and
            // onCreateViewHolder then builds a text row for that entry.
            viewType = (Integer) getItem(position).values.get(PassportEntry.ViewKey.E_PASSPORT_VIEW_TYPE);
        }
        catch (NullPointerException e){
            return -1;
        }
        return viewType;

    }
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position){
         int adapterViewType = holder.getItemViewType();
         // The entry is looked up by the holder's adapter position rather than the position
         // argument; the two are the same during a normal bind.
         PassportEntry passportEntryData = getItem(holder.getAdapterPosition());

         try{

             switch (adapterViewType) {
                 case 0:
                     // The OCR image is loaded without a null check, and Glide treats a null model
                     // as a failed load rather than throwing.
                     Bitmap ocrImage = (Bitmap) passportEntryData.values.get(PassportEntry.ViewKey.E_PASSPORT_OCR_IMAGE);
                     Glide.with(((ImageViewHolder) holder).itemView)
                             .load(ocrImage)
                             .into(((ImageViewHolder) holder).ocrImage);

                     Bitmap chipImage = (Bitmap) passportEntryData.values.get(PassportEntry.ViewKey.E_PASSPORT_CHIP_IMAGE);
                     // With no chip image, the chip view becomes INVISIBLE so its space is kept,
                     // and the not found text is shown. Both views are set in each branch so a
                     // recycled row does not keep an older state.
                     if (chipImage != null) {
                         ((ImageViewHolder) holder).notFoundText.setVisibility(View.GONE);
                         Glide.with(((ImageViewHolder) holder).itemView)
                                 .load(chipImage)
                                 .into(((ImageViewHolder) holder).chipImage);
                         ((ImageViewHolder) holder).chipImage.setVisibility(View.VISIBLE);
                     } else {
                         ((ImageViewHolder) holder).chipImage.setVisibility(View.INVISIBLE);
                         ((ImageViewHolder) holder).notFoundText.setVisibility(View.VISIBLE);
                     }
                     break;
                 default:
                     String labelValue = (String) passportEntryData.values.get(PassportEntry.ViewKey.E_PASSPORT_LABEL_VALUE);
                     ((PassportTextViewHolder) holder).label.setText(labelValue);
                     String value = (String) passportEntryData.values.get(PassportEntry.ViewKey.E_PASSPORT_STRING_VALUE);
                     ((PassportTextViewHolder) holder).value.setText(value);
                     // The match flag is unboxed, so a missing flag throws. The label and value
                     // are already set by then, and the status icon keeps whatever a recycled row
                     // last showed.
                     if ((Boolean) passportEntryData.values.get(PassportEntry.ViewKey.E_PASSPORT_MATCH_SYMBOL)) {
                         ((PassportTextViewHolder) holder).statusImage.setImageDrawable (ResourcesCompat.getDrawable(((PassportTextViewHolder) holder).itemView.getResources(), R.drawable.baseline_check_circle_24, null));
                     } else {
                         ((PassportTextViewHolder) holder).statusImage.setImageDrawable(ResourcesCompat.getDrawable(((PassportTextViewHolder) holder).itemView.getResources(), R.drawable.baseline_warning_24, null));
                     }
             }
         }
         catch (NullPointerException ignore){}

    }

    /**
     * The layout follows the same split as the bind: 0 gets the image row, and every other type,
     * including -1, gets the text row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItemView;
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                listItemView = (layoutInflater.inflate(R.layout.mb_image_view, parent, false));
                viewHolder = new ImageViewHolder(listItemView);
                break;
            default:
                listItemView = (layoutInflater.inflate(R.layout.epassport_text_view, parent, false));
                viewHolder = new PassportTextViewHolder(listItemView);
        }
        return viewHolder;
    }


    /**
     * Views are found once when the holder is created, and the bind code reads them through these
     * public fields.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public TextView notFoundText;
        public AppCompatImageView ocrImage;
        public AppCompatImageView chipImage;

        public ImageViewHolder(View itemView){
            super(itemView);
            notFoundText = itemView.findViewById(R.id.image_not_found_text);
            ocrImage = itemView.findViewById(R.id.ocr_value);
            chipImage = itemView.findViewById(R.id.chip_value);
        }
    }


    public static class PassportTextViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public TextView value;
        public AppCompatImageView statusImage;

        public PassportTextViewHolder(View itemView){
            super(itemView);
            label = itemView.findViewById(R.id.text_view_label);
            value = itemView.findViewById(R.id.text_view_result);
            statusImage = itemView.findViewById(R.id.data_status_image);
        }
    }



}
