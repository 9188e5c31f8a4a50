/*
 * Shows the closing screen after a submission and resets the stored application state.
 * onCreateView plays a one-second slide-out on the sent image, and the animation listener hides
 * the image when the slide ends. It fills the title and message from the ServiceInstance
 * singleton, falling back to built-in strings. It then clears the application GUID in both the
 * singleton and the preference file, and wipes the user fields. The reset runs on every view
 * creation, so coming back to this screen clears that state again.
 */
package com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.UserFieldMemorySource;

import java.util.Objects;

import app.form.SessionStore;
import app.ui.workflow.ContinueClickHandler;

public class ApplicationCompleteFragment extends Fragment {

  /**
   * Read by hideOnAnimationEnd, so it must be assigned in onCreateView before the animation is
   * started.
   */
  public ImageView sentImage;

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View myView = inflater.inflate(R.layout.fragment_application_complete, container, false);

    final AppCompatButton finishButton = myView.findViewById(R.id.finish_button);
    // finishClickListener is a field initializer, so it already exists when onCreateView runs,
    // even though it is declared further down.
    finishButton.setOnClickListener(finishClickListener);

    sentImage = myView.findViewById(R.id.application_sent_image);
    // Made visible first so the slide-out can be seen; the listener sets it invisible when the
    // slide ends, so the image shows for about one second.
    sentImage.setVisibility(View.VISIBLE);

    //slide animation that moves the sent image away before it is hidden
    Animation anim = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_out_right);
    anim.setDuration(1000L);

    // The listener is attached before startAnimation so the end callback is not missed.
    anim.setAnimationListener(hideOnAnimationEnd);

    sentImage.startAnimation(anim);

    TextView message = myView.findViewById(R.id.application_message_2);
    TextView title = myView.findViewById(R.id.application_complete_title);

    String titleText = ServiceInstance.getInstance().submissionCompleteTitle;

    // Null is turned into "" so the single isEmpty check below covers both cases: for example, a
    // null title becomes "" and the view shows R.string.application_complete.
    titleText = (titleText == null) ? "" : titleText;

    title.setText(
        titleText.isEmpty()
            ? getString(R.string.application_complete)
            : titleText);
    String messageText = ServiceInstance.getInstance().submissionCompleteMessage;

    messageText = (messageText == null) ? "" : messageText;
    message.setText(
        messageText.isEmpty()
            ? getString(R.string.application_complete_message)
            : messageText);

    // Throws NullPointerException if SessionStore has no instance, which stops view creation
    // before the reset below runs.
    Objects.requireNonNull(SessionStore.getInstance());

    //Reset preferences, instance and user fields.
    final SharedPreferences preferences = requireActivity()
        .getSharedPreferences(getString(R.string.SRPrefFile), Context.MODE_PRIVATE);
    ServiceInstance.getInstance().applicationGuid = "";
    SharedPreferences.Editor editor = preferences.edit();
    // Writing "" keeps the GUID key present but blank; apply() saves it in the background rather
    // than blocking the UI thread.
    editor.putString(getString(R.string.SRGuidNumber), "");
    editor.apply();
    UserFieldMemorySource.newInstance().clearUserFields();

    return myView;
  }

  /**
   * Responds to end of animation and hides the application sent image
   */
  public final Animation.AnimationListener hideOnAnimationEnd = new Animation.AnimationListener() {
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
      // INVISIBLE keeps the image's layout space, so the rest of the screen does not shift when it
      // disappears.
      sentImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
  };

  /**
   * Handles the finish button
   */
  public final View.OnClickListener finishClickListener = new ContinueClickHandler(this, 6);


}
