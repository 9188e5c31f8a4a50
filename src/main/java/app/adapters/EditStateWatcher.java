/*
 * Mirrors each edit of a clearable field into its EditState (value set, enabled cleared) and
 * stores that state under the field's key. Once the field is empty, the stored result is removed.
 */
package app.adapters;

import android.text.Editable;
import android.text.TextWatcher;

import com.cyneno.spotlite.models.retrofit.servicepackrefactor.UserFieldMemorySource;

import app.form.EditState;

public class EditStateWatcher
	implements TextWatcher
{

	public final FieldListAdapter.ClearableFieldHolder holder;
	public final EditState editState;

	@Override
	public void afterTextChanged(Editable s){

		// afterTextChanged runs after onTextChanged, so for empty text the state just stored is
		// removed again.
		if (s.length() == 0){

			UserFieldMemorySource.newInstance()
				.removeResult(holder.fieldKey);
		}
	}

	@Override
	public void beforeTextChanged(
		CharSequence s, int start,
		int count, int after)
	{

	}

	@Override
	public void onTextChanged(
		CharSequence s, int start,
		int before, int count)
	{

		EditState editState = this.editState;
		editState.value = s.toString();
		editState.enabled = false;
		UserFieldMemorySource
			.newInstance()
			.setResult(
				holder.fieldKey, editState);
	}

	public EditStateWatcher(
		FieldListAdapter.ClearableFieldHolder holder2,
		EditState editState2)
	{
		
		this.holder = holder2;
		this.editState = editState2;
	}

}
