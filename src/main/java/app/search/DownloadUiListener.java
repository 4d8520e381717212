package app.search;

import android.view.View;

import handwriting.HandwritingRecognizer.ResultListener;

import java.util.ArrayList;

/**
 * Shows handwriting recognizer events in the host's five result slots, its alert text and its
 * progress views.
 */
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
		host.handwriteResult1.setText("");
		host.handwriteResult2.setText("");
		host.handwriteResult3.setText("");
		host.handwriteResult4.setText("");
		host.handwriteResult5.setText("");
		host.alertText.setText("");
	}

	@Override
	public void showError(String error)
	{
		host.handwriteResult1.setText("");
		host.handwriteResult2.setText("");
		host.handwriteResult3.setText("");
		host.handwriteResult4.setText("");
		host.handwriteResult5.setText("");
		host.alertText.setText(error);
	}

	@Override
	public void showResults(ArrayList<String> res)
	{
		// Any earlier error message is cleared before candidates are shown.
		host.alertText.setText("");

		if (res.size()==0)
		{
			this.clearResults();
		}
		else
			for (int i=0;i<5&&i<res.size();i++)
			{
				// Only the first five candidates are shown. With fewer, for example two, slots
				// three to five keep their previous text.
				switch (i)
				{
					case 0:
						host.handwriteResult1.setText(res.get(0));
						break;
					case 1:
						host.handwriteResult2.setText(res.get(1));
						break;
					case 2:
						host.handwriteResult3.setText(res.get(2));
						break;
					case 3:
						host.handwriteResult4.setText(res.get(3));
						break;
					case 4:
						host.handwriteResult5.setText(res.get(4));
						break;
				}
			}
	}

	@Override
	public void onDownloadStatus(String status)
	{
		// Only the exact status "PrepareDownload" opens the dialog; every other status dismisses
		// it.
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
			// Only indeterminate mode is switched off here; the indicator's visibility is left
			// unchanged.
			host.progressIndicator.setIndeterminate(false);
		}
	}
}
