// Stand-in for BlinkID's reticle overlay UI settings (not served).
package com.microblink.fragment.overlay.misavio.reticleui;

import overlaystrings.OverlayStrings;

public class a_2 {
    public final boolean showIntroductionDialog;
    public final boolean showOnboardingInfo;
    public final OverlayStrings strings;
    public final Style c;

    public a_2(boolean showIntroductionDialog, boolean showOnboardingInfo, OverlayStrings strings, int style) {
        this.showIntroductionDialog = showIntroductionDialog;
        this.showOnboardingInfo = showOnboardingInfo;
        this.strings = strings;
        this.c = new Style(style);
    }

    public static class Style {
        /** Text appearance of the overlay's instructions. */
        public final int o;

        public Style(int textAppearance) {
            this.o = textAppearance;
        }
    }
}
