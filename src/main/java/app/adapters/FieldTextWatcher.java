/*
 * Stores the field's text under its key on each change, and removes the stored result once the
 * text becomes empty.
 */
package app.adapters;

import android.text.Editable;
import android.text.TextWatcher;

import com.cyneno.spotlite.models.retrofit.servicepackrefactor.UserFieldMemorySource;

public class FieldTextWatcher
	implements TextWatcher
{

	public final FieldListAdapter.FieldHolder holder;

	@Override
	public void afterTextChanged(Editable s){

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

		// An empty string is stored here briefly before afterTextChanged removes it.
		UserFieldMemorySource.newInstance()
			.setResult(holder.fieldKey, s.toString());
	}

	public FieldTextWatcher(FieldListAdapter.FieldHolder fieldHolder){
		
		holder = fieldHolder;
	}

}
