/*
 * Saves each switch toggle as a boolean preference.
 */
package app.ui.workflow;

import android.widget.CompoundButton;

/**
 * Stores a settings switch's new state in the holder's preferences under its setting key.
 */
public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SwitchViewHolder holder;
    public final int kind;

    public SwitchCheckListener(SwitchViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // holder.settingKey is read at the moment the switch changes, so the holder's current key
        // is used; apply() commits the edit in the background.
        holder.preferences.edit().putBoolean(holder.settingKey, isChecked).apply();
    }
}
