/*
 * Row holder for a captured document card that switches between an empty placeholder and the
 * captured front and back images. setPlaceholderShown swaps which views are visible and loads
 * images through Glide; assign frontBitmap and backBitmap before calling it with false if the
 * images are to change. The selector, the retake button and the placeholder image share one
 * listener that pushes documentItems to documentsObserver, so both fields must be set before any
 * of them is tapped. The outAnimation listener flips showingFront each time that animation ends,
 * tracking which face the card shows.
 */
package app.ui.workflow;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;

import java.util.ArrayList;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.internal.LinkedTreeMap;
import io.reactivex.subjects.PublishSubject;

public class UserDocumentViewHolder extends RecyclerView.ViewHolder {
    /**
     * Passed unchanged to documentsObserver on each tap; this class never reads or changes the
     * list.
     */
    public ArrayList<LinkedTreeMap<String, Object>> documentItems;
    public PublishSubject<ArrayList<LinkedTreeMap<String, Object>>> documentsObserver;

    public final View rootView;
    public final ImageView placeholderImage;
    public final ImageView selectorImage;
    public final AppCompatButton retakeButton;
    public ConstraintLayout adjustableLayout;
    public final TextView placeholderPrompt;
    public final TextView documentStatus;
    public final FrameLayout frameLayout;
    public final View cardFrontLayout;
    public final View cardBackLayout;
    public final ImageView cardFrontImage;
    public final ImageView cardBackImage;
    public Bitmap frontBitmap;
    public Bitmap backBitmap;

    /**
     * Starts false and flips each time outAnimation ends; nothing else in this class writes it.
     */
    public boolean showingFront = false;

    public final AnimatorSet outAnimation;
    public final AnimatorSet inAnimation;

    public final View.OnClickListener notifyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            documentsObserver.onNext(documentItems);
        }
    };

    public UserDocumentViewHolder(View itemView) {
        super(itemView);

        rootView = itemView;

        adjustableLayout = itemView.findViewById(R.id.adjustable_view_layout);
        placeholderImage = itemView.findViewById(R.id.user_document_placeholder);
        selectorImage = itemView.findViewById(R.id.user_document_selector);
        retakeButton = itemView.findViewById(R.id.retake_user_document);
        frameLayout = itemView.findViewById(R.id.frame_layout);
        placeholderPrompt = itemView.findViewById(R.id.user_document_placeholder_prompt);
        documentStatus = itemView.findViewById(R.id.user_document_status);
        cardBackLayout = itemView.findViewById(R.id.card_back_layout);
        cardFrontLayout = itemView.findViewById(R.id.card_front_layout);
        cardFrontImage = itemView.findViewById(R.id.card_front);
        cardBackImage = itemView.findViewById(R.id.card_back);
        outAnimation = (AnimatorSet) AnimatorInflater.loadAnimator(itemView.getContext(), R.animator.out_animation);
        inAnimation = (AnimatorSet) AnimatorInflater.loadAnimator(itemView.getContext(), R.animator.in_animation);

        outAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // do nothing
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                showingFront = !showingFront;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // do nothing
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                // do nothing
            }
        });

        // Scaling by density keeps the camera distance the same in dp across screens: density 2.0
        // gives 16000 pixels. A large distance flattens the perspective of the rotation animators,
        // so the card faces are not stretched or clipped mid-flip.
        final float distance = itemView.getContext().getResources().getDisplayMetrics().density * 8000;
        cardFrontLayout.setCameraDistance(distance);
        cardBackLayout.setCameraDistance(distance);

        // The selector icon is loaded once here and is not reloaded when the placeholder state
        // changes.
        Glide.with(itemView).load(R.drawable.ic_menu_24).into(selectorImage);

        selectorImage.setOnClickListener(notifyClickListener);
        retakeButton.setOnClickListener(notifyClickListener);
        frameLayout.setOnClickListener(new WorkflowClickListener(this, 1));
    }

    public void setPlaceholderShown(boolean show) {
        if (show) {
            // On API 30 and above the layout fills the row in the 0 and 180 degree rotations and
            // wraps its content in the other two; on older versions the layout params are left as
            // they were.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (rootView.getContext().getDisplay().getRotation() == Surface.ROTATION_0 ||
                        rootView.getContext().getDisplay().getRotation() == Surface.ROTATION_180) {
                    adjustableLayout.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {

                    adjustableLayout.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }

            // Turns clicks back on after the hide branch switched them off.
            placeholderImage.setClickable(true);
            placeholderImage.setOnClickListener(notifyClickListener);

            placeholderPrompt.setVisibility(View.VISIBLE);
            placeholderImage.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);

            // INVISIBLE keeps the retake button's space while the placeholder is up.
            retakeButton.setVisibility(View.INVISIBLE);

            selectorImage.setVisibility(View.VISIBLE);

            RequestOptions requestOptions = new RequestOptions();

            // RoundedCorners takes its radius in pixels, so the visible corner size varies with
            // screen density.
            Glide.with(rootView).load(R.drawable.passport_placeholder).apply(requestOptions.transform(new RoundedCorners(16))).into(placeholderImage);
        } else {
            // Captured images always wrap content, whatever the rotation or API level.
            adjustableLayout.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            placeholderImage.setClickable(false);

            placeholderImage.setVisibility(View.GONE);
            placeholderPrompt.setVisibility(View.INVISIBLE);
            frameLayout.setVisibility(View.VISIBLE);

            retakeButton.setVisibility(View.VISIBLE);

            selectorImage.setVisibility(View.INVISIBLE);

            // A null bitmap skips the load, so the image view keeps what it showed before, which
            // on a reused holder may be an earlier document.
            if (frontBitmap != null) {
                Glide.with(rootView).load(frontBitmap).into(cardFrontImage);
            }

            if (backBitmap != null) {
                // The back image is loaded but left invisible; nothing in this method makes it
                // visible.
                cardBackImage.setVisibility(View.INVISIBLE);

                Glide.with(rootView).load(backBitmap).into(cardBackImage);
            }
        }
    }
}
