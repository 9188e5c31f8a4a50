/*
 * Keeps one lazily created instance shared between screens: CameraXSource stores the display
 * rotation here, and CameraXPreview reads the frame results and stores the frames it shows.
 */
package com.cyneno.spotlite.mlkit;

import java.util.List;

public class CameraSharedState {
    public static CameraSharedState instance = null;
    public List<byte[]> frames;
    public List<CameraXSource.FrameResult> results;
    public int rotation;

    public static CameraSharedState getInstance(){
        if(instance == null){
            instance = new CameraSharedState();
        }

        return instance;
    }
}
