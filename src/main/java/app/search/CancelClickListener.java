/*
 * Dialog button handler that cancels its dialog; the constructor keeps nothing from the host
 * fragment it receives.
 */
package app.search;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener
{
	public CancelClickListener(DictionaryFragment host)
	{
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
