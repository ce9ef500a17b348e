/*
 * Background service that keeps the local department and member table in step with a SOAP web
 * service. onStartCommand chooses a forced full reload, or else an incremental or backup-based
 * sync guarded by updating. The network paths hand replies to callback classes that write through
 * deptMemberTable and prefs, and those callbacks clear updating afterwards. flattenTree turns the
 * returned trees into the flat lists the callbacks store. onCreate must run before any sync,
 * because it builds prefs and the table.
 */
package com.caldanor.wxgs.activity.contact.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.caldanor.db.DatabaseBackup;
import com.caldanor.db.MemberDao;
import com.caldanor.db.MemberRowMapper;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.util.net.soap.SoapClientFactory;
import com.caldanor.wxgs.utils.SharedPreferencesManager;
import com.caldanor.wxgs.utils.ShowUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ContactService extends Service {
    DatabaseBackup contactSyncer;
    MemberDao deptMemberTable;
    Handler handler;
    SharedPreferencesManager prefs;
    private MemberRowMapper dataStore;
    /**
     * Set while a sync is in flight. syncContacts sets it, and FullReloadTask or the callbacks
     * clear it, so repeated starts do not launch overlapping syncs.
     */
    boolean updating;

    public ContactService() {
        this.dataStore = null;
        this.deptMemberTable = null;
        this.updating = false;
        this.contactSyncer = new DatabaseBackup(this);
        // Built in the constructor, so the handler binds to the looper of the thread that creates
        // the service.
        this.handler = new UpdateHandler(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        this.prefs = new SharedPreferencesManager(getApplicationContext());
        this.dataStore = new MemberRowMapper();
        this.deptMemberTable = new MemberDao(getApplicationContext(), "table_deptormember", this.dataStore);
        System.err.println("ContactService===onCreate");
        this.updating = false;
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.err.println("ContactService===onStartCommand");
        // A forced reload bypasses the updating check, so it can start while another sync is
        // running.
        if (intent != null && intent.getBooleanExtra("isForceAllUpdate", false)) {
            forceFullReload();
        } else if (!this.updating) {
            syncContacts();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    protected void syncContacts() {
        this.updating = true;
        String lastUpdate = this.prefs.readLastUpdate();
        // A stored timestamp means only changes since that time are requested. Without one, the
        // table is rebuilt from the backup on a new thread.
        if (!TextUtils.isEmpty(lastUpdate)) {
            fetchChanges(lastUpdate);
        } else if (TextUtils.isEmpty(lastUpdate)) {
            new Thread(new FullReloadTask(this)).start();
        } else {
            HashMap<String, Object> httpPara = new HashMap<>();
            SoapClientFactory.create(this, 1).call(httpPara, "/wxgsoa/webservice/PhoneWSService?wsdl", "http://impl.ws.service.example/", "getDeptMemListTree", new IvrSyncCallback(this));
        }
    }

    protected void forceFullReload() {
        ShowUtils.showToast("开始后台重载通讯录,请稍等");
        HashMap<String, Object> httpPara = new HashMap<>();
        SoapClientFactory.create(this, 1).call(httpPara, "/wxgsoa/webservice/PhoneWSService?wsdl", "http://impl.ws.service.example/", "getDeptMemListTree", new IvrBroadcastCallback(this));
    }

    protected void fetchChanges(String lastUpdate) {
        Map<String, Object> httpPara = new HashMap<>();
        httpPara.put("arg0", lastUpdate);
        System.err.println(lastUpdate);
        SoapClientFactory.create(this, 1).call(httpPara, "/wxgsoa/webservice/PhoneWSService?wsdl", "http://impl.ws.service.example/", "getLastDeptAndMemberList", new LastChangesCallback(this));
    }

    /**
     * Walks the tree depth-first and adds each node before its descendants: A with children B
     * (which has child C) and D yields A, B, C, D.
     */
    protected void flattenTree(DeptOrMemberBean node, ArrayList<Serializable> flatAry) {
        flatAry.add(node);
        for (int i = 0; i < node.getChild().size(); i++) {
            flattenTree((DeptOrMemberBean) node.getChild().get(i), flatAry);
        }
    }
}
