package com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.ui.workflow.ActionClickListener3;
import app.ui.workflow.ContinueClickHandler;

/**
 * Used by the applicant to determine whether they would like to continue on the given photo.
 */
public class DocumentSnapperFragmentPreview extends Fragment {

  /**
   * Used as the empty-array threshold and as the decode offset and crop origin.
   */
  public static final int DEFAULT_VALUE = 0;

  public  CropImageView cropView;

  /**
   * Creates the crop image view and displays the stored photo.
   * @param inflater The first layoutInflater.
   * @param container The second interacting layout.
   * @param savedInstanceState The saved state.
   * @return The created view.
   */
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View myView = inflater.inflate(R.layout.fragment_document_snapper_preview, container, false);

    /**
     * Decided on whether to retake the photo or to continue
     */
    final AppCompatButton retakePhotoButton = myView.findViewById(R.id.retake_photo_button);
    final AppCompatButton continuePhotoButton = myView.findViewById(R.id.continue_button);

    /**
     * Used for drawing the photo
     */
    cropView = myView.findViewById(R.id.cropImageView);

    /**
     * Click listeners
     */
    retakePhotoButton.setOnClickListener(retakeClickListener);
    continuePhotoButton.setOnClickListener(continueClickListener);

    /**
     * Transform the bitmap image to display
     */
    byte[] byteData = ServiceInstance.getInstance().photoBytes;

    // Decoding runs only when photo bytes exist; otherwise the crop view is left empty.
    if (byteData != null && byteData.length > DEFAULT_VALUE) {
      Matrix matrix = new Matrix();
      matrix.postRotate(90);
      // decodeByteArray returns null for data it cannot decode, and the next line then throws.
      Bitmap bitmap = BitmapFactory.decodeByteArray(byteData, DEFAULT_VALUE, byteData.length);

      // Scaling to the same width and height leaves the size unchanged.
      bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
      // Rotated 90 degrees, so a 4000 x 3000 bitmap becomes 3000 x 4000.
      Bitmap rotatedBitmap =
          Bitmap.createBitmap(bitmap, DEFAULT_VALUE, DEFAULT_VALUE, bitmap.getWidth(), bitmap.getHeight(),
              matrix, true);
      cropView.setImageBitmap(rotatedBitmap);
    }
    return myView;
  }

  /**
   * Handles the retake photo button
   */
  public final View.OnClickListener retakeClickListener =
      new ActionClickListener3(this, 5);

  /**
   * Handles the continue button
   */
  public final View.OnClickListener continueClickListener =
      new ContinueClickHandler(this, 8);
}
