/*
 * Records once whether the provider holds a feature assignable to EditResultDialog.
 */
package app.camera2;

import v.EditResultDialog;

public class SecondaryFeatureCheck {
    public final boolean supported;

    public SecondaryFeatureCheck(ServiceHolder provider)
    {
        supported = provider.hasFeature(EditResultDialog.class);
    }
}
