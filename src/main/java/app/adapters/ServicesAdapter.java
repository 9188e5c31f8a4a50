/*
 * Lists services from maps of JSON-like values, one row per map, each with a name, a description
 * and a start button. Binding replaces %…% placeholders with the current service name and picks
 * the button label from the adapter-level items map, the expiry state and the row. Clicking the
 * button copies the row's settings, the adapter map's name and code, and the configuration data
 * into the ServiceInfo, ServiceInstance and AddressPeriodStore singletons. It then passes the
 * codes to selectionListener.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.models.retrofit.application.ServiceInfo;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.ConfigData;
import com.google.gson.internal.LinkedTreeMap;

import app.theme.ThemeColors;

import app.listeners.BusinessCallback;

import app.form.AddressPeriodStore;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class ServicesAdapter extends ListAdapter<Map<String, Object>, RecyclerView.ViewHolder>
{
	/**
	 * Row holder that is also the start button's click listener, so each click finds its row from
	 * the holder's current adapter position.
	 */
	public class ServiceViewHolder extends RecyclerView.ViewHolder
		implements View.OnClickListener
	{

		//Summary properties
		public final TextView nameText;
		public final TextView descriptionText;
		public final AppCompatButton scanButton;

		public ServiceViewHolder(View item){
			super(item);
			nameText = item.findViewById(R.id.service_name);
			descriptionText = item.findViewById(R.id.service_description);

			scanButton = item.findViewById(R.id.scan_document_button);
			scanButton.setOnClickListener(this);

			// The colour is looked up by the entry name of action_color_dark.
			int theme = ThemeColors.getInstance().resolveColor(
				item.getResources().getResourceEntryName(
					R.color.action_color_dark));
			String defaultTheme =
				item.getResources().getResourceEntryName(
					R.color.action_color_dark);

			//A custom colour is used as is; otherwise the value is a colour resource id.
			if(ThemeColors.getInstance().hasColor(
				defaultTheme)){

				scanButton.setBackgroundColor(theme);
			}
			else{

				scanButton.setBackgroundColor(
					item.getResources().getColor(theme,
												 null));
			}
		}

		@Override
		public void onClick(View v){

			// The position is read at click time, not bind time, because rows move as the list
			// changes.
			int clickedPosition = getAdapterPosition();
			Map<String, Object> item = ServicesAdapter.this.getCurrentList().get(clickedPosition);

			boolean defToWeb = false;
			boolean isUseApplicantFirstWorkflow = false;
			boolean isRequireAddressValidation = false;
			boolean isRequireNationalities = false;
			boolean isSkipSelfieCapture = false;
			boolean isAutoAdvance = false;
			boolean isGenerateCertificate = false;
			boolean isGeneratePasses = false;
			String code = "";
			String category = "";
			String name = "";

			if (item.containsKey("name"))
			{
				name = (String) item.get("name");
				if (name != null)
				{
					// The match is non-greedy, so in "Renew %x% for %y%" each token is replaced
					// separately with the current service name.
					name = name.replaceAll("(%.*?%)", ServiceInstance.getInstance().getServiceName());
				}

				ServiceInfo.getInstance().setServiceName(name);
				// The LoB name comes from the adapter's items map, not from the clicked row; it is
				// set again further down.
				ServiceInfo.getInstance().setLoBName((String)items.get("name"));
				ServiceInstance.getInstance().serviceName = name;
				ServiceInstance.getInstance();
			}

			if (item.containsKey("code"))
			{
				code = (String) item.get("code");
				ServiceInfo.getInstance().setServiceCode(code);
				ServiceInstance.getInstance().serviceCode = code;
			}
			else{

				// With no code, an earlier service's code is cleared rather than kept.
				ServiceInfo.getInstance().setServiceCode("");
				ServiceInstance.getInstance().serviceCode = "";
			}

			if (item.containsKey("defaulttowebsite"))
			{
				// Map values are boxed, so each flag key must hold a Boolean for this cast.
				defToWeb = (boolean) item.get("defaulttowebsite");
				ServiceInstance.getInstance();
			}

			if (item.containsKey("useApplicantFirstWorkflow")){

				isUseApplicantFirstWorkflow = (boolean) item.get("useApplicantFirstWorkflow");
			}

			if (item.containsKey("requireAddressValidation")){

				isRequireAddressValidation = (boolean) item.get("requireAddressValidation");
			}

			ServiceInstance.getInstance();
			if (item.containsKey("requireNationalities"))
			{
				isRequireNationalities = (boolean) item.get("requireNationalities");
			}

			// These flags are written on every click and fall back to false when the key is
			// absent. The message fields below are only written when present, and otherwise keep
			// values from an earlier selection.
			ServiceInstance.getInstance().requireNationalities = isRequireNationalities;

			if (item.containsKey("skipSelfieCapture"))
			{
				isSkipSelfieCapture = (boolean) item.get("skipSelfieCapture");
			}

			ServiceInstance.getInstance().skipSelfieCapture = isSkipSelfieCapture;

			if(item.containsKey("submissionCompleteMessage")){

				ServiceInstance.getInstance().submissionCompleteMessage =
					(String) item.get("submissionCompleteMessage");
			}

			if(item.containsKey("finalConfirmationMessage")){

				ServiceInstance.getInstance().finalConfirmationMessage =
					(String) item.get("finalConfirmationMessage");
			}
			if(item.containsKey("submissionCompleteTitle")){

				ServiceInstance.getInstance().submissionCompleteTitle = (String) item.get("submissionCompleteTitle");
			}

			if(item.containsKey("finalConfirmationButtonLabel")){

				ServiceInstance.getInstance().finalConfirmationButtonLabel = (String) item.get("finalConfirmationButtonLabel");
			}

			if(items.containsKey("name")){

				ServiceInfo.getInstance().setLoBName((String)items.get("name"));
			}
			else{
				ServiceInfo.getInstance().setLoBName("");
			}

			String lobCode = "";

			// lobCode comes from items, the map passed to the constructor, and stays empty when
			// that map has no code.
			if(items.containsKey("code")){
				lobCode = (String)items.get("code");
			}
			ServiceInfo.getInstance().setLoBCode(lobCode);

			if (item.containsKey("credits"))
			{
				// Numbers are read as doubles and truncated: 3.0 gives 3 credits, 2.9 gives 2.
				double credits = (double) item.get("credits");
				ServiceInfo.getInstance().setServiceCredits((int)credits);
			}

			if (item.containsKey("addressPeriod"))
			{
				double addressPeriod = (double) item.get("addressPeriod");
				ServiceInstance.getInstance();
				AddressPeriodStore.getInstance().addressPeriod = (int)addressPeriod;
			}

			if (item.containsKey("category"))
			{
				category = (String) item.get("category");
			}

			ServiceInstance.getInstance();
			// Catalogue and service pack values come from ConfigData, not from the row.
			ServiceInfo.getInstance().setCatalogueCode(ConfigData.newInstance().getCatalogueCode());
			ServiceInfo.getInstance().setCatalogueName(ConfigData.newInstance().getCatalogueName());
			ServiceInfo.getInstance().setServicePackCode(ConfigData.newInstance().getServicePackCode());
			ServiceInfo.getInstance().setServicePackName(ConfigData.newInstance().getServicePackName());
			// Name and code both get the default locale's tag, e.g. "en-GB".
			ServiceInfo.getInstance().setLanguageName(Locale.getDefault().toLanguageTag());
			ServiceInfo.getInstance().setLanguageCode(Locale.getDefault().toLanguageTag());
			// The first jurisdiction in the configuration is used; its entry is read as a map with
			// code and name keys.
			ServiceInfo.getInstance().setJurisdictionCode((String) ((LinkedTreeMap<?, ?>) ConfigData.newInstance().getJurisdictionsArray().get(0)).get("code"));
			ServiceInfo.getInstance().setJurisdictionName((String) ((LinkedTreeMap<?, ?>) ConfigData.newInstance().getJurisdictionsArray().get(0)).get("name"));
			// These usage values are fixed here, whatever the row holds.
			ServiceInfo.getInstance().setMicrosoftOCRUsage(1);
			ServiceInfo.getInstance().setMisaVioUsage(1);
			ServiceInfo.getInstance().setId3Usage(0);

			if (item.containsKey("autoAdvance"))
			{
				isAutoAdvance = (boolean) item.get("autoAdvance");
			}


			ServiceInstance.getInstance();
			if(item.containsKey("generateCertificate")){

				isGenerateCertificate = (boolean) item.get("generateCertificate");
			}

			ServiceInstance.getInstance().generateCertificate = isGenerateCertificate;

			if(item.containsKey("generatePasses")){

				isGeneratePasses = (boolean) item.get("generatePasses");
			}

			ServiceInstance.getInstance().generatePasses = isGeneratePasses;


			// selectionListener must be assigned before any click, because it is called without a
			// check.
			selectionListener.onServiceSelected(lobCode, code, defToWeb, category);
		}
	}

	/**
	 * Two rows are the same item when both name and code match, compared null-safely.
	 */
	public static final DiffUtil.ItemCallback<Map<String, Object>> diffCallback =
		new DiffUtil.ItemCallback<Map<String, Object>>(){

			@Override
			public boolean areItemsTheSame(
				@NonNull Map<String, Object> oldItem, @NonNull Map<String, Object> newItem)
			{

				return Objects.equals(oldItem.get("name"), newItem.get("name"))
					&& Objects.equals(oldItem.get("code"), newItem.get("code"));
			}

			@Override
			public boolean areContentsTheSame(
				@NonNull Map<String, Object> oldItem, @NonNull Map<String, Object> newItem)
			{

				// Contents are compared by every key and value, so an entry whose values change is
				// rebound.
				return Objects.equals(oldItem, newItem);
			}
		};

	/**
	 * Public and not set by the constructor, so the owner assigns it.
	 */
	public BusinessCallback selectionListener;
	/**
	 * Adapter-level map, separate from the row maps in the current list. Its name and code supply
	 * the LoB values, and its code drives the button label.
	 */
	public final Map<String, Object> items;

	public ServicesAdapter(Map<String, Object> items){
		super(diffCallback);
		this.items = items;
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){

		ServiceViewHolder safeHolder = (ServiceViewHolder) holder;
		Map<String, Object> item = getCurrentList().get(position);
		String text = "";

		// Name and description are only written when their keys exist.
		if (item.containsKey("name"))
		{
			text = (String) item.get("name");
			if (text != null)
			{
				text = text.replaceAll("(%.*?%)", ServiceInstance.getInstance().getServiceName());
			}
			safeHolder.nameText.setText(text);
		}

		if (item.containsKey("description"))
		{
			text = (String) item.get("description");
			if (text != null)
			{
				text = text.replaceAll("(%.*?%)", ServiceInstance.getInstance().getServiceName());
			}

			safeHolder.descriptionText.setText(text);
		}

		if (items.containsKey("code"))
		{
			// Because the code comes from the adapter-level map, "Information" gives every row the
			// information label.
			if (Objects.equals(items.get("code"), "Information"))
			{
				safeHolder.scanButton.setText(R.string.view_services_information_button);
			}
			else
			{
				// An expired instance with no application guid gets the completed label and a
				// disabled button.
				if (ServiceInstance.getInstance().isExpired && ServiceInstance.getInstance().applicationGuid.isEmpty())
				{
					safeHolder.scanButton.setText(R.string.view_services_start_application_scan_button_completed);
					safeHolder.scanButton.setEnabled(false);
				}
				else
				{
					if (item.containsKey("servicestartbuttonlabel")){

						text = (String) item.get("servicestartbuttonlabel");
						// An empty label falls back to "Start Application", the same as a missing
						// one.
						if(!text.isEmpty()){

							safeHolder.scanButton.setText(text);
						}
						else{

							safeHolder.scanButton.setText("Start Application");
						}
					}
					else{

						safeHolder.scanButton.setText("Start Application");
					}
				}
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){

		View v = LayoutInflater.from(parent.getContext()).inflate(
							   R.layout.nested_recycler_child_item_services, parent, false);

		return new ServiceViewHolder(v);
	}
}
