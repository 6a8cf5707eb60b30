package com.j256.ormlite.android.apptools;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;


/**
 * Base class for all list activities that need to use the database. The helper is obtained from the
 * OpenHelperManager when the activity is created and released when it is destroyed.
 */
public abstract class OrmLiteBaseListActivity<H extends OrmLiteSqliteOpenHelper> extends ListActivity {

	public volatile H helper;

	/**
	 * This is called internally by the class to populate the helper object instance. This should not be called directly
	 * by client code unless you know what you are doing. If you are managing your own helper creation, override this
	 * method to supply this activity with a helper instance.
	 */
	public H createHelper(Context context) {
		// The cast to H is unchecked, so a helper of the wrong class fails only where a caller
		// uses the result as H.
		@SuppressWarnings("unchecked") H newHelper = (H) OpenHelperManager.getHelper(context);
		return newHelper;
	}

	/**
	 * Release the helper that was previously returned by a call to {@link #createHelper}. This will null out the helper
	 * field. If you are managing your own helper creation, override this method to perform alternate logic to release
	 * the helper.
	 */
	public void releaseHelper() {
		OpenHelperManager.releaseHelper();
		helper = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A helper already set, for example by an override, is kept; only a missing one is
		// created.
		if (helper == null) {
			helper = createHelper(this);
		}
		// The helper is set before super.onCreate, so subclass code after its own super.onCreate
		// call can use it.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// Release runs after super.onDestroy; the field is null afterwards.
		super.onDestroy();
		releaseHelper();
	}
}
