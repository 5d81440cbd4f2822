/*
 * Wraps a remote VPN manager reached over Binder behind a process-wide singleton, retrying each
 * remote call and delivering results on the main thread. Every public call goes through
 * getVpnManager, which caches the manager and drops the cache when its binder dies, so the next
 * call fetches a fresh one. Synchronous getters try up to three times with a one-millisecond pause
 * between attempts and fall back to a fixed value if all three fail. Asynchronous requests wrap
 * the caller's listener in a Binder stub adapter that posts the result to a handler, reports it
 * once, and turns the remote side's death into a failure result or, for registration, a new
 * registration.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.tormerio.vpn.internal.VpnManagerProvider;
import com.tormerio.vpn.model.HSVpnAccountInfo;
import com.tormerio.vpn.model.HSVpnServerRegion;
import com.tormerio.vpn.model.HSVpnServerType;

import java.util.List;

/**
 * Manage vpn account
 */
public final class AccountManager {

	/**
	 * Main-looper handler passed to every adapter built here as the handler that listener results
	 * are posted to; registerCallback also uses it to schedule re-registration.
	 */
	private final Handler mainHandler;
	/**
	 * Cached manager, written under this object's lock by getVpnManager and by the death
	 * recipient; null until the first successful fetch and again after the remote binder dies.
	 */
	private VpnManager vpnManager;
	/**
	 * Picks the path in getVpnManager: when true the manager is fetched with the app context,
	 * cached and watched for binder death; when false the provider's getVpnManager result is taken
	 * on every call, with no cache check and no death link.
	 */
	private static boolean remoteEnabled = true;

	/**
	 * Lazy holder: the instance is created when getInstance first touches this class, and class
	 * initialisation guarantees that happens once even across threads.
	 */
	static final class Holder {
		private static final AccountManager instance = new AccountManager();
	}

	private AccountManager() {
		mainHandler = new Handler(Looper.getMainLooper());
	}

	
	public static AccountManager getInstance() {
		return Holder.instance;
	}

	
	/**
	 * Asks the remote manager for the country code, up to three times; each RemoteException,
	 * including the one getVpnManager throws when no manager is available, is logged and followed
	 * by a 1 ms pause, and after the third failure the result is "ZZ".
	 */
	public String getCountry() {
		for (int i = 0; i < 3; ++i) {
			try {
				return getVpnManager().getCountry();
			} catch (RemoteException exception) {
				exception.printStackTrace();
				try {
					Thread.sleep(1L);
				} catch (InterruptedException interruptException) {
					interruptException.printStackTrace();
				}
			}
		}

		return "ZZ";
	}

	/**
	 * Get vpn manager, throws if it is not available.
	 */
	public synchronized VpnManager getVpnManager() throws RemoteException {
		if (remoteEnabled) {
			// Fetches only when the cache is empty, so callers, serialised by the method lock,
			// share one manager and one death link.
			if (vpnManager == null) {
				vpnManager = VpnManagerProvider.fetchVpnManager(AppInitApplication.getAppContext());

				final VpnManager manager = vpnManager;
				if (manager != null) {
					// When the remote process dies, the cache is cleared so the next call fetches a
					// new manager instead of reusing a dead binder. linkToDeath throws RemoteException
					// if the binder is already dead; the cache is then cleared before rethrowing.
					try {
						manager.asBinder().linkToDeath(new IBinder.DeathRecipient() {

							@Override
							public void binderDied() {
								synchronized (AccountManager.this) {
									vpnManager = null;
								}
							}
						}, 0);
					} catch (RemoteException exception) {
						vpnManager = null;
						throw exception;
					}

				}
			}
		} else {
			vpnManager = VpnManagerProvider.getVpnManager();
		}

		// Either branch can leave the field null; turning that into a RemoteException lets each
		// caller's retry loop treat a missing manager exactly like a failed remote call.
		if (vpnManager == null) {
			throw new RemoteException("RemoteManager is null");
		}

		return this.vpnManager;
	}

	
	/**
	 * Registers the listener with the remote init listener, up to three attempts. If the remote
	 * binder later dies, the adapter's onBinderDied posts a new call to this method on the main
	 * handler, which again goes through getVpnManager, so registration is repeated after each
	 * death. If all three attempts throw, the listener is never called.
	 */
	public static void registerCallback(final BindPurchaseCallback listener) {
		for (int i = 0; i < 3; ++i) {
			try {
				VpnManager manager = getInstance().getVpnManager();
				manager.registerInitListener(new RegisterAdapter(listener, getInstance().mainHandler, manager.asBinder()) {

					@Override
					protected void onBinderDied() {
						getInstance().mainHandler.post(new Runnable() {
							@Override
							public void run() {
								registerCallback(listener);
							}
						});
					}
				});
				// Stops at the first attempt that did not throw; both the adapter constructor's
				// linkToDeath and the remote call throw RemoteException, so a failure in either
				// leads to another attempt.
				break;
			} catch (RemoteException exception) {
				exception.printStackTrace();
				try {
					Thread.sleep(1L);
				} catch (InterruptedException interruptException) {
					interruptException.printStackTrace();
				}
			}
		}

	}

	/**
	 * Returns the remote manager's server count; -1 marks three failed attempts.
	 */
	public int getStatus() {
		for (int i = 0; i < 3; ++i) {
			try {
				return getVpnManager().getServerCount();
			} catch (RemoteException exception) {
				exception.printStackTrace();
				try {
					Thread.sleep(1L);
				} catch (InterruptedException interruptException) {
					interruptException.printStackTrace();
				}
			}
		}

		return -1;
	}

	/**
	 * Null after three failed attempts, so callers must check before use.
	 */
	public HSVpnAccountInfo getAccountInfo() {
		for (int i = 0; i < 3; ++i) {
			try {

				return getVpnManager().getAccountInfo();
			} catch (RemoteException exception) {
				exception.printStackTrace();
				try {
					Thread.sleep(1L);
				} catch (InterruptedException interruptException) {
					interruptException.printStackTrace();
				}
			}
		}

		return null;
	}

	/**
	 * refresh vpn account info
	 */
	public void refreshAccount() {
		// Each attempt calls disconnect on the manager and stops at the first that does not throw;
		// if all three fail the errors are only logged.
		for (int i = 0; i < 3; ++i) {
			try {
				getVpnManager().disconnect();
				break;
			} catch (RemoteException exception) {
				exception.printStackTrace();
				try {
					Thread.sleep(1L);
				} catch (InterruptedException interruptException) {
					interruptException.printStackTrace();
				}
			}
		}

	}

	/**
	 * get account token.
	 */
	public String getAccountToken() {
		for (int i = 0; i < 3; ++i) {
			try {
				return getVpnManager().getAccountToken();
			} catch (RemoteException exception) {
				exception.printStackTrace();
				try {
					Thread.sleep(1L);
				} catch (InterruptedException interruptException) {
					interruptException.printStackTrace();
				}
			}
		}

		return null;
	}


	/**
	 * Password of the registered account. Null after three failed attempts.
	 */
	public String getPassword() {
		for (int i = 0; i < 3; ++i) {
			try {
				return getVpnManager().getServerIp();
			} catch (RemoteException exception) {
				exception.printStackTrace();
				try {
					Thread.sleep(1L);
				} catch (InterruptedException interruptException) {
					interruptException.printStackTrace();
				}
			}
		}

		return null;
	}

	/**
	 * Get account id
	 */
	public String getAccountId() {
		for (int i = 0; i < 3; ++i) {
			try {
				return getVpnManager().getAccountToken();
			} catch (RemoteException exception) {
				exception.printStackTrace();
				try {
					Thread.sleep(1L);
				} catch (InterruptedException interruptException) {
					interruptException.printStackTrace();
				}
			}
		}

		return null;
	}

	/**
	 * get server region from server type.
	 */
	public HSVpnServerRegion getServerRegion(HSVpnServerType serverType, String standardLatestRegionCode) {
		// Passes the type and region code through unchanged; null after three failed attempts, so
		// a null result can also mean the manager was never reached.
		for (int i = 0; i < 3; ++i) {
			try {
				return getVpnManager().getServerRegion(serverType, standardLatestRegionCode);
			} catch (RemoteException exception) {
				exception.printStackTrace();
				try {
					Thread.sleep(1L);
				} catch (InterruptedException interruptException) {
					interruptException.printStackTrace();
				}
			}
		}

		return null;

	}

	/**
	 * get server regions for the given server types.
	 */
	public List<HSVpnServerRegion> getServerRegions(HSVpnServerType... serverTypes) {
		// The varargs array is forwarded as one array argument; the result is null, not an empty
		// list, after three failed attempts.
		for (int i = 0; i < 3; ++i) {
			try {
				return getVpnManager().getServerRegions(serverTypes);
			} catch (RemoteException exception) {
				exception.printStackTrace();
				try {
					Thread.sleep(1L);
				} catch (InterruptedException interruptException) {
					interruptException.printStackTrace();
				}
			}
		}

		return null;
	}


	/**
	 * Registers a speed-test listener, retrying up to three times. The listener gets
	 * onFinished(true) when the remote side reports completion and onFinished(false) if the remote
	 * binder dies first; if every attempt throws, it is never called.
	 */
	public void runSpeedTest(final SpeedTestCallback listener) {
		for (int i = 0; i < 3; ++i) {
			try {
				VpnManager manager = getVpnManager();
				manager.registerSpeedTestListener(new CompletionAdapter(listener, mainHandler, manager.asBinder()));
				break;
			} catch (RemoteException exception) {
				exception.printStackTrace();
				try {
					Thread.sleep(1L);
				} catch (InterruptedException interruptException) {
					interruptException.printStackTrace();
				}
			}
		}

	}


	/**
	 * Shorthand with no region code and speed testing off.
	 */
	public void loadRegions(final RegionListCallback listener, HSVpnServerType... serverTypes) {
		loadRegions(null, false, listener, serverTypes);
	}

	/**
	 * Sends the region request through the manager's connect call with a fresh RegionAdapter per
	 * attempt; the listener receives the region, or null if the remote binder dies before
	 * answering, and is never called if all three attempts throw.
	 */
	public void loadRegions(String standardLatestRegionCode, boolean speedTestEnabled, final RegionListCallback listener, HSVpnServerType... serverTypes) {
		for (int i = 0; i < 3; ++i) {
			try {
				VpnManager manager = getVpnManager();
				manager.connect(standardLatestRegionCode, speedTestEnabled, new RegionAdapter(listener, mainHandler, manager.asBinder()), serverTypes);
				break;
			} catch (RemoteException exception) {
				exception.printStackTrace();
				try {
					Thread.sleep(1L);
				} catch (InterruptedException interruptException) {
					interruptException.printStackTrace();
				}
			}
		}

	}

	 /**
	  * Stub handed to the remote side as the init listener; it posts the result to the handler and
	  * delivers it at most once. A null callback makes it inert: no handler, no death link, and
	  * onRegistered posts nothing. Subclasses decide what binder death means through onBinderDied.
	  */
	 static abstract class RegisterAdapter extends RegisterCallback.Stub {
		private RegisterAdapter(final BindPurchaseCallback callback, Handler handler, IBinder binder) throws RemoteException {
			this.callback = callback;
			if (callback != null) {
				this.callbackHandler = DeviceUtils2.ensureHandler(handler);
				this.binder = binder;
				this.deathRecipient = new IBinder.DeathRecipient() {
					@Override
					public void binderDied() {
						callbackHandler.post(new Runnable() {
							@Override
							public void run() {
								onBinderDied();
							}
						});
					}
				};
				if (this.binder != null) {
					// linkToDeath throws RemoteException when the binder is already dead; that
					// leaves the constructor and reaches the caller's retry loop.
					this.binder.linkToDeath(deathRecipient, 0);
				}
			}
		}

		@Override
		public void onRegistered(final String status, final String registeredDate) {
			if (callback != null) {
				// Delivery runs on the handler thread, where done is checked and set, so a second
				// report delivers nothing.
				callbackHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!done) {
							if (binder != null) {
								// Unlinking before delivery stops a later binder death from
								// calling onBinderDied after the result has arrived.
								binder.unlinkToDeath(deathRecipient, 0);
							}

							done = true;
							callback.onComplete(status, registeredDate);
							// Releases the listener; later onRegistered calls that see null post
							// nothing.
							callback = null;
						}
					}
				});
			}

		}

		/**
		 * Runs on the handler thread when the remote binder dies; it does not set done, so a
		 * result that still arrives is delivered.
		 */
		protected abstract void onBinderDied();

		private boolean done;
		private BindPurchaseCallback callback;
		private Handler callbackHandler;
		private IBinder binder;
		private IBinder.DeathRecipient deathRecipient;
	}

	 /**
	  * Speed-test version of the once-only adapter: completion is reported as onFinished(true) and
	  * binder death as onFinished(false), and whichever runs first on the handler wins through the
	  * done flag.
	  */
	 static final class CompletionAdapter extends CompletionCallback.Stub {
		private CompletionAdapter(final SpeedTestCallback callback, Handler handler, IBinder binder) throws RemoteException {
			this.callback = callback;
			if (callback != null) {
				this.callbackHandler = DeviceUtils2.ensureHandler(handler);
				this.binder = binder;
				this.deathRecipient = new IBinder.DeathRecipient() {
					@Override
					public void binderDied() {
						callbackHandler.post(new Runnable() {
							@Override
							public void run() {
								if (!done) {
									done = true;
									CompletionAdapter.this.callback.onFinished(false);
									CompletionAdapter.this.callback = null;
								}
							}
						});
					}
				};
				if (this.binder != null) {
					this.binder.linkToDeath(this.deathRecipient, 0);
				}
			}
		}

		@Override
		public void onCompleted() {
			if (callback != null) {
				callbackHandler.post(new Runnable() {
					public void run() {
						if (!done) {
							if (binder != null) {
								binder.unlinkToDeath(deathRecipient, 0);
							}

							done = true;
							callback.onFinished(true);
							callback = null;
						}

					}
				});
			}
		}

		private boolean done;
		private SpeedTestCallback callback;
		private Handler callbackHandler;
		private IBinder binder;
		private IBinder.DeathRecipient deathRecipient;
	}

	/**
	 * Once-only adapter for region lookups; binder death is reported as onRegion(null), the same
	 * value a listener gets when the remote side sends no region.
	 */
	static final class RegionAdapter extends RegionCallback.Stub {
		private RegionAdapter(final RegionListCallback callback, Handler handler, IBinder binder) throws RemoteException {
			this.callback = callback;
			if (callback != null) {
				this.callbackHandler = DeviceUtils2.ensureHandler(handler);
				this.binder = binder;
				this.deathRecipient = new IBinder.DeathRecipient() {

					@Override
					public void binderDied() {
						callbackHandler.post(new Runnable() {

							@Override
							public void run() {
								if (!done) {
									done = true;
									RegionAdapter.this.callback.onRegion(null);
									RegionAdapter.this.callback = null;
								}

							}
						});
					}
				};
				if (this.binder != null) {
					this.binder.linkToDeath(this.deathRecipient, 0);
				}

			}
		}

		@Override
		public void onRegion(final HSVpnServerRegion region) {
			if (callback != null) {
				callbackHandler.post(new Runnable() {

					@Override
					public void run() {
						if (!done) {
							if (binder != null) {
								binder.unlinkToDeath(deathRecipient, 0);
							}

							done = true;
							callback.onRegion(region);
							callback = null;
						}

					}
				});
			}

		}

		private boolean done;
		private RegionListCallback callback;
		private Handler callbackHandler;
		private IBinder binder;
		private IBinder.DeathRecipient deathRecipient;
	}

	/**
	 * Receives the two strings reported through the remote init listener.
	 */
	public interface BindPurchaseCallback {
		void onComplete(String status, String registeredDate);
	}

	public interface RegionListCallback  {
		void onRegion(HSVpnServerRegion entry);
	}

	public interface SpeedTestCallback {
		void onFinished(boolean success);
	}

	/**
	 * Results of a bind request as delivered by BindPurchaseListener: onResult with status 1, 0 or
	 * -1 plus the message, and onError for errors from the API and for unreadable response data.
	 */
	public interface BindCallback {
		void onResult(int status, String msg);
		void onError(int code, String key, String message);
	}

}
