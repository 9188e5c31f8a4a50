/*
 * Shows a dialog with a spinner of image rule titles and reports the matching internal code when
 * Confirm is tapped. newInstance stores both lists in the fragment arguments, and onCreateView
 * reads them back from there, so they return if the dialog is recreated. The caller must set
 * listener before Confirm is pressed.
 */
package app.workqueue.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.cyneno.spotlite.R;

import java.util.ArrayList;

import app.ui.workflow.ActionClickListener3;
import callbacks.ScreenCallbacks;

/** Dialog listing the image rules by title; the chosen rule's internal code goes to the listener. */
public class ModifyDataHost extends DialogFragment {
    /**
     * Not set by this class; it receives the chosen internal code.
     */
    public ScreenCallbacks listener;

    public static ModifyDataHost newInstance(ArrayList<String> titles, ArrayList<String> internalCodes) {
        ModifyDataHost dialog = new ModifyDataHost();
        Bundle args = new Bundle();
        args.putStringArrayList("titles", titles);
        args.putStringArrayList("internalCodes", internalCodes);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_rules_dialog, container, false);
        ArrayList<String> titles = requireArguments().getStringArrayList("titles");
        ArrayList<String> internalCodes = requireArguments().getStringArrayList("internalCodes");
        Spinner spinner = view.findViewById(R.id.spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, titles);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        view.findViewById(R.id.cancel_button).setOnClickListener(new ActionClickListener3(this, 11));
        view.findViewById(R.id.confirm_button).setOnClickListener(v -> {
            int position = spinner.getSelectedItemPosition();
            // Positions are matched by index. For example, with titles Passport and Licence and
            // codes PP and DL, choosing Licence reports DL. No selection gives -1, and neither
            // that nor an index past internalCodes reports anything; the dialog closes either way.
            if (position >= 0 && position < internalCodes.size()) {
                listener.onImageRuleSelected(internalCodes.get(position));
            }
            dismiss();
        });
        return view;
    }
}
