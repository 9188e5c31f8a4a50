/*
 * Enables the declaration step's continue button at full opacity while its checkbox is checked,
 * and disables it and dims it to 0.4 alpha when the checkbox is unchecked.
 */
package app.adapters;

import android.widget.CompoundButton;

import app.ui.workflow.DeclarationBindingHolder;

public final class DeclarationCheckedListener implements CompoundButton.OnCheckedChangeListener {
   public final ProfileFieldAdapter.CaptureDeclarationViewHolder holder;

   public DeclarationCheckedListener(ProfileFieldAdapter.CaptureDeclarationViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // Reads the holder's listener on every change, so it uses whatever the latest bind set, and
      // the cast requires that listener to be a DeclarationBindingHolder.
      DeclarationBindingHolder bindingHolder = (DeclarationBindingHolder)this.holder.listener;
      if (isChecked) {
         bindingHolder.lastCardContinueButton.setEnabled(true);
         bindingHolder.lastCardContinueButton.setAlpha(1.0F);
      } else {
         bindingHolder.lastCardContinueButton.setEnabled(false);
         bindingHolder.lastCardContinueButton.setAlpha(0.4F);
      }

   }
}
