/*
 * Handles a tap on a clearable field's clear control. It drops focus, marks the shared EditState
 * as not enabled, stores that state under the field's key, and switches the row to its edit look
 * with a cancel icon. It then reports the form as invalid through the adapter's form listener.
 */
package app.adapters;

import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.UserFieldMemorySource;

import app.form.EditState;

public final class ClearClickListener
	implements View.OnClickListener
{

	public final FieldListAdapter.ClearableFieldHolder holder;
	public final EditState editState;

	@Override
	public final void onClick(View view)
	{

		FieldListAdapter.ClearableFieldHolder holder =
			this.holder;
		EditState editState =
			this.editState;
		holder.input.clearFocus();
		// Set before storing, so the saved state already carries the disabled flag.
		editState.enabled = false;
		UserFieldMemorySource
			.newInstance()
			.setResult(
				holder.fieldKey,
				editState);
		holder.stateIcon.setImageDrawable(
			ResourcesCompat.getDrawable(
				holder.itemView
					.getResources(),
				R.drawable.baseline_cancel_24, null));
		holder.confirmView.setVisibility(
			View.INVISIBLE);
		holder.editView
			.setVisibility(
				View.VISIBLE);
		holder.adapter
			.formListener
			.onFormValidChanged(false);
	}

	public ClearClickListener(
		FieldListAdapter.ClearableFieldHolder holder2,
		EditState editState2)
	{

		this.holder = holder2;
		this.editState = editState2;
	}
}
