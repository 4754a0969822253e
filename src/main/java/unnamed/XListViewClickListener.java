package unnamed;

import android.view.View;

import com.rennonix.gamegift.view.XListView;

public class XListViewClickListener implements View.OnClickListener
{
	final XListView view;
	
	public XListViewClickListener(XListView pView)
	{
		view = pView;
	}

	@Override
    public void onClick(View v)
    {
	    // Delegates footer clicks to XListView's static handler for this list.
	    XListView.onFooterClicked(view);
    }
}
