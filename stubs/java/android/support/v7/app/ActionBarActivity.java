package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;

import java.util.List;

/**
 * Stand-in for appcompat-v7's ActionBarActivity: a support-v4 FragmentActivity that works
 * through the framework action bar and action modes (the themes are framework themes with an
 * action bar). It leaves the window alone in onCreate, so setTheme may follow super.onCreate.
 */
public class ActionBarActivity extends FragmentActivity {

	/**
	 * Unlike appcompat, which returns its own android.support.v7.app.ActionBar, this stub returns
	 * the framework ActionBar, so callers get framework ActionBar methods.
	 */
	public ActionBar getSupportActionBar() {
		return getActionBar();
	}

	public ActionMode startSupportActionMode(ActionMode.Callback callback) {
		FrameworkActionMode mode = new FrameworkActionMode(callback);
		return startActionMode(mode) != null ? mode : null;
	}

	/**
	 * Called when the home/up item is selected. Without an override it goes up to the parent
	 * activity declared in the manifest, and returns false when there is none.
	 */
	public boolean onSupportNavigateUp() {
		return super.onNavigateUp();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// The framework sends home straight to onNavigateUp, before support fragments see it.
		// As in appcompat, the activity and its fragments (e.g. a drawer toggle) come first.
		if (featureId == Window.FEATURE_OPTIONS_PANEL && item.getItemId() == android.R.id.home) {
			if (onOptionsItemSelected(item)) {
				return true;
			}
			List<Fragment> fragments = getSupportFragmentManager().getFragments();
			if (fragments != null) {
				for (Fragment f : fragments) {
					if (f != null && f.isAdded() && !f.isHidden() && f.hasOptionsMenu()
							&& f.isMenuVisible() && f.onOptionsItemSelected(item)) {
						return true;
					}
				}
			}
			ActionBar bar = getActionBar();
			return bar != null && (bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0
					&& onSupportNavigateUp();
		}
		return super.onMenuItemSelected(featureId, item);
	}

	/** Hands the framework action mode's calls on to the v7 callback. */
	private static class FrameworkActionMode extends ActionMode implements android.view.ActionMode.Callback {
		private final ActionMode.Callback callback;
		private android.view.ActionMode mode;

		FrameworkActionMode(ActionMode.Callback callback) {
			this.callback = callback;
		}

		@Override
		public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
			this.mode = mode;
			return callback.onCreateActionMode(this, menu);
		}

		@Override
		public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
			return callback.onPrepareActionMode(this, menu);
		}

		@Override
		public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
			return callback.onActionItemClicked(this, item);
		}

		@Override
		public void onDestroyActionMode(android.view.ActionMode mode) {
			callback.onDestroyActionMode(this);
		}

		@Override
		public void setTitle(CharSequence title) {
			mode.setTitle(title);
		}

		@Override
		public void invalidate() {
			mode.invalidate();
		}

		@Override
		public void finish() {
			mode.finish();
		}

		@Override
		public Menu getMenu() {
			return mode.getMenu();
		}

		@Override
		public MenuInflater getMenuInflater() {
			return mode.getMenuInflater();
		}
	}
}
