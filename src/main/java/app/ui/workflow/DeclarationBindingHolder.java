/*
 * Holds the views of a three-card row, with first, main and last card layouts, a scan-result list
 * and a service title, and wires its buttons at construction. The previous buttons share one
 * MultiActionClickListener, the next buttons share one ActionClickListener2, and the last card's
 * continue button gets a WorkflowClickListener, all built with this holder and code 2. The three
 * PublishSubject fields are not assigned here and must be set before anything uses them.
 */
package app.ui.workflow;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.objects.ServiceInstance;

import app.theme.ThemeColors;
import app.listeners.CaptureListener;
import io.reactivex.subjects.PublishSubject;

public class DeclarationBindingHolder extends RecyclerView.ViewHolder implements CaptureListener {

    public final RecyclerView scanResultList;
    public PublishSubject<Integer> firstCardState;
    public PublishSubject<Integer> mainCardState;
    public PublishSubject<Integer> lastCardState;
    public final ConstraintLayout firstCardLayout;
    public final ConstraintLayout mainCardLayout;
    public final ConstraintLayout lastCardLayout;

    public final TextView serviceTitleView;

    public final AppCompatButton lastCardContinueButton;



    public DeclarationBindingHolder(View view) {
        super(view);


        scanResultList = view.findViewById(R.id.user_document_scan_result);
        // Fixed size is off, so the list may change size as its contents change.
        scanResultList.setHasFixedSize(false);

        firstCardLayout = view.findViewById(R.id.first_card_view_layout);
        mainCardLayout = view.findViewById(R.id.main_card_view_layout);
        lastCardLayout = view.findViewById(R.id.last_card_view_layout);

        serviceTitleView = view.findViewById(R.id.service_title);

        AppCompatButton firstCardNextButton = view.findViewById(R.id.first_card_next_button);
        // The colour is looked up by its resource entry name, and hasColor tells whether
        // ThemeColors holds a custom value for that name.
        String colorName_one = view.getResources().getResourceEntryName(R.color.action_color_dark);
        int colorValue_one = ThemeColors.getInstance().resolveColor(colorName_one);
        // A custom colour is used as is, otherwise the value is a colour resource id
        if (ThemeColors.getInstance().hasColor(colorName_one))
        {
            firstCardNextButton.setBackgroundColor(colorValue_one);
        } else
        {
            firstCardNextButton.setBackgroundColor(view.getResources().getColor(colorValue_one, null));
        }

        AppCompatButton previousButton = view.findViewById(R.id.previous_button);
        AppCompatButton nextButton = view.findViewById(R.id.next_button);

        AppCompatButton lastCardPreviousButton = view.findViewById(R.id.last_card_previous_button);
        lastCardContinueButton = view.findViewById(R.id.last_card_continue_button);

        MultiActionClickListener clickListener_ = new MultiActionClickListener(this, 2);

        previousButton.setOnClickListener(clickListener_);
        lastCardPreviousButton.setOnClickListener(clickListener_);

        ActionClickListener2 clickListener = new ActionClickListener2(this,2);
        nextButton.setOnClickListener(clickListener);
        firstCardNextButton.setOnClickListener(clickListener);

        lastCardContinueButton.setOnClickListener(new WorkflowClickListener(this, 2));

        // The continue button starts disabled and at 40% opacity.
        lastCardContinueButton.setEnabled(false);
        lastCardContinueButton.setAlpha(0.4F);
        String str = ServiceInstance.getInstance().finalConfirmationButtonLabel;

        // An empty configured label falls back to the default continue text; a non-empty label is
        // used as is.
        if (str.isEmpty())
        {
            lastCardContinueButton.setText(R.string.continue_button_text);
        } else {
            lastCardContinueButton.setText(str);
        }

    }


}
