/*
 * Drives one BarcodeGraphic on the overlay from detection callbacks. When an item is chosen the
 * graphic takes its id. Each focused frame adds the graphic and updates it with the item. Any
 * other processed frame, or release, takes it off.
 */
package com.cyneno.spotlite.viewlayers.activities.realmeid;

import android.content.Context;

import app.barcode.Barcode;
import app.vision.DetectionProcessor;
import app.vision.Detector;

import com.cyneno.spotlite.viewlayers.activities.realmeid.cameraui.GraphicOverlayRMID;

import graphics.BarcodeGraphic;

/**
 * Tracks one barcode: shows its graphic on the overlay while it is in view and removes it when
 * the barcode is missing or tracking ends.
 */
public class HorizonTracker<T extends Barcode> extends DetectionProcessor<T> {
    public final GraphicOverlayRMID<BarcodeGraphic> overlay;
    public final BarcodeGraphic graphic;
    public final Context context;

    public HorizonTracker(GraphicOverlayRMID<BarcodeGraphic> overlay, BarcodeGraphic graphic, Context context) {
        this.overlay = overlay;
        this.graphic = graphic;
        this.context = context;
    }

    @Override
    public void onFocusSelected(int id, T item) {
        graphic.id = id;
    }

    @Override
    public void processFocused(Detector.Detections<T> detections, T item) {
        // Adding on every frame is harmless because the overlay keeps a set, so a graphic already
        // shown is not duplicated.
        overlay.add(graphic);
        graphic.updateItem(item);
    }

    @Override
    public void process(Detector.Detections<T> detections) {
        // Removing from the overlay's set is a no-op when the graphic is not shown, so repeated
        // calls do nothing extra.
        overlay.remove(graphic);
    }

    @Override
    public void release() {
        overlay.remove(graphic);
    }
}
