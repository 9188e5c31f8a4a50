/*
 * Shows a list of strings in a RecyclerView, one per row, inflating adapter_micro_blink rows and
 * writing each string into the holder's microBlinkText. Updates go through ListAdapter's differ
 * with the callback below.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;

import app.ui.workflow.MicroBlinkTextViewHolder;

public class MicroBlinkAdapter
	extends ListAdapter<String, RecyclerView.ViewHolder>
{

	public MicroBlinkAdapter(){
		super(diffCallback);
	}

	/**
	 * Identity and contents both use string equality, so an edited string counts as a removal plus
	 * an insertion, and equal duplicates match each other.
	 */
	public static final DiffUtil.ItemCallback<String>
		diffCallback =
		new DiffUtil.ItemCallback<String>(){

			@Override
			public boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem){

				return oldItem.equals(newItem);
			}

			@Override
			public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem){

				return oldItem.equals(newItem);
			}
		};

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){

		// Holders only come from onCreateViewHolder, so the cast holds.
		MicroBlinkTextViewHolder safeHolder = (MicroBlinkTextViewHolder) holder;

		String text = getCurrentList().get(position);
		safeHolder.microBlinkText.setText(text);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){

		View v =
			LayoutInflater.from(parent.getContext()).inflate(
				R.layout.adapter_micro_blink, parent, false);

		return new MicroBlinkTextViewHolder(v);
	}

	@Override
	public int getItemCount(){

		return super.getItemCount();
	}
}
