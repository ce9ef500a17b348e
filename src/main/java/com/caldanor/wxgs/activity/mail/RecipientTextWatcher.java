/*
 * Parses the draft screen's recipient input after each edit, but only while isActive is set. Text
 * ending in a separator is resolved to a recipient chip. Any other text runs a name or pinyin
 * search in the local contact database and lists the matching members as suggestions.
 * receiverAddress copies the trimmed input on every change, even while the field is inactive.
 */
package com.caldanor.wxgs.activity.mail;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.caldanor.wxgs.DingDingApplication;
import com.caldanor.wxgs.bean.DeptOrMemberBean;
import com.caldanor.wxgs.utils.ShowUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Text change listener for recipient input — handles ";" and "," (also their full-width forms) as separators between contacts.
 */
class RecipientTextWatcher implements TextWatcher {

    final DraftMailDetailActivity activity;

    RecipientTextWatcher(DraftMailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimming comes first, so a space after the separator still counts; "Li, " is handled as
        // "Li,".
        String text = activity.receiverInput.getText().toString().trim();
        activity.receiverAddress = activity.receiverInput.getText().toString().trim();
        if (!TextUtils.isEmpty(text) && activity.isActive) {
            if (text.endsWith(";") || (text.endsWith("\uff1b") || (text.endsWith("\uff0c") || (text.endsWith(",")))) ) {
                DeptOrMemberBean bean = new DeptOrMemberBean();
                // Drops only the final separator character, so "Li;" resolves "Li", while "Li ;"
                // keeps a trailing space in the name.
                String address = text.substring(0, text.length() - 1);
                String id = DingDingApplication.getDeptId(address);
                if (id.equals("")) {
                    // An unknown name leaves the text, separator included, in the field.
                    ShowUtils.showToast("收件人地址  \"" + address + "\" 不存在");
                } else {
                    bean.setName(text.substring(0, text.length() - 1));
                    bean.setSelect(true);
                    bean.setId(id);
                    activity.receivers.add(bean);
                    // setText fires this watcher again. The now-empty text fails the isEmpty
                    // check, so that nested call returns without acting.
                    activity.receiverInput.setText("");
                    activity.receiverListView.setVisibility(View.GONE);
                    activity.receiverGrid.setVisibility(View.VISIBLE);
                }
            } else {
                // Suggestions are rebuilt from scratch on every edit.
                activity.receiverItems.clear();
                // quotes are doubled so the typed text stays inside the SQL string literal
                String keyword = activity.receiverInput.getText().toString().replace("'", "''");
                // The keyword matches anywhere in name or pinyin; typing wa gives name like '%wa%'
                // OR pinyin like '%wa%'. The keyword is taken from the untrimmed text, so
                // surrounding spaces stay in the pattern.
                ArrayList<Serializable> results = activity.dbManager.query(
                        null,
                        "name like '%" + keyword + "%' OR pinyin like '%" + keyword + "%'",
                        null,
                        null,
                        null,
                        "type DESC ,null,_id"
                );
                if (results.size() > 0) {
                    activity.receiverListView.setVisibility(View.VISIBLE);
                } else {
                    activity.receiverListView.setVisibility(View.GONE);
                }
                for (int i = 0; i < results.size(); i++) {
                    DeptOrMemberBean bean = (DeptOrMemberBean) results.get(i);
                    // Only rows whose type is "member" become suggestions; rows of other types are
                    // left out.
                    if (bean.getType().equals("member")) {
                        activity.receiverItems.add(bean);
                    }
                }
                activity.receiverListAdapter.notifyDataSetChanged();
            }
            // The chip grid is refreshed in both branches, which covers a chip that was just
            // added.
            activity.receiverGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
