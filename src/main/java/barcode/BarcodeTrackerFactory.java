/*
 * Barcode factory for a MultiProcessor that keeps a graphic overlay and a context, both fixed at
 * construction.
 */
package barcode;

import android.content.Context;

import app.barcode.Barcode;
import app.vision.MultiProcessor;

import com.cyneno.spotlite.viewlayers.activities.realmeid.cameraui.GraphicOverlayRMID;

import graphics.BarcodeGraphic;

/**
 * Holds the overlay and context that each barcode's tracker and graphic are built with.
 */
public class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {
    /**
     * The overlay is typed to BarcodeGraphic, so only barcode graphics can be placed on it.
     */
    public final GraphicOverlayRMID<BarcodeGraphic> host;
    public final Context target;

    public BarcodeTrackerFactory(GraphicOverlayRMID<BarcodeGraphic> host, Context target) {
        this.host = host;
        this.target = target;
    }
}
