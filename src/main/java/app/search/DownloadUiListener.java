/*
 * Applies handwriting recognizer events to the host fragment's views. Up to five candidate strings
 * fill five text views, and an error text goes into the alert view. A download status shows or
 * dismisses a progress dialog, and the loading flag switches an indicator's indeterminate mode.
 * The host's views and dialog must exist before the recognizer calls in.
 */
package app.search;

import android.view.View;

import handwriting.HandwritingRecognizer.ResultListener;

import java.util.ArrayList;

public class DownloadUiListener implements ResultListener
{
	public final DictionaryFragment host;

	public DownloadUiListener(DictionaryFragment host)
	{
		this.host= host;
	}

	@Override
	public void clearResults()
	{
		host.tv1.setText("");
		host.tv2.setText("");
		host.tv3.setText("");
		host.tv4.setText("");
		host.tv5.setText("");
		host.tvAlert.setText("");
	}

	@Override
	public void showError(String error)
	{
		host.tv1.setText("");
		host.tv2.setText("");
		host.tv3.setText("");
		host.tv4.setText("");
		host.tv5.setText("");
		host.tvAlert.setText(error);
	}

	@Override
	public void showResults(ArrayList<String> results)
	{
		host.tvAlert.setText("");

		// An empty list blanks all five views; the alert view was already cleared above.
		if (results.size()==0)
		{
			this.clearResults();
		}
		else
			for (int i=0;i<5&&i<results.size();i++)
			{
				switch (i)
				{
					case 0:
						host.tv1.setText(results.get(0));
						break;
					case 1:
						host.tv2.setText(results.get(1));
						break;
					case 2:
						host.tv3.setText(results.get(2));
						break;
					case 3:
						host.tv4.setText(results.get(3));
						break;
					case 4:
						host.tv5.setText(results.get(4));
						break;
				}
			}
	}

	@Override
	public void onDownloadStatus(String status)
	{
		// Only the exact status "PrepareDownload" shows the dialog; any other status, including a
		// failure message, dismisses it.
		if(status.equals("PrepareDownload"))
		{
			host.progressDialog.show();
		}else
		{
			host.progressDialog.dismiss();
		}
	}

	@Override
	public void setLoading(boolean loading)
	{
		if(loading)
		{
			host.progressIndicator.setVisibility(View.INVISIBLE);
			host.progressIndicator.setIndeterminate(true);
			host.progressIndicator.setVisibility(View.VISIBLE);
		}
		else
		{
			// Stopping only turns indeterminate mode off and leaves the indicator's visibility
			// unchanged.
			host.progressIndicator.setIndeterminate(false);
		}
	}
}
