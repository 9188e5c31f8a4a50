/*
 * Inflates the camera navigation graph by hand so the start screen can be chosen before the graph
 * is set. A "Recogniser" extra equal to "Selfie" starts at the selfie screen; any other value, or
 * none, keeps the graph's own start. The change must come before setGraph, which navigates to the
 * start destination.
 */
package com.cyneno.spotlite.viewlayers.activities.workqueue;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;

import com.cyneno.spotlite.R;

/**
 * Hosts the work queue's camera screens: the photo camera and its preview, or for a "Selfie"
 * recogniser the selfie camera and its preview; each preview's continue hands the picture back.
 */
public class WorkQueueCameraActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_queue_camera);
        NavController navController = Navigation.findNavController(this, R.id.work_queue_camera_container);
        NavGraph graph = navController.getNavInflater().inflate(R.navigation.nav_work_queue_camera);
        if ("Selfie".equals(getIntent().getStringExtra("Recogniser"))) {
            graph.setStartDestination(R.id.work_queue_selfie_fragment);
        }
        navController.setGraph(graph, null);
    }
}
