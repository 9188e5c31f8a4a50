/*
 * On each change of the selected radio button, stores two results under the holder's key: the
 * checked view id as the UI result and the button's label text as the field's result.
 */
package app.adapters;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cyneno.spotlite.models.retrofit.servicepackrefactor.UserFieldMemorySource;

public final class RadioCheckedListener
	implements RadioGroup.OnCheckedChangeListener
{

	public final FieldListAdapter.RadioGroupHolder holder;

	@Override
	public final void onCheckedChanged(
		RadioGroup group, int checkedId)
	{

		FieldListAdapter.RadioGroupHolder holder = this.holder;
		UserFieldMemorySource.newInstance().setUIResult(holder.fieldKey, checkedId);
		RadioButton rb = (RadioButton) holder.radioGroup.findViewById(checkedId);
		UserFieldMemorySource.newInstance().setResult(holder.fieldKey, rb.getText());
	}

	public RadioCheckedListener(FieldListAdapter.RadioGroupHolder holder2){
		this.holder = holder2;
	}
}
