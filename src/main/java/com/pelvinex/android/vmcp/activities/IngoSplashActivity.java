package com.pelvinex.android.vmcp.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.rest.model.rdc.RdcParams;
import com.pelvinex.android.common.rest.model.rdc.RdcTerm;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.controller.RdcController;
import com.pelvinex.android.vmcp.fragments.IngoAcceptTCFragment;
import com.pelvinex.android.vmcp.fragments.IngoSplashFragment;
import com.tordaria.ingosdk.android.IngoSdkManager;

import java.util.List;

/**
 * Entry of remote deposit capture (started by RdcController.invokeIngoSplashActivity with the
 * card's KEY_PAN_GUID): the splash asks for the RDC terms, the terms screen accepts them, and the
 * RDC session's customer id and SSO token start the check-deposit SDK with this activity as its
 * host. The SDK's results and permission answers come back here.
 */
public class IngoSplashActivity extends BaseActivity
        implements IngoSplashFragment.IngoSplashListener, IngoAcceptTCFragment.IngoAcceptTCFragmentListener {

    private String panGuid;
    private RdcParams rdcParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        configureToolbarWithBackButton(getString(R.string.load_checks));
        panGuid = getIntent().getStringExtra("KEY_PAN_GUID");
        if (savedInstanceState == null) {
            loadFragment(IngoSplashFragment.newInstance(panGuid), false, R.id.fragment_container);
        }
    }

    @Override
    public String getScreenName() {
        return ScreenName.LOAD_CHECKS.getGaScreenName();
    }

    @Override
    public void onUpdateTermsConditions(List<RdcTerm> termsAndConditions) {
        RdcTerm term = termsAndConditions.get(0);
        loadFragment(IngoAcceptTCFragment.newInstance(term.getUrl(), term.getGuid(), panGuid), false, R.id.fragment_container);
    }

    @Override
    public void onInitRdcSession(RdcParams params) {
        rdcParams = params;
        RdcController.getInstance(getApplicationContext());
        IngoSdkManager.getInstance().begin(this, params.getCustomerId(), params.getSsoToken());
    }

    @Override
    public void onRdcError() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.technical_error_message_partner)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK's legal documents screen reports its own result to the SDK before it finishes.
        if (requestCode != IngoSdkManager.legalDocumentsRequestCode) {
            IngoSdkManager.getInstance().onActivityResult(requestCode, resultCode);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the SDK's screens: the deposit session has ended, so has this entry.
        if (rdcParams != null) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == IngoSdkManager.permissionRequestCode && rdcParams != null
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onInitRdcSession(rdcParams);
        }
    }
}
