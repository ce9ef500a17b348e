/*
 * Shows the waiting dialog, then calls the SOAP operation getDeptMemListTree at the PhoneWSService
 * endpoint. DeptTreeCallback stores the reply and hides the dialog.
 */
package com.caldanor.wxgs.activity.mine;

import android.view.View;

import com.caldanor.wxgs.util.net.soap.SoapClientFactory;

import java.util.HashMap;

class DeptTreeClickListener implements View.OnClickListener {
    final SettingActivity activity;

    DeptTreeClickListener(SettingActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View arg0) {
        activity.showWaitingDialog();
        // The map stays empty, so the operation is called with no arguments.
        HashMap<String, Object> params = new HashMap<String, Object>();
        SoapClientFactory
                .create(
                        activity.context,
                        1)
                .call(params,
                        "/wxgsoa/webservice/PhoneWSService?wsdl",
                        "http://impl.ws.sbq.com/",
                        "getDeptMemListTree",
                        new DeptTreeCallback(this));
    }
}
