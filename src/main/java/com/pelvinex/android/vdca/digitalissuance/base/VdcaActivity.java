/*
 * Base activity for the digital issuance screens. It builds a VdcaComponent in onCreate from the
 * application component and activity module given by BaseActivity, and exposes it through
 * HasComponent. Fragments inject from it, so it exists only after this onCreate has run; before
 * that, getComponent returns null.
 */
package com.pelvinex.android.vdca.digitalissuance.base;

import android.os.Bundle;

import com.pelvinex.android.dependencyinjection.HasComponent;
import com.pelvinex.android.dependencyinjection.component.DaggerVdcaComponent;
import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.vmcp.activities.BaseActivity;

public abstract class VdcaActivity extends BaseActivity implements HasComponent<VdcaComponent> {

    private VdcaComponent vdcaComponent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeInjector();
    }

    /**
     * Builds the dependency graph component for this activity
     */
    protected void initializeInjector() {
        // A new component is built on every onCreate, so a recreated activity gets a fresh graph.
        this.vdcaComponent = DaggerVdcaComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build();
    }

    @Override
    public VdcaComponent getComponent() {
        return vdcaComponent;
    }
}
