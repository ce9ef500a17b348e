/*
 * Maps the framework's exceptions to user-facing text. getErrorInfo returns a two-element array
 * {message, code}, built from string resources or from the exception itself. showErrorToast shows
 * element 0 as a short Toast when it is not null.
 */
package com.raltafen.frame.exception;

import android.content.Context;
import android.widget.Toast;

import com.raltafen.entools.R;

public class ExceptionHelper
{
	private Context mContext;

	public ExceptionHelper(Context context)
	{
		mContext = context;
	}

	public String[] getErrorInfo(IException e)
	{
		String[] errorInfo = null;
		String errorCode = null;
		String errorMsg = null;
		String timeoutStr = mContext.getString(R.string.err_request_timeout);
		String serverErrStr = mContext.getString(R.string.err_server_error);
		String networkErrStr = mContext.getString(R.string.comm_no_internet);
		if (e == null)
		{
		}
		else
		{
			// Subclasses are tested before their parents: JsonServerException before
			// ServerException, and NoNetworkException and ServerException before NetworkException,
			// or they would get their parent's text.
			if (e instanceof NoNetworkException)
			{
				errorCode = "";
				errorMsg = networkErrStr;
			}
			else if (e instanceof JsonServerException)
			{
				errorCode = "";
				errorMsg = serverErrStr;
			}
			else if (e instanceof ServerException)
			{
				errorCode = ((ServerException) e).getErrorCode();
				errorMsg = ((ServerException) e).getMessage();
			}
			else if (e instanceof TimeoutException)
			{
				errorMsg = timeoutStr;
			}
			else if (e instanceof NetworkException)
			{
				errorCode = ((NetworkException) e).getErrorCode();
				errorMsg = serverErrStr;
			}
			else {
				// Unmatched types give a null message, so showErrorToast shows nothing for them.
				errorMsg = null;
			}
			errorInfo = new String[] { errorMsg, errorCode };
		}

		return errorInfo;
	}

	public void showErrorToast(IException e)
	{
		String errorMsg = getErrorInfo(e)[0];
		if (errorMsg != null)
		{
			Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
		}
	}
}
