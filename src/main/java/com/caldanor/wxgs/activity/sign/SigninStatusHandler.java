/*
 * Applies the server's sign-in status reply to the map activity's views. A returnCode of "0" or
 * "-1" stores the integer result in signType and then updates the button, the sign-list link and
 * the status line. Any other code leaves the views unchanged. The waiting dialog is closed first
 * in every case.
 */
package com.caldanor.wxgs.activity.sign;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.utils.LogX;

import org.json.JSONException;
import org.json.JSONObject;

class SigninStatusHandler extends Handler
{

    SigninStatusHandler( SigninMapActivity sigmapact )
    {
        super();
        mapActivity = sigmapact;
    }

    @Override
    public void handleMessage( Message message )
    {
        super.handleMessage( message );

        // This runs before parsing, so a malformed reply still clears the dialog.
        mapActivity.hideWaitingDialog();
        
        LogX.getInstance().e( "test", ( String )message.obj );

        try
        {
            String response = ( String )message.obj;
            JSONObject jsonobject = new JSONObject( response );
            String returnCode = jsonobject.getString( "returnCode" );

            if( returnCode.equals( "0" ) )
            {
                // optInt yields 0 when result is missing or not numeric, so such a reply takes the
                // type 0 branch. A result outside 0 to 2 is stored but changes no view.
                mapActivity.signType = jsonobject.optInt( "result" );
                // Type 1 shows the sign-in label and hides the list link. Type 2 shows the
                // sign-out label, reveals the list link and says today's sign-in is done.
                if( mapActivity.signType == 1 )
                {
                    mapActivity.signinTv.setText( R.string.signin_str );
                    mapActivity.toSignList.setVisibility( View.GONE );
                    mapActivity.signinStateTv.setText( mapActivity.getString( R.string.signin_state_str0 ) );
                }
                else if( mapActivity.signType == 2 )
                {
                    mapActivity.signinTv.setText( R.string.signout_str );
                    mapActivity.toSignList.setVisibility( View.VISIBLE );
                    mapActivity.signinStateTv.setText( "今日您已签到" );
                }
                else if( mapActivity.signType == 0 )
                {
                    // Type 0 marks the user as exempt from attendance and hides the button itself.
                    // Later type 1 or 2 replies change its text but never make it visible again.
                    mapActivity.toSignList.setVisibility( View.GONE );
                    mapActivity.signinTv.setVisibility( View.GONE );
                    mapActivity.signinStateTv.setText( "您已被设置为不需要考勤" );
                }
            }
            else if( returnCode.equals( "-1" ) )
            {
                // A "-1" reply is applied exactly like "0".
                mapActivity.signType = jsonobject.optInt( "result" );
                if( mapActivity.signType == 1 )
                {
                    mapActivity.signinTv.setText( R.string.signin_str );
                    mapActivity.toSignList.setVisibility( View.GONE );
                    mapActivity.signinStateTv.setText( mapActivity.getString( R.string.signin_state_str0 ) );
                }
                else if( mapActivity.signType == 2 )
                {
                    mapActivity.signinTv.setText( R.string.signout_str );
                    mapActivity.toSignList.setVisibility( View.VISIBLE );
                    mapActivity.signinStateTv.setText( "今日您已签到" );
                }
                else if( mapActivity.signType == 0 )
                {
                    mapActivity.toSignList.setVisibility( View.GONE );
                    mapActivity.signinTv.setVisibility( View.GONE );
                    mapActivity.signinStateTv.setText( "您已被设置为不需要考勤" );
                }
            }
        }
        catch( NumberFormatException numberformatexception )
        {
            numberformatexception.printStackTrace();
        }
        catch( JSONException jsonexception )
        {
            jsonexception.printStackTrace();
        }
        catch( Exception exception )
        {
            exception.printStackTrace();
        }
    }

    final SigninMapActivity mapActivity;
}
