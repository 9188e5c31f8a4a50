/*
 * Holds a shared dialog button listener that only dismisses its dialog; the class is never
 * instantiated.
 */
package credit;

import android.content.DialogInterface;

/**
 * Button listeners of the credit balance dialogs.
 */
public final class CreditDialogListeners {
    public static final DialogInterface.OnClickListener lowBalanceListener = (dialog, which) -> dialog.dismiss();

    private CreditDialogListeners() {
    }
}
