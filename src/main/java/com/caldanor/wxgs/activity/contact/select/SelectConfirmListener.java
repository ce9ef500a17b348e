/*
 * Collects the selected members from the list screen's tree and returns them to the caller. It
 * walks deptList up to three levels deep and adds every selected non-department bean it finds. It
 * sets a result with memberBeanList and isSingleSelection only when at least one member is found;
 * otherwise it shows a toast and the screen stays open.
 */
package com.caldanor.wxgs.activity.contact.select;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.caldanor.wxgs.bean.DeptOrMemberBean;

class SelectConfirmListener
			implements View.OnClickListener {
	final ContactsSelectListActivity activity;
	
	SelectConfirmListener(ContactsSelectListActivity activity) {
		this.activity = activity;
	}
    
	public void onClick(View v) {
    	// The list is rebuilt from scratch on every tap, so repeated taps never add duplicates.
    	activity.selectedMembers.clear();
    	for(int i = 0; i < activity.deptList.size(); i++) {
    		if(activity.deptList.get(i).getType().equals("dept")) {
    			
    			for(int j = 0; j < activity.deptList.get(i).getChild().size(); j++) {
    				if(activity.deptList.get(i).getChild().get(j).getType().equals("dept")) {
    					// At the third level only non-department rows are taken; departments found
    					// at this depth are not opened further.
    					for(int k = 0; k < activity.deptList.get(i).getChild().get(j).getChild().size(); k++) {
    						if(!activity.deptList.get(i).getChild().get(j).getChild().get(k).getType().equals("dept")) {
    							if(activity.deptList.get(i).getChild().get(j).getChild().get(k).isSelect()) {
    								activity.selectedMembers.add(activity.deptList.get(i).getChild().get(j).getChild().get(k));
            					}
    						}
    					}
    				} else {
    					if(activity.deptList.get(i).getChild().get(j).isSelect()) {
    						activity.selectedMembers.add(activity.deptList.get(i).getChild().get(j));
    					}
    				}
    			}
				
    		} else {
    			// A top-level member counts only when its own select flag is set.
    			if(activity.deptList.get(i).isSelect()) {
					activity.selectedMembers.add(activity.deptList.get(i));
				}
    		}
    		
    	}
    	
    	if(activity.selectedMembers.size() < 1) {
    		Toast.makeText(activity, "您还未选择任何人员！", Toast.LENGTH_SHORT).show();
    		
    	} else {
	    	Intent intent = new Intent();
			intent.putExtra("memberBeanList",activity.selectedMembers);
			intent.putExtra("isSingleSelection", activity.isSingleSelection);
			activity.setResult(Dialog.BUTTON_POSITIVE, intent);
			activity.finish();
    	}
		
        
        
    }
    
}
