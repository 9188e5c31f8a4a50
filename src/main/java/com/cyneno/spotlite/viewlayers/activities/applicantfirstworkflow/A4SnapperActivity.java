/*
 * Hosts a document-capture navigation graph. On creation it copies the launching intent's Message1
 * and Message2 extras into the shared TaggedLogger as its tag and prefix. It then inflates the
 * snapper graph and installs it in the layout's navigation container.
 */
package com.cyneno.spotlite.viewlayers.activities.applicantfirstworkflow;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;
import androidx.navigation.Navigation;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.singletons.TaggedLogger;

public class A4SnapperActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_snapper);

        Intent intent = getIntent();
        if(intent != null) {
            String message1 = intent.getExtras().getString("Message1");
            String message2 = intent.getExtras().getString("Message2");
            TaggedLogger.getInstance().setTag(message1);
            TaggedLogger.getInstance().setPrefix(message2);
        }

        // setContentView must run first, because findNavController looks up this container in the
        // inflated layout and throws if no NavController is attached to it.
        NavController navController = Navigation.findNavController(this, R.id.activity_document_snapper_container);
        NavInflater inflater = navController.getNavInflater();
        NavGraph graph = inflater.inflate(R.navigation.nav_document_snapper);
        // The graph is set by hand with no start arguments, so destinations in it receive nothing
        // from this activity's intent.
        navController.setGraph(graph, null);
    }
}
