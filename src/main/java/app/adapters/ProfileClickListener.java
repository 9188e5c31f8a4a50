/*
 * Click handler for one profile row that publishes that row's entry to its adapter's selection
 * subject.
 */
package app.adapters;

import android.view.View;

import com.cyneno.spotlite.models.objects.ProfileDetailsEntry;

public final class ProfileClickListener implements View.OnClickListener {
	public final ProfileDetailsAdapter adapter;
	public final ProfileDetailsEntry profileEntry;

	@Override
	public final void onClick(View view) {
		ProfileDetailsAdapter adapter = this.adapter;
		ProfileDetailsEntry entry = profileEntry;
		// A PublishSubject delivers only to current subscribers, so a click made while nothing is
		// subscribed is dropped.
		adapter.selection.onNext(entry);
	}

	public ProfileClickListener(ProfileDetailsAdapter controlProfileListAdapter, ProfileDetailsEntry entry) {
		adapter = controlProfileListAdapter;
		profileEntry = entry;
	}

}
