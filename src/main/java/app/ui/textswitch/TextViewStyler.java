/*
 * Hook that styles a TextView; TextViewFactory calls it for every view it creates.
 */
package app.ui.textswitch;

import android.widget.TextView;

public interface TextViewStyler {
    void apply(TextView view);
}
