/*
 * Shows the danger report screen: onCreate inflates its layout, and initViews then labels the
 * header, with the commit text at 17 on the right, the danger report title at 20 in the middle,
 * and a close icon on the left. The class also serves as a dialog click listener whose handler
 * does nothing.
 */
package com.caldanor.wxgs.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.widget.HeadControlPanel;

public class DangerReportActivity extends Activity implements DialogInterface.OnClickListener {
    
    private String screenName = "NewScheduleAvtivity";
    private TextView rightTitle;
    private TextView middleTitle;
    HeadControlPanel headPanel = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_danger_report);
        
        initViews();
    }
    
    /**
     * The views are looked up by id in the layout set in onCreate, so this must run after
     * setContentView.
     */
    private void initViews() {
        headPanel = (HeadControlPanel) findViewById(R.id.head_layout);
        
        rightTitle = (TextView) findViewById(R.id.right_title);
        rightTitle.setTextSize(17);
        rightTitle.setText(getResources().getString(R.string.commit));
        
        middleTitle = (TextView) findViewById(R.id.midle_title);
        middleTitle.setTextSize(20);
        middleTitle.setText(getResources().getString(R.string.danger_report));
        
        ImageView image = (ImageView) findViewById(R.id.left_title);
        image.setImageResource(R.drawable.contact_float_close);
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        
    }
    
}
