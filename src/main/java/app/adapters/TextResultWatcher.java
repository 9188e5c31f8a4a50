/*
 * Copies each change of a text field into the stored result under the holder's key, and removes
 * that result once the text is empty.
 */
package app.adapters;

import android.text.Editable;
import android.text.TextWatcher;

import com.cyneno.spotlite.models.retrofit.servicepackrefactor.UserFieldMemorySource;

public class TextResultWatcher
	implements TextWatcher
{

	public final FieldListAdapter.TextFieldHolder holder;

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

		// Runs before afterTextChanged, so for empty text this value is stored and then removed.
		UserFieldMemorySource.newInstance()
			.setResult(holder.fieldKey, s.toString());
	}

	public TextResultWatcher(FieldListAdapter.TextFieldHolder TextFieldHolder){
		
		holder = TextFieldHolder;
	}

}
