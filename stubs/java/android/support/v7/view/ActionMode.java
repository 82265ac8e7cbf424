package android.support.v7.view;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * Stand-in for appcompat-v7's ActionMode: the contextual bar started by
 * ActionBarActivity.startSupportActionMode, backed by the framework action mode.
 */
public abstract class ActionMode {

	/**
	 * Appcompat's ActionMode also has getTitle, subtitle and custom view methods; this stub
	 * declares only these five.
	 */
	public abstract void setTitle(CharSequence title);

	public abstract void invalidate();

	public abstract void finish();

	public abstract Menu getMenu();

	public abstract MenuInflater getMenuInflater();

	public interface Callback {

		boolean onCreateActionMode(ActionMode mode, Menu menu);

		boolean onPrepareActionMode(ActionMode mode, Menu menu);

		boolean onActionItemClicked(ActionMode mode, MenuItem item);

		void onDestroyActionMode(ActionMode mode);
	}
}
