/*
 * Abstract base that ties a fragment manager to a host activity, its context and its handler, and
 * keeps a lazily built map of loader managers keyed by string. Most hooks return fixed defaults:
 * no view found, always active, state saving allowed and zero window animations. Subclasses
 * override the defaults they need. Loader managers are looked up and started through getLoader and
 * torn down through destroyLoader, and both work on the same map.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import java.io.PrintWriter;

public abstract class FragmentHost<E> extends FragmentContainer {

	public final HostFragmentManager fragmentManager;
	boolean checkedForLoaders;
	boolean loaderStarted;
	SimpleMap<String, LoaderManagerBase> loaders;
	HostLoaderManager loaderManager;
	boolean retaining;
	final Activity activity;
	final Context context;
	final Handler handler;
	final int windowAnimations;

	private FragmentHost(final Activity activity, final Context context,
						 final Handler handler) {
		this.fragmentManager = new HostFragmentManager();
		this.activity = activity;
		this.context = context;
		this.handler = handler;
		this.windowAnimations = 0;
	}

	/**
	 * Uses the host activity as activity and context, along with its handler.
	 *
	 * @param host
	 */
	FragmentHost(final HostActivity host) {
		// The host fills both the activity slot and the context slot, so context calls reach the
		// activity itself.
		this(host, host, host.handler);
	}

	@Override
	public View findView(final int i) {
		return null;
	}

	@Override
	public boolean isActive() {
		return true;
	}

	public void onFragmentDestroyed() {
	}

	public boolean allowStateSaving() {
		return true;
	}

	public int getWindowAnimations() {
		return windowAnimations;
	}

	public boolean isHostAlive() {
		return true;
	}

	public void startActivityFromFragment(final HostedFragment e,
										  final Intent intent,
										  final int requestCode) {
		// Only -1, meaning no result is wanted, is accepted, because a plain context's
		// startActivity has no way to return a result; any other code throws before the intent is
		// sent.
		if (requestCode != -1) {
			throw new IllegalStateException(
					"Starting activity with a requestCode requires a FragmentActivity host");
		}

		context.startActivity(intent);
	}

	public LayoutInflater getLayoutInflater() {
		return (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	final HostLoaderManager getLoader(final String who, final boolean create) {
		if (loaders == null) {
			loaders = new SimpleMap<String, LoaderManagerBase>();
		}
		HostLoaderManager lm = (HostLoaderManager) loaders.get(who);
		// The create flag only starts an existing manager that is not yet started. A name with no
		// entry returns null, and nothing is added to the map.
		if ((lm != null) && (create) && (!lm.started)) {
			lm.start();
		}
		return lm;
	}

	final void destroyLoader(final String whichLoader) {
		if (loaders != null) {
			HostLoaderManager lm = (HostLoaderManager) loaders.get(whichLoader);
			// A manager that is retaining is left in the map and is not destroyed.
			if ((lm != null) && (!lm.retaining)) {
				lm.destroy();
				loaders.remove(whichLoader);
			}
		}
	}

	public void dump(final String s, final PrintWriter printWriter,
					 final String[] args) {
	}
}
