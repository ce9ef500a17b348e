/*
 * Main screen: on creation it shows the main layout, opens the device driver, prints the device
 * info from HxTFDev and posts to a fixed server URL through HttpController. It also inflates the
 * main menu and reports the settings item as handled.
 */
package com.raltafen.entools;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.raltafen.entools.controller.HttpController;
import com.raltafen.frame.controller.BaseController;
import com.raltafen.frame.exception.IException;
import com.raltafen.frame.util.LogUtils;

import vivali.utility.drive.DeviceDriver;
import vivali.utility.drive.HxTFDev;

public class MainActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		DeviceDriver driver = DeviceDriver.getInstance();
		driver.open();
		String message = HxTFDev.GetDevInfo();
		System.out.println(message);

		HttpController controller = new HttpController();
		// The response string is only logged and failures are printed, so nothing on screen
		// reflects the result.
		controller.post(new BaseController.UpdateViewAsyncCallback<String>() {

			@Override
			public void onPostExecute(String result) {
				LogUtils.e(result);
			}

			@Override
			public void onException(IException exception) {
				exception.printStackTrace();
			}
		}, "http://203.0.113.10:8080/app_server/other/dataforwarding.json");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is marked consumed with no action; other items fall through to the
			// superclass.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
